/*
 * Gives typed access to the views of the dialog_recover_error layout: a RecyclerView and two
 * TextViews under a RelativeLayout root. Both inflate overloads end in bind, which looks up each
 * child by ID and only then calls the private constructor. Because of that order, every field of a
 * constructed binding holds a view. getRoot returns the root so the caller can place the whole
 * tree.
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

public final class DialogRecoverErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recoverList;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  private DialogRecoverErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recoverList, @NonNull TextView confirmText,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.recoverList = recoverList;
    this.confirmText = confirmText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoverErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoverErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is done
    // by hand below, so a true attachToParent with a null parent fails with a NullPointerException
    // in addView.
    View root = inflater.inflate(R.layout.dialog_recover_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoverErrorBinding bind(@NonNull View rootView) {
    // Every required view must be present; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was searching
    // for, so the code after the block can name it.
    missingId: {
      id = R.id.rv_recover;
      RecyclerView recoverList = ViewBindings.findChildViewById(rootView, id);
      if (recoverList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // three children were found.
      return new DialogRecoverErrorBinding((RelativeLayout) rootView, recoverList, confirmText,
          contentText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
