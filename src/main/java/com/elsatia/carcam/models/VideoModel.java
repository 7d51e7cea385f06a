package com.elsatia.carcam.models;

import android.net.Uri;

/**
 * One row of the video album. Local videos carry their file path, SD-card videos their document
 * uri. dateadded is in seconds for local videos (media store DATE_ADDED) and in milliseconds for
 * SD-card videos (lastModified); videoDuration is in milliseconds, empty for SD-card videos.
 */
public class VideoModel {

    private long videoID;
    private String videoPath;
    private Uri videoUri;
    private String videoTitle;
    private String dateadded;
    private String filesize;
    private String videoDuration;

    public long getVideoID() {
        return videoID;
    }

    public String getVideopath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getDateadded() {
        return dateadded;
    }

    public void setDateadded(String dateadded) {
        this.dateadded = dateadded;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }
}
