/*
 * Holds app-wide static values: a mutable flag plus the folder path and relative save path used
 * for stored dashcam videos.
 */
package com.elsatia.carcam.data;

import android.os.Environment;

import java.io.File;

public class Constant {

    public static boolean adactive = false;

    public static final String DIRECTORY_VIDEOS_FOLDER_NEW = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator+ Environment.DIRECTORY_MOVIES  +"/DashCamVideos";

    public static final String DEFAULT_SAVE_VIDEO_PATH_NEW="DashCamVideos/";

}
