/*
 * Holds the recording settings in static fields so the camera code and the background recorder can
 * read them without a context. onCreate stores the instance and calls loadSettings. loadSettings
 * reads the default SharedPreferences, turns stored seconds into milliseconds and maps the quality
 * number to a profile name. The saved SD-card list goes through a Prefs built on the stored
 * instance. Those static calls therefore work once onCreate has run, which Android does before any
 * activity or service of the app starts.
 */
package com.elsatia.carcam;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.elsatia.carcam.admobstuff.AppOpenManager;
import com.elsatia.utils.Prefs;

/**
 * The application class of the manifest. The recording settings that the settings screens write to
 * the default SharedPreferences are read by loadSettings() into static values, so the main screen
 * and the background recorder read them without a context. Until the first load they hold the
 * defaults below.
 */
public class Application extends android.app.Application {

    // Keys of the recording settings in the default SharedPreferences, each with the type and unit
    // that the settings screens store.
    // int, segment length in seconds
    public static final String KEY_RECORD_LENGTH = "record_length";
    // int, pause before the next segment starts, in seconds
    public static final String KEY_DELAY_BETWEEN_RECORD = "delay_between_record";
    // int, video quality: 1 is HIGH, 2 is 480P, 3 is 720P and 4 is 1080P
    public static final String KEY_VIDEO_QUALITY = "video_quality";
    // boolean, mute the system sound while recording
    public static final String KEY_DISABLE_SOUND = "disable_sound";
    // boolean, start recording as soon as the preview is up
    public static final String KEY_START_AUTOMATICALLY = "start_automatically";

    // Defaults: 3 minute segments, 1 second apart, HIGH quality, sound on, no automatic start
    private static final int DEFAULT_RECORD_LENGTH = 180;
    private static final int DEFAULT_DELAY_BETWEEN_RECORD = 1;
    private static final int DEFAULT_VIDEO_QUALITY = 1;
    private static final boolean DEFAULT_DISABLE_SOUND = false;
    private static final boolean DEFAULT_START_AUTOMATICALLY = false;

    // Both in milliseconds, as MediaRecorder and the restart handler take them
    public static int recordLength = DEFAULT_RECORD_LENGTH * 1000;
    public static int delayBetweenRecord = DEFAULT_DELAY_BETWEEN_RECORD * 1000;
    // The name of the quality's CamcorderProfile, only written to the log
    public static String videoResolution = "HIGH";

    /**
     * Written only by loadSettings and read through the getters below.
     */
    private static int videoQuality = DEFAULT_VIDEO_QUALITY;
    private static boolean disableSound = DEFAULT_DISABLE_SOUND;
    private static boolean startAutomatically = DEFAULT_START_AUTOMATICALLY;

    /**
     * Set in onCreate; the saved-video accessors build their Prefs on it.
     */
    private static Application instance;
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so the static accessors have a context from here on.
        instance = this;
        loadSettings();
        // Kept in a field so the manager lives as long as the application.
        appOpenManager = new AppOpenManager(this);
    }

    /**
     * Reads the recording settings again. MainActivity calls it on every resume, so changes made in
     * the settings screens apply to the next segment.
     */
    public void loadSettings() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Example: the default 180 s becomes 180000 ms. Each key must hold the type it is read as,
        // or SharedPreferences throws ClassCastException.
        recordLength = settings.getInt(KEY_RECORD_LENGTH, DEFAULT_RECORD_LENGTH) * 1000;
        delayBetweenRecord = settings.getInt(KEY_DELAY_BETWEEN_RECORD, DEFAULT_DELAY_BETWEEN_RECORD) * 1000;
        videoQuality = settings.getInt(KEY_VIDEO_QUALITY, DEFAULT_VIDEO_QUALITY);
        disableSound = settings.getBoolean(KEY_DISABLE_SOUND, DEFAULT_DISABLE_SOUND);
        startAutomatically = settings.getBoolean(KEY_START_AUTOMATICALLY, DEFAULT_START_AUTOMATICALLY);
        // Any value other than 2, 3 or 4, including 1 and out-of-range numbers, gives HIGH.
        switch (videoQuality) {
            case 2:
                videoResolution = "480P";
                break;
            case 3:
                videoResolution = "720P";
                break;
            case 4:
                videoResolution = "1080P";
                break;
            default:
                videoResolution = "HIGH";
                break;
        }
    }

    // Video quality 1 to 4, see KEY_VIDEO_QUALITY
    public static int getVideoQuality() {
        return videoQuality;
    }

    public static boolean getDisableSound() {
        return disableSound;
    }

    public static boolean getStartAutomatically() {
        return startAutomatically;
    }

    /**
     * The SD-card videos as one comma-terminated list of document URIs, oldest first: the same
     * value that Prefs keeps as savedVideosSD.
     */
    public static String getSavedVideos() {
        // Builds a new Prefs on every call, so each read goes to Prefs rather than to a copy held
        // in this class.
        return new Prefs(instance).getSavedVideosSD();
    }

    public static void setSavedVideos(String savedVideos) {
        new Prefs(instance).setSavedVideosSD(savedVideos);
    }
}
