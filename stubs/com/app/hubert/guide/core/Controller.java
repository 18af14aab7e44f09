// Stand-in for NewbieGuide (com.app.hubert.guide.core.Controller), which no registry serves: shows
// a guide's pages one after another as GuideLayout overlays on the anchor, and removes them.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> guidePages;
    private final ViewGroup anchor;
    private final SharedPreferences sp;
    private int current;
    private GuideLayout currentLayout;

    Controller(Builder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.alwaysShow = builder.alwaysShow;
        this.guidePages = builder.guidePages;
        View anchorView = builder.anchor != null ? builder.anchor : activity.getWindow().getDecorView();
        this.anchor = (ViewGroup) anchorView;
        this.sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless the label was shown before and alwaysShow is off. */
    public void show() {
        if (!alwaysShow && sp.getInt(label, 0) >= 1) {
            return;
        }
        if (guidePages.isEmpty()) {
            return;
        }
        sp.edit().putInt(label, sp.getInt(label, 0) + 1).apply();
        current = 0;
        showPage(current);
    }

    private void showPage(int index) {
        removeCurrentLayout();
        currentLayout = new GuideLayout(activity, guidePages.get(index), this);
        anchor.addView(currentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Moves on from the current page: the next one, or the end of the guide. */
    void showNextPage() {
        if (current < guidePages.size() - 1) {
            current++;
            showPage(current);
        } else {
            remove();
        }
    }

    public void remove() {
        removeCurrentLayout();
    }

    private void removeCurrentLayout() {
        if (currentLayout != null && currentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }
}
