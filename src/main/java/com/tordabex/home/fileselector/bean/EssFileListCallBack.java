package com.tordabex.home.fileselector.bean;

import java.util.List;

/**
 * Result of EssFileListTask: the folder that was listed and its entries.
 */
public interface EssFileListCallBack {
    void onFileListLoaded(String path, List<EssFile> fileList);
}
