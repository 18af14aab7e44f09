/*
 * Fluent builder for the file selector: from() records the caller and resets the shared
 * SelectOptions, the setters write into that instance, and start() launches FileSelectorActivity
 * with a plain Intent. The Intent carries no extras, so the options reach the activity only
 * through SelectOptions. Set everything before start, and start only the newest builder, because a
 * later from() replaces the instance an older builder writes to.
 */
package com.tordabex.home.fileselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tordabex.home.fileselector.ui.FileSelectorActivity;

import java.lang.ref.WeakReference;

/**
 * Builder that opens FileSelectorActivity:
 * {@code FileSelector.from(this).setMaxCount(n).setFileType(0).setSelectMode(1).start()}.
 */
public class FileSelector {

    //选择模式 0：单选 1：多选
    private static final int SELECT_MODE_SINGLE = 0;

    /**
     * Weak references keep the builder from holding the screen alive; if both are collected, start
     * does nothing.
     */
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;
    private final SelectOptions options;

    private FileSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
        this.options = SelectOptions.getCleanInstance();
    }

    public static FileSelector from(Activity activity) {
        return new FileSelector(activity, null);
    }

    public static FileSelector from(Fragment fragment) {
        // getActivity() is null for a detached fragment; start then still tries the fragment
        // itself first.
        return new FileSelector(fragment.getActivity(), fragment);
    }

    public FileSelector setMaxCount(int maxCount) {
        options.maxCount = maxCount;
        return this;
    }

    public FileSelector setFileType(int fileType) {
        options.setFileType(fileType);
        return this;
    }

    public FileSelector setSelectMode(int selectMode) {
        // Any value other than 0 means multiple selection, so 1 gives singleSelect false.
        options.singleSelect = selectMode == SELECT_MODE_SINGLE;
        return this;
    }

    public void start() {
        // The fragment is preferred when present so the activity is started from it.
        Fragment f = fragment.get();
        if (f != null) {
            f.startActivity(new Intent(f.getContext(), FileSelectorActivity.class));
            return;
        }
        Context context = activity.get();
        if (context != null) {
            context.startActivity(new Intent(context, FileSelectorActivity.class));
        }
    }
}
