package com.tordabex.home.note;

import android.content.Context;

/**
 * State of the three-step notes guide: 1 points at the "+" button, 2 is the sample note opened in
 * the editor, 3 points at the first row of the list. Only completion is stored; the step lives in
 * memory and starts again from 0 when init runs.
 */
public class NoteGuideManager {

    private static final String PREFS_NAME = "note_guide_prefs";
    private static final String KEY_NOTE_GUIDE_COMPLETED = "note_guide_completed";
    /**
     * 0 means no step has been set yet; 4 means the guide is done.
     */
    private static int step;

    /**
     * Sets the step to 0 if the stored flag is unset and 4 if it is set.
     */
    public static void init(Context context) {
        if (!isGuideCompleted(context))
            step = 0;
        else
            step = 4;
    }

    /**
     * 检查是否已完成便签引导流程
     */
    public static boolean isGuideCompleted(Context context) {
        if (context == null) return true; // 如果context为null，默认认为已完成
        Context appContext = context.getApplicationContext();

        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_NOTE_GUIDE_COMPLETED, false);
    }

    public static int getStep() {
        return step;
    }

    public static void setStep(int s) {
        step = s;
    }

    /**
     * 标记便签引导流程已完成
     */
    public static void completeGuide(Context context) {
        step = 4;
        if (context == null) return;

        Context appContext = context.getApplicationContext();
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_NOTE_GUIDE_COMPLETED, true)
                .apply();
    }
}
