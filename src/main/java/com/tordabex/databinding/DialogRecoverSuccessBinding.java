/*
 * Binds the dialog_recover_success layout, whose LinearLayout root must contain one TextView with
 * ID tv_confirm. inflate builds the tree and hands it to bind, which finds that view, casts the
 * root and returns the binding; getRoot then yields the root for display.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class DialogRecoverSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmText;

  private DialogRecoverSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoverSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoverSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only lends layout params; a true attachToParent
    // then adds the view by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_recover_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoverSuccessBinding bind(@NonNull View rootView) {
    // The required view must be present; otherwise its ID is reported.
    int id;
    // If tv_confirm is absent, the break skips the return and falls through to the exception
    // below, which names that ID.
    missingId: {
      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though tv_confirm
      // was found.
      return new DialogRecoverSuccessBinding((LinearLayout) rootView, confirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
