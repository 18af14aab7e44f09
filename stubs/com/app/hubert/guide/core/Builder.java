// Stand-in for NewbieGuide (com.app.hubert.guide.core.Builder), which no registry serves: gathers a
// guide's label, anchor and pages and builds its Controller.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.View;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    final Activity activity;
    String label;
    View anchor;
    boolean alwaysShow;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The name under which the guide counts how often it was shown. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** The container the guide covers; the activity's decor view if not set. */
    public Builder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** Shows the guide even where it was shown before under the same label. */
    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller build() {
        if (label == null || label.isEmpty()) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        return new Controller(this);
    }

    public Controller show() {
        Controller controller = build();
        controller.show();
        return controller;
    }
}
