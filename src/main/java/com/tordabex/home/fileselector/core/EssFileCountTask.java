/*
 * Counts the children of one folder on a background thread and returns the two numbers, together
 * with the folder's list position, to the callback on the UI thread. Only children that FileUtils
 * keeps under the given type and hidden-file filters are counted.
 */
package com.tordabex.home.fileselector.core;

import android.os.AsyncTask;

import com.tordabex.home.fileselector.bean.EssFileCountCallBack;
import com.tordabex.home.fileselector.utils.FileUtils;

import java.io.File;

/**
 * Counts the files and folders directly inside one folder off the UI thread and hands the two
 * counts back with the folder's list position.
 */
public class EssFileCountTask extends AsyncTask<Void, Void, int[]> {

    private final int position;
    private final String path;
    private final String[] types;
    private final boolean filterHidden;
    private final EssFileCountCallBack callBack;

    public EssFileCountTask(int position, String path, String[] types, boolean filterHidden, EssFileCountCallBack callBack) {
        this.position = position;
        this.path = path;
        this.types = types;
        this.filterHidden = filterHidden;
        this.callBack = callBack;
    }

    @Override
    protected int[] doInBackground(Void... voids) {
        int files = 0;
        int folders = 0;
        // Folders and files are told apart by isDirectory on each child, e.g. 3 files and 2
        // folders give {3, 2}.
        for (File child : FileUtils.getSortedChildren(new File(path), types, filterHidden)) {
            if (child.isDirectory()) {
                folders++;
            } else {
                files++;
            }
        }
        // Index 0 holds files and index 1 folders, the order onPostExecute reads.
        return new int[]{files, folders};
    }

    @Override
    protected void onPostExecute(int[] counts) {
        if (callBack != null) {
            // The counts become strings for EssFile.setChildCounts; for the folder at row 4 the
            // callback gets (4, "3", "2").
            callBack.onFileCountLoaded(position, String.valueOf(counts[0]), String.valueOf(counts[1]));
        }
    }
}
