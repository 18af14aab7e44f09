/*
 * Carries one media entry for a list: path, size, name, thumbnail path, duration, a type code and
 * a selection flag, or a bundled demo resource in place of a file. It is Serializable with no
 * transient fields, so every field is written when it is serialized. Only TYPE_VIDEO is defined
 * here, so any other type value comes from the caller.
 */
package com.tordabex.home.bean;

import java.io.Serializable;

public class MediaFileItem implements Serializable {
    // 定义媒体类型常量
    public static final int TYPE_VIDEO = 1; // 视频类型
    private String absolutePath; // 文件的绝对路径
    private long fileSize; // 文件的大小（字节数）
    private String name; // 文件名
    private String thumbPath; // 缩略图路径
    private boolean isSelect; // 是否被选中
    /**
     * Stays 0 until setDuration is called.
     */
    private int duration;
    /**
     * Defaults to 0, which is not TYPE_VIDEO, so an item counts as a video only after
     * setType(TYPE_VIDEO).
     */
    private int type;
    private int demoResId;//演示资源id
    /**
     * Defaults to false, and demoResId to 0, until the setters run.
     */
    private boolean isDemo;


    // 无参构造函数，用于默认初始化
    public MediaFileItem() {
    }

    public boolean isDemo() {
        return isDemo;
    }

    public int getDemoResId() {
        return demoResId;
    }

    public void setDemo(boolean demo) {
        isDemo = demo;
    }

    public void setDemoResId(int demoResId) {
        this.demoResId = demoResId;
    }

    // Getter和Setter方法，操作文件路径、大小、名称和缩略图路径
    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    // 重写toString方法，方便打印对象信息
    @Override
    public String toString() {
        // Leaves out thumbPath, duration, type and the demo fields, so two items that differ only
        // in those print the same.
        return "MediaFileItem{" +
                "absolutePath='" + absolutePath + '\'' +
                ", fileSize=" + fileSize +
                ", name='" + name + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
