/*
 * Binds the app-detail screen layout and keeps references to its back button, empty-state panel,
 * header, settings link, list and title. The layout root is stored twice, as rootView and as
 * pcDetailRoot. Both inflate overloads call bind. bind resolves six children by ID in a fixed
 * order and fills the seventh field by casting the root. If any lookup returns null, the labelled
 * block is left with id still set to that lookup, and a NullPointerException names the missing
 * resource. The constructor is private, so every instance passes these checks.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class ActivityPcAppDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView pcDetailBack;

    @NonNull
    public final LinearLayout pcDetailEmpty;

    @NonNull
    public final RelativeLayout pcDetailHeader;

    @NonNull
    public final TextView pcDetailOpenSettings;

    @NonNull
    public final RecyclerView pcDetailRecycler;

    @NonNull
    public final TextView pcDetailTitle;

    /**
     * Always the same object as rootView. bind assigns it by casting instead of by lookup, because
     * findChildViewById searches only below the root and could never return the root itself.
     */
    @NonNull
    public final RelativeLayout pcDetailRoot;

    private ActivityPcAppDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView pcDetailBack, @NonNull LinearLayout pcDetailEmpty,
            @NonNull RelativeLayout pcDetailHeader, @NonNull TextView pcDetailOpenSettings,
            @NonNull RecyclerView pcDetailRecycler, @NonNull TextView pcDetailTitle,
            @NonNull RelativeLayout pcDetailRoot) {
        this.rootView = rootView;
        this.pcDetailBack = pcDetailBack;
        this.pcDetailEmpty = pcDetailEmpty;
        this.pcDetailHeader = pcDetailHeader;
        this.pcDetailOpenSettings = pcDetailOpenSettings;
        this.pcDetailRecycler = pcDetailRecycler;
        this.pcDetailTitle = pcDetailTitle;
        this.pcDetailRoot = pcDetailRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPcAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws.
     */
    @NonNull
    public static ActivityPcAppDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that the layout's own root comes back, then adds it
        // to the parent by hand. bind can then cast that root to RelativeLayout.
        View root = inflater.inflate(R.layout.activity_pc_app_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPcAppDetailBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so that the error path after the block can report which view
        // was missing.
        int id;
        missingId: {
            id = R.id.pc_detail_back;
            // Each lookup searches the subtrees under rootView's children. Only the first failure
            // is reported, because the break skips the remaining lookups.
            ImageView pcDetailBack = ViewBindings.findChildViewById(rootView, id);
            if (pcDetailBack == null) {
                break missingId;
            }

            id = R.id.pc_detail_empty;
            LinearLayout pcDetailEmpty = ViewBindings.findChildViewById(rootView, id);
            if (pcDetailEmpty == null) {
                break missingId;
            }

            id = R.id.pc_detail_header;
            RelativeLayout pcDetailHeader = ViewBindings.findChildViewById(rootView, id);
            if (pcDetailHeader == null) {
                break missingId;
            }

            id = R.id.pc_detail_open_settings;
            TextView pcDetailOpenSettings = ViewBindings.findChildViewById(rootView, id);
            if (pcDetailOpenSettings == null) {
                break missingId;
            }

            id = R.id.pc_detail_recycler;
            RecyclerView pcDetailRecycler = ViewBindings.findChildViewById(rootView, id);
            if (pcDetailRecycler == null) {
                break missingId;
            }

            id = R.id.pc_detail_title;
            TextView pcDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (pcDetailTitle == null) {
                break missingId;
            }

            // The root is not looked up. This cast and the one passed to the constructor both
            // require a RelativeLayout root, or bind throws ClassCastException before any instance
            // exists.
            RelativeLayout pcDetailRoot = (RelativeLayout) rootView;

            return new ActivityPcAppDetailBinding((RelativeLayout) rootView, pcDetailBack,
                    pcDetailEmpty, pcDetailHeader, pcDetailOpenSettings, pcDetailRecycler,
                    pcDetailTitle, pcDetailRoot);
        }
        // For example, with pc_detail_title missing, the first five lookups pass, id holds
        // R.id.pc_detail_title, and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
