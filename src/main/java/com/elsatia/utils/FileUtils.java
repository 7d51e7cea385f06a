package com.elsatia.utils;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /**
     * Duration in milliseconds as minutes and seconds, for example 75000 gives "1:15".
     */
    public static String getDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The text after the last dot of the name, without the dot, or "" when there is none.
     */
    public static String getExtension(String filepath) {
        int dot = filepath.lastIndexOf('.');
        if (dot < 0 || dot < filepath.lastIndexOf('/')) {
            return "";
        }
        return filepath.substring(dot + 1);
    }
}
