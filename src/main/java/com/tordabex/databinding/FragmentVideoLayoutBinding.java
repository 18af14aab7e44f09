/*
 * Binds an inflated layout with a RelativeLayout root and five required children, one of them a
 * RecyclerView. inflate builds the view tree from the layout resource, can append it to a parent,
 * and calls bind. bind finds each child by ID in a fixed order and either constructs the binding
 * or throws a NullPointerException naming the first missing ID.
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

public final class FragmentVideoLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView cameraEntranceIcon;

    @NonNull
    public final ImageView importIcon;

    @NonNull
    public final LinearLayout permissionTipLayout;

    @NonNull
    public final RecyclerView videoList;

    @NonNull
    public final TextView tipText;

    /**
     * Only bind calls this, after all five lookups succeed. The first two ImageView parameters
     * share a type, so the compiler does not check their order at the call site.
     */
    private FragmentVideoLayoutBinding(@NonNull RelativeLayout rootView,
                                             @NonNull ImageView cameraEntranceIcon,
                                             @NonNull ImageView importIcon,
                                             @NonNull LinearLayout permissionTipLayout,
                                             @NonNull RecyclerView videoList,
                                             @NonNull TextView tipText

    ) {
        this.rootLayout = rootView;
        this.cameraEntranceIcon = cameraEntranceIcon;

        this.importIcon = importIcon;
        this.permissionTipLayout = permissionTipLayout;
        this.videoList = videoList;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }


    @NonNull
    public static FragmentVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is unattached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params for it.
        // parent must be non-null when attachToParent is true, since the next step calls addView
        // on it.
        View root = inflater.inflate(R.layout.fragment_video_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Throws with the resource name of the first required child view that is missing.
    @NonNull
    public static FragmentVideoLayoutBinding bind(@NonNull View rootView) {

        // Each break leaves id at the ID just tried. Example: with rv_video absent, three lookups
        // succeed, id is R.id.rv_video, and the message after the block names it.
        int id = R.id.camera_entrance_iv;
        missingId:
        {
            ImageView cameraEntranceIcon = null;
            if ( (cameraEntranceIcon = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.iv_import;
            ImageView importIcon = null;
            if ( (importIcon = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.ll_permission_tip_left;
            LinearLayout permissionTipLayout = null;
            if ( (permissionTipLayout = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.rv_video;
            RecyclerView videoList = null;
            if ( (videoList = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tipText = null;
            if ( (tipText = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            // The cast requires a RelativeLayout root and is reached only when every lookup has
            // succeeded.
            return new FragmentVideoLayoutBinding((RelativeLayout) rootView, cameraEntranceIcon,
                    importIcon, permissionTipLayout, videoList, tipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
