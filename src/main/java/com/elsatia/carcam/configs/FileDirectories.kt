/*
 * Names the app's media folders and builds their full paths under external storage, one for
 * videos, one for pictures and one for audio.
 */
package com.elsatia.carcam.configs

import android.os.Environment

import java.io.File

object FileDirectories {

    const val DASHCAM_TAG = "DashCam"
    const val MAIN_DIRECTORY = "DashCamVideos/"
    const val MAIN_DIRECTORY_NO_SLASH = "DashCamVideos"
    const val MAIN_DIRECTORY_AUDIO_NO_SLASH = "DashCamSounds"
    const val MAIN_DIRECTORY_IMAGES_NO_SLASH = "DashCamPictures"

    const val MAINTAG = "DashCam"
    /**
     * Built once, when the object is first used, as storage root + Movies folder + DashCamVideos;
     * the picture and audio paths below follow the same pattern with the Pictures and Music
     * folders.
     */
    val DIRECTORY_VIDEOS_MAIN = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_MOVIES + "/" + MAIN_DIRECTORY_NO_SLASH
    val DIRECTORY_PICTURES = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_PICTURES + "/" + MAIN_DIRECTORY_IMAGES_NO_SLASH
    val DIRECTORY_AUDIO_VIDEOTOAUDIO = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_MUSIC + "/" + MAIN_DIRECTORY_AUDIO_NO_SLASH


}
