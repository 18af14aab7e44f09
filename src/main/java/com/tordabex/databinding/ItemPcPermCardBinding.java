/*
 * Gives typed access to a FrameLayout card that holds an icon inside its own FrameLayout box, plus
 * two text views for a label and a number. bind resolves the four children by id under the root,
 * casts the root to FrameLayout and throws a NullPointerException naming the first child it cannot
 * find.
 */
package com.tordabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class ItemPcPermCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView pcPermIcon;

  @NonNull
  public final FrameLayout pcPermIconBox;

  @NonNull
  public final TextView pcPermLabel;

  @NonNull
  public final TextView pcPermNumber;

  /**
   * Private; bind calls it only after all four children have been found.
   */
  private ItemPcPermCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView pcPermIcon,
      @NonNull FrameLayout pcPermIconBox, @NonNull TextView pcPermLabel,
      @NonNull TextView pcPermNumber) {
    this.rootView = rootView;
    this.pcPermIcon = pcPermIcon;
    this.pcPermIconBox = pcPermIconBox;
    this.pcPermLabel = pcPermLabel;
    this.pcPermNumber = pcPermNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout, since the final cast throws ClassCastException otherwise; that
   * cast runs only once every lookup has succeeded.
   */
  @NonNull
  public static ItemPcPermCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.pc_perm_icon;
      ImageView pcPermIcon = ViewBindings.findChildViewById(rootView, id);
      if (pcPermIcon == null) {
        break missingId;
      }

      id = R.id.pc_perm_icon_box;
      FrameLayout pcPermIconBox = ViewBindings.findChildViewById(rootView, id);
      if (pcPermIconBox == null) {
        break missingId;
      }

      id = R.id.pc_perm_label;
      TextView pcPermLabel = ViewBindings.findChildViewById(rootView, id);
      if (pcPermLabel == null) {
        break missingId;
      }

      id = R.id.pc_perm_number;
      TextView pcPermNumber = ViewBindings.findChildViewById(rootView, id);
      if (pcPermNumber == null) {
        break missingId;
      }

      return new ItemPcPermCardBinding((FrameLayout) rootView, pcPermIcon, pcPermIconBox,
          pcPermLabel, pcPermNumber);
    }
    // Here id holds the failed lookup, for example R.id.pc_perm_label when the label is absent,
    // and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
