package com.tordabex.home.picker;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Picker settings of HideMediaFileActivity: the image engine handed to EasyPhotos.createAlbum.
 */
public class PickerConfig {

    public static ImageEngine createOptions() {
        return new ImageEngine() {
        };
    }
}
