/*
 * Holds one hidden picture: its path, display name and an optional decoded bitmap. Everything is
 * filled through setters, since only the default constructor exists.
 */
package com.tordabex.home.bean;

import android.graphics.Bitmap;

import com.tordabex.base.net.BaseBean;

/**
 * 隐藏的图片
 */
public class HidePhotoBean extends BaseBean {
    private String pathName;
    /**
     * Stays null until setBitmap is called, and otherwise keeps a decoded image in memory for as
     * long as this object is referenced.
     */
    private Bitmap bitmap;
    private String photoName;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPathName() {
        return pathName;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }
}
