/*
 * Describes one tile on a home grid. A tile is a tutorial or category icon, an add button, a demo
 * image or video, or a real file. Each constructor fills only the fields for its own kind and
 * leaves the rest at their defaults. Callers tell the kind apart through isAdd, isTutorial,
 * isDemo, isDemoVideo and getFile rather than a single type field.
 */
package com.tordabex.home.bean;

import java.io.File;

public class HomeItemBean {
    private int img;
    //true 教程，false 分类图标
    private boolean isTutorial;
    //是否是添加按钮，true 添加按钮，false其他
    private boolean isAdd;
    //true假视频，false 假图片
    private boolean isDemoVideo;
    /**
     * Marks a sample item whose content is the resource in demoResId rather than a file.
     */
    private boolean isDemo;
    private int demoResId;
    private String desc;
    private File file;

    /**
     * Icon tile: img is a resource ID and desc its caption, while file stays null and isDemo
     * false.
     */
    public HomeItemBean(int img, boolean isTutorial, boolean isAdd, String desc) {
        this.img = img;
        this.isTutorial = isTutorial;
        this.isAdd = isAdd;
        this.desc = desc;
    }

    /**
     * File tile: every flag stays false, and img and demoResId stay 0.
     */
    public HomeItemBean(File file) {
        this.file = file;
    }

    /**
     * Demo entry that defaults to an image, the same as the three-argument form with demoVideo
     * false.
     */
    public HomeItemBean(int demoResId, boolean isDemo) {
        this.demoResId = demoResId;
        this.isDemo = isDemo;
        this.isDemoVideo = false;
    }

    public HomeItemBean(int demoResId, boolean isDemo, boolean demoVideo) {
        this.demoResId = demoResId;
        this.isDemo = isDemo;
        this.isDemoVideo = demoVideo;
    }

    public int getDemoResId() {
        return demoResId;
    }

    public String getDesc() {
        return desc;
    }

    public File getFile() {
        return file;
    }

    public int getImg() {
        return img;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isDemo() {
        return isDemo;
    }

    public boolean isDemoVideo() {
        return isDemoVideo;
    }

    public boolean isTutorial() {
        return isTutorial;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setDemo(boolean demo) {
        isDemo = demo;
    }

    public void setDemoResId(int demoResId) {
        this.demoResId = demoResId;
    }

    public void setDemoVideo(boolean demoVideo) {
        isDemoVideo = demoVideo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setTutorial(boolean tutorial) {
        isTutorial = tutorial;
    }
}
