// Stand-in for the AOSP setup wizard library (com.android.setupwizardlib.SetupWizardLayout), which
// no registry serves: the root container of a setup page, holding its children like a FrameLayout.
package com.android.setupwizardlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SetupWizardLayout extends FrameLayout {

    public SetupWizardLayout(Context context) {
        super(context);
    }

    public SetupWizardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
