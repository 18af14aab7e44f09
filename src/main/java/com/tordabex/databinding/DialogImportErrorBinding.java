/*
 * Binds the dialog_import_error layout. inflate builds the view tree from
 * R.layout.dialog_import_error. bind then finds the rv_import RecyclerView and the tv_confirm and
 * tv_content TextViews and passes them, with the cast root, to the private constructor. A failed
 * lookup stops bind with a NullPointerException naming the missing id.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

/**
 * The binding class for the dialog_import_error.
 */
public final class DialogImportErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The RecyclerView found under rv_import; the binding only holds the reference and sets nothing
   * on it.
   */
  @NonNull
  public final RecyclerView importList;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView contentText;

  private DialogImportErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView importList, @NonNull TextView confirmButton,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.importList = importList;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root rather than the parent; the
    // parent, if any, only shapes layout params.
    View root = inflater.inflate(R.layout.dialog_import_error, parent, false);
    // Calling with true and a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order rv_import, tv_confirm, tv_content. The first null breaks out with
    // id still holding that view's id, and later ids are skipped.
    missingId: {
      id = R.id.rv_import;
      RecyclerView importList = ViewBindings.findChildViewById(rootView, id);
      if (importList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new DialogImportErrorBinding((RelativeLayout) rootView, importList, confirmButton,
          contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
