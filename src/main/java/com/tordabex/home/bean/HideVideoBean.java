/*
 * Holds one hidden video: a display name, a path string, a File handle and a duration, all set
 * through setters. The path string and the File are stored separately, and nothing here keeps them
 * in step.
 */
package com.tordabex.home.bean;

import com.tordabex.base.net.BaseBean;

import java.io.File;

/**
 * 隐藏的视频
 */
public class HideVideoBean extends BaseBean {
    private String videoName;
    private String pathName;
    private File videoFile;
    /**
     * Stays 0 until setDuration is called.
     */
    private long duration;

    public long getDuration() {
        return duration;
    }

    public String getPathName() {
        return pathName;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
