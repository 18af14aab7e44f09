/*
 * Binds the app-list screen layout and keeps references to its back button, empty-state panel,
 * header, list and title. inflate creates the view tree and hands it to bind. bind checks the five
 * children in declaration order and returns an instance only when all are present. Otherwise it
 * throws a NullPointerException that names the first missing ID. The root is taken from the passed
 * view by cast, so that view must be a RelativeLayout.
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

public final class ActivityPcAppListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView pcListBack;

    @NonNull
    public final LinearLayout pcListEmpty;

    @NonNull
    public final RelativeLayout pcListHeader;

    @NonNull
    public final RecyclerView pcListRecycler;

    @NonNull
    public final TextView pcListTitle;

    /**
     * Private, so instances exist only through bind, after every child has been found and is
     * non-null.
     */
    private ActivityPcAppListBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView pcListBack, @NonNull LinearLayout pcListEmpty,
            @NonNull RelativeLayout pcListHeader, @NonNull RecyclerView pcListRecycler,
            @NonNull TextView pcListTitle) {
        this.rootView = rootView;
        this.pcListBack = pcListBack;
        this.pcListEmpty = pcListEmpty;
        this.pcListHeader = pcListHeader;
        this.pcListRecycler = pcListRecycler;
        this.pcListTitle = pcListTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPcAppListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view to parent only when attachToParent is true. A
     * null parent combined with true fails at addView.
     */
    @NonNull
    public static ActivityPcAppListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pc_app_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPcAppListBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup that failed once the block is exited through break. The throw
        // after the block reads it from here.
        int id;
        missingId: {
            id = R.id.pc_list_back;
            // Searches every view below rootView's direct children. The root itself is not
            // matched.
            ImageView pcListBack = ViewBindings.findChildViewById(rootView, id);
            if (pcListBack == null) {
                break missingId;
            }

            id = R.id.pc_list_empty;
            LinearLayout pcListEmpty = ViewBindings.findChildViewById(rootView, id);
            if (pcListEmpty == null) {
                break missingId;
            }

            id = R.id.pc_list_header;
            RelativeLayout pcListHeader = ViewBindings.findChildViewById(rootView, id);
            if (pcListHeader == null) {
                break missingId;
            }

            id = R.id.pc_list_recycler;
            RecyclerView pcListRecycler = ViewBindings.findChildViewById(rootView, id);
            if (pcListRecycler == null) {
                break missingId;
            }

            id = R.id.pc_list_title;
            TextView pcListTitle = ViewBindings.findChildViewById(rootView, id);
            if (pcListTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new ActivityPcAppListBinding((RelativeLayout) rootView, pcListBack, pcListEmpty,
                    pcListHeader, pcListRecycler, pcListTitle);
        }
        // For example, if pc_list_recycler is absent, id holds R.id.pc_list_recycler and the
        // lookup for pc_list_title never runs. The message names only the recycler.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
