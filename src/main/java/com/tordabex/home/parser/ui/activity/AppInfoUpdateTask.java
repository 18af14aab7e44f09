/*
 * Wraps one deferred call: the constructor stores an activity, four text views, signature data, a
 * raw list and an adapter, and run() passes all of them in the same order to the static
 * AppInfoActivity.verifyApkStatic. Because the fields are final, every run() repeats that same
 * call with the values fixed at construction, so the task can be handed to anything that accepts a
 * Runnable.
 */
package com.tordabex.home.parser.ui.activity;

import android.widget.TextView;

import com.tordabex.home.parser.entity.SignData;
import com.tordabex.home.parser.ui.adapter.AppCommonAdapter;

import java.util.List;

public final class AppInfoUpdateTask implements Runnable {
    public final AppInfoActivity infoActivity;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final SignData signData;
    public final List items;
    public final AppCommonAdapter adapter;
    public final TextView lastText;

    public AppInfoUpdateTask(AppInfoActivity infoActivity, TextView firstText,
                             TextView secondText, TextView thirdText, SignData signData,
                             List items, AppCommonAdapter adapter, TextView lastText) {
        this.infoActivity = infoActivity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.signData = signData;
        this.items = items;
        this.adapter = adapter;
        this.lastText = lastText;
    }

    @Override
    public final void run() {
        // Argument order must match the static method's parameter order exactly, since several are
        // the same TextView type and a swap would still compile.
        AppInfoActivity.verifyApkStatic(infoActivity, firstText, secondText, thirdText,
                signData, items, adapter, lastText);
    }
}
