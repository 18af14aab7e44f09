/*
 * Binds an inflated layout whose root is a RelativeLayout. inflate builds the tree from the layout
 * resource, can append it to a parent, and passes the root to bind. bind looks up eight required
 * children by ID in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Otherwise it hands them to the private constructor, which stores them in final public
 * fields.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordabex.home.View.CustomTab;
import com.location.appyincang64.R;

public final class FragmentPrivateSpaceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout container;

    /**
     * Three fields share the project's CustomTab type, so the views at ct_album, ct_file and
     * ct_video must be that class or bind fails with ClassCastException.
     */
    @NonNull
    public final CustomTab albumTab;
    @NonNull
    public final CustomTab fileTab;
    @NonNull
    public final CustomTab videoTab;

    @NonNull
    public final ImageView homeTopBanner;
    @NonNull
    public final ImageView mineEntryIcon;

    @NonNull
    public final LinearLayout homeTabLayout;
    @NonNull
    public final LinearLayout recoverLayout;


    /**
     * Called only from bind, once all eight views are found. The three CustomTab parameters share
     * a type, as do the two ImageView and the two LinearLayout parameters, so swapping two of a
     * kind at the call would compile silently.
     */
    private FragmentPrivateSpaceBinding(@NonNull RelativeLayout rootView,
                                  @NonNull FrameLayout container,
                                  @NonNull CustomTab albumTab,
                                  @NonNull CustomTab fileTab,
                                  @NonNull CustomTab videoTab,

                                        @NonNull ImageView homeTopBanner,
                                        @NonNull ImageView mineEntryIcon,
                                        @NonNull LinearLayout homeTabLayout,
                                        @NonNull LinearLayout recoverLayout
    ) {
        this.rootLayout = rootView;
        this.container = container;

        this.albumTab = albumTab;
        this.fileTab = fileTab;
        this.videoTab = videoTab;

        this.homeTopBanner = homeTopBanner;
        this.mineEntryIcon = mineEntryIcon;
        this.homeTabLayout = homeTabLayout;

        this.recoverLayout = recoverLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /*
     * ----- Factory methods -----
     */

    @NonNull
    public static FragmentPrivateSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivateSpaceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent while passing false lets the inflater derive layout params for parent.
        // Attaching, when requested, happens on the next line, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_private_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Throws with the resource name of the first required child view that is missing.
    @NonNull
    public static FragmentPrivateSpaceBinding bind(@NonNull View rootView) {

        // id is overwritten before each lookup, so it names the failing view when a break leaves
        // the block. Example: if ll_home_tab is missing, the six lookups before it succeed, id is
        // R.id.ll_home_tab, and the exception message carries its resource name.
        int id = R.id.container;
        missingId:
        {
            FrameLayout container = null;
            if ( (container = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.ct_album;
            CustomTab albumTab = null;
            if ( (albumTab = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.ct_file;
            CustomTab fileTab = null;
            if ( (fileTab = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.ct_video;
            CustomTab videoTab = null;
            if ( (videoTab = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.home_top_banner;
            ImageView homeTopBanner = null;
            if ( (homeTopBanner = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.iv_mine_entry;
            ImageView mineEntryIcon = null;
            if ( (mineEntryIcon = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.ll_home_tab;
            LinearLayout homeTabLayout = null;
            if ( (homeTabLayout = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.ll_recover;
            LinearLayout recoverLayout = null;
            if ( (recoverLayout  = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            // The cast requires the layout's top view to be a RelativeLayout. A root of another
            // type fails with ClassCastException, but only after all eight lookups succeed.
            return new FragmentPrivateSpaceBinding((RelativeLayout) rootView, container,
                    albumTab, fileTab, videoTab, homeTopBanner, mineEntryIcon, homeTabLayout, recoverLayout);
        }
        // Reached only through a break, with id still set to the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
