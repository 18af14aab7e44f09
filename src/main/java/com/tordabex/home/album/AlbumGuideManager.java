/*
 * Tracks whether the album guide is finished, using two sources. A completion flag is persisted in
 * private shared preferences, and a static state value lives only in memory, where 5 means done.
 * initState copies the stored flag into state as 0 or 5, and markGuideCompleted updates both
 * sources.
 */
package com.tordabex.home.album;

import android.content.Context;

public class AlbumGuideManager {

    private static final String PREFS_NAME = "album_guide_prefs";
    private static final String KEY_ALBUM_GUIDE_COMPLETED = "album_guide_completed";
    /**
     * Shared process-wide and 0 by default, so after a process restart it reads 0 until initState
     * or setState runs.
     */
    private static int state;

    public static int getState() {
        return state;
    }

    /**
     * 检查是否已完成相册引导流程
     */
    public static boolean isGuideCompleted(Context context) {
        if (context == null) return true; // 如果context为null，默认认为已完成
        Context appContext = context.getApplicationContext();

        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_ALBUM_GUIDE_COMPLETED, false);
    }

    public static boolean shouldShowGuide(Context context) {
        // Shows the guide only when neither the stored flag nor the in-memory state marks it done.
        // A null context counts as done.
        return !isGuideCompleted(context) && state != 5;
    }

    /**
     * 标记相册引导流程已完成
     */
    public static void markGuideCompleted(Context context) {
        if (context == null) return;

        Context appContext = context.getApplicationContext();
        // apply writes in the background, and state is set to 5 right after, so shouldShowGuide
        // returns false at once without waiting for the disk write.
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_ALBUM_GUIDE_COMPLETED, true)
                .apply();

        state = 5;
    }


    public static void initState(Context context) {
        if (!isGuideCompleted(context))
            state = 0;
        else
            state = 5;
    }

    public static void setState(int s) {
        state = s;
    }
}
