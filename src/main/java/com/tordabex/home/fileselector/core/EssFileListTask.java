package com.tordabex.home.fileselector.core;

import android.os.AsyncTask;

import com.tordabex.home.fileselector.bean.EssFile;
import com.tordabex.home.fileselector.bean.EssFileListCallBack;
import com.tordabex.home.fileselector.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists one folder off the UI thread: folders first, then files, each by name; entries already in
 * the selection come back checked.
 */
public class EssFileListTask extends AsyncTask<Void, Void, List<EssFile>> {

    private final List<EssFile> selectedFiles;
    private final String path;
    private final String[] types;
    private final boolean filterHidden;
    private final EssFileListCallBack callBack;

    /**
     * maxSelectable is not used here: the activity checks the cap when an entry is selected.
     */
    public EssFileListTask(List<EssFile> selectedFiles, String path, String[] types, int maxSelectable,
                           boolean filterHidden, EssFileListCallBack callBack) {
        this.selectedFiles = new ArrayList<>(selectedFiles);
        this.path = path;
        this.types = types;
        this.filterHidden = filterHidden;
        this.callBack = callBack;
    }

    @Override
    protected List<EssFile> doInBackground(Void... voids) {
        List<EssFile> result = new ArrayList<>();
        for (File file : FileUtils.getSortedChildren(new File(path), types, filterHidden)) {
            EssFile essFile = new EssFile(file);
            for (EssFile selected : selectedFiles) {
                if (selected.getAbsolutePath().equals(essFile.getAbsolutePath())) {
                    essFile.setChecked(true);
                    break;
                }
            }
            result.add(essFile);
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<EssFile> essFiles) {
        if (callBack != null) {
            callBack.onFileListLoaded(path, essFiles);
        }
    }
}
