package com.tordabex.home.Utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks of the app's own folders.
 */
public class FileUtils {

    /**
     * False for an empty path.
     */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
