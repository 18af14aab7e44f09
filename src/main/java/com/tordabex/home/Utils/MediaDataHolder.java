package com.tordabex.home.Utils;

import com.tordabex.home.bean.MediaFileItem;

import java.util.ArrayList;

/**
 * Hands the media lists from the selector to the preview screen and back, as lists too large for
 * an Intent: all items of the folder and the items the selector shows.
 */
public class MediaDataHolder {

    private static final MediaDataHolder INSTANCE = new MediaDataHolder();

    private ArrayList<MediaFileItem> allItems;

    private ArrayList<MediaFileItem> previewItems;

    public static MediaDataHolder getInstance() {
        return INSTANCE;
    }

    public void setData(ArrayList<MediaFileItem> allItems, ArrayList<MediaFileItem> previewItems) {
        this.allItems = allItems;
        this.previewItems = previewItems;
    }

    public ArrayList<MediaFileItem> getAllItems() {
        return allItems;
    }

    public ArrayList<MediaFileItem> getPreviewItems() {
        return previewItems;
    }

    public void clear() {
        allItems = null;
        previewItems = null;
    }
}
