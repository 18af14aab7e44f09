package com.tordabex.home.fileselector.bean;

/**
 * Result of EssFileCountTask for the folder at the given list position.
 */
public interface EssFileCountCallBack {
    void onFileCountLoaded(int position, String childFileCount, String childFolderCount);
}
