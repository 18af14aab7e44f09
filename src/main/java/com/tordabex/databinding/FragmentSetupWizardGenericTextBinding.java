/*
 * Implements ViewBinding by returning the SetupWizardLayout held in its single private field as
 * the root view of the layout.
 */
package com.tordabex.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.android.setupwizardlib.SetupWizardLayout;

public final class FragmentSetupWizardGenericTextBinding implements ViewBinding {
      @NonNull
      private SetupWizardLayout rootLayout;

    @Override
    @NonNull
    public SetupWizardLayout getRoot() {
        return rootLayout;
    }

}
