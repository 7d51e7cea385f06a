package com.elsatia.carcam.interfaces;

/**
 * Told whether saving a file from a video worked, with the saved file's path.
 */
public interface VideoStatusListener {

    void success(Boolean success, String filepath);
}
