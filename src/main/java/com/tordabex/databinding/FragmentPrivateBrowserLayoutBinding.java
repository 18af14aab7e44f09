/*
 * Binds the views of one inflated layout whose root is a CoordinatorLayout. inflate builds the
 * view tree from the layout resource, can append it to a parent, and passes the root to bind. bind
 * finds each required child by resource ID in a fixed order and passes all of them to the private
 * constructor, which stores them in final public fields that callers read directly. The first
 * lookup that finds nothing stops the process, so any binding that is returned has every field
 * set. The root is returned by getRoot and also exposed as coordinatorLayout.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordabex.widgets.InterceptTouchFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.location.appyincang64.R;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

/**
 * Holds one reference for each required child view plus the root. Every field is final, so a
 * binding never changes which views it points at after it is constructed.
 */
public final class FragmentPrivateBrowserLayoutBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which meets the ViewBinding contract. It refers
     * to the same object as coordinatorLayout, because bind passes the root view for both.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final BlurTarget blurTarget;
    @NonNull
    public final BlurView blurView;
    @NonNull
    public final LinearLayout bottomNavBar;

    @NonNull
    public final ImageView bookmarkListButton;
    @NonNull
    public final ImageView favoriteButton;
    @NonNull
    public final ImageView goBackButton;
    @NonNull
    public final ImageView goForwardButton;
    @NonNull
    public final LinearLayout goHomeButton;
    @NonNull
    public final ImageView refreshButton;
    @NonNull
    public final LinearLayout incognitoFloat;

    @NonNull
    public final ImageView browserIcon;
    @NonNull
    public final ListView searchList;
    @NonNull
    public final RelativeLayout vipGuideLayout;
    @NonNull
    public final FrameLayout mainContent;
    @NonNull
    public final CircularProgressIndicator mainProgressBar;
    @NonNull
    public final RelativeLayout omniBoxLayout;

    @NonNull
    public final TextInputEditText omniBoxInput;
    @NonNull
    public final ImageView omniBoxClose;

    /**
     * Same instance as rootLayout: bind casts the root view itself rather than searching by ID, so
     * this is the only public field not found through a lookup.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final RelativeLayout searchBox;
    @NonNull
    public final Button searchBoxCancel;
    @NonNull
    public final Button searchBoxDown;
    @NonNull
    public final TextInputEditText searchBoxInput;
    @NonNull
    public final Button searchBoxUp;
    @NonNull
    public final CheckBox incognitoSwitch;
    @NonNull
    public final ImageView becomeVipIcon;
    @NonNull
    public final TextView browserText;

    @NonNull
    public final TextView incognitoLabel;
    @NonNull
    public final TextView vipGuideText;
    @NonNull
    public final LinearLayout urlBarContainer;
    /**
     * Declared with the project's own InterceptTouchFrameLayout type, so the view at
     * vip_overlay_container must be that class or the assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final InterceptTouchFrameLayout vipOverlayContainer;
    @NonNull
    public final View vipTouchInterceptor;


    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
     * Parameters follow the same order as the argument list in bind. Several share a type, such as
     * the ImageView buttons, so swapping two of them at the call would still compile but would
     * store each view in the other's field.
     */
    private FragmentPrivateBrowserLayoutBinding(@NonNull CoordinatorLayout rootView,
                                               @NonNull AppBarLayout appBarLayout,
                                               @NonNull BlurTarget blurTarget,
                                               @NonNull BlurView blurView,
                                               @NonNull LinearLayout bottomNavBar,
                                               @NonNull ImageView bookmarkListButton,
                                               @NonNull ImageView favoriteButton,
                                               @NonNull ImageView goBackButton,
                                               @NonNull ImageView goForwardButton,
                                               @NonNull LinearLayout goHomeButton,

                                               @NonNull ImageView refreshButton,
                                               @NonNull LinearLayout incognitoFloat,
                                               @NonNull ImageView browserIcon,
                                               @NonNull ListView searchList,
                                               @NonNull RelativeLayout vipGuideLayout,
                                               @NonNull FrameLayout mainContent,
                                               @NonNull CircularProgressIndicator mainProgressBar,
                                               @NonNull RelativeLayout omniBoxLayout,

                                               @NonNull TextInputEditText omniBoxInput,
                                               @NonNull ImageView omniBoxClose,
                                               @NonNull CoordinatorLayout coordinatorLayout,
                                               @NonNull RelativeLayout searchBox,
                                               @NonNull Button searchBoxCancel,

                                               @NonNull Button searchBoxDown,
                                               @NonNull TextInputEditText searchBoxInput,
                                               @NonNull Button searchBoxUp,
                                               @NonNull CheckBox incognitoSwitch,
                                               @NonNull ImageView becomeVipIcon,

                                               @NonNull TextView browserText,
                                               @NonNull TextView incognitoLabel,
                                               @NonNull TextView vipGuideText,
                                               @NonNull LinearLayout urlBarContainer,
                                               @NonNull InterceptTouchFrameLayout vipOverlayContainer,

                                               @NonNull View vipTouchInterceptor
    ) {
        // Plain assignments with no checks; the non-null guarantee comes entirely from the lookups
        // in bind.
        this.rootLayout = rootView;
        this.appBarLayout = appBarLayout;
        this.blurTarget = blurTarget;
        this.blurView = blurView;
        this.bottomNavBar = bottomNavBar;

        this.bookmarkListButton = bookmarkListButton;
        this.favoriteButton = favoriteButton;
        this.goBackButton = goBackButton;
        this.goForwardButton = goForwardButton;
        this.goHomeButton = goHomeButton;

        this.refreshButton = refreshButton;
        this.incognitoFloat = incognitoFloat;
        this.browserIcon = browserIcon;
        this.searchList = searchList;
        this.vipGuideLayout = vipGuideLayout;

        this.mainContent = mainContent;
        this.mainProgressBar = mainProgressBar;
        this.omniBoxLayout = omniBoxLayout;
        this.omniBoxInput = omniBoxInput;
        this.omniBoxClose = omniBoxClose;

        this.coordinatorLayout = coordinatorLayout;
        this.searchBox = searchBox;
        this.searchBoxCancel = searchBoxCancel;
        this.searchBoxDown = searchBoxDown;
        this.searchBoxInput = searchBoxInput;

        this.searchBoxUp = searchBoxUp;
        this.incognitoSwitch = incognitoSwitch;
        this.becomeVipIcon = becomeVipIcon;
        this.browserText = browserText;
        this.incognitoLabel = incognitoLabel;

        this.vipGuideText = vipGuideText;
        this.urlBarContainer = urlBarContainer;
        this.vipOverlayContainer = vipOverlayContainer;
        this.vipTouchInterceptor = vipTouchInterceptor;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the view bind received, already narrowed to CoordinatorLayout so callers need no
        // cast.
        return rootLayout;
    }

    /*
     * ----- Factory methods -----
     */

    @NonNull
    public static FragmentPrivateBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached; the caller must add getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because the attach step
     * calls parent.addView directly.
     */
    @NonNull
    public static FragmentPrivateBrowserLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent while passing false lets the inflater build layout params suited to
        // parent from the XML root's attributes, and leaves the attaching to the step below; the
        // returned view is the layout's own root.
        View root = inflater.inflate(R.layout.fragment_private_browser_layout, parent, false);
        if (attachToParent) {
            // addView without an index appends, so the root becomes the last child of parent.
            parent.addView(root);
        }
        // bind runs after the attach step, so when a child is missing the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    // Throws with the resource name of the first required child view that is missing.
    @NonNull
    public static FragmentPrivateBrowserLayoutBinding bind(@NonNull View rootView) {

        // id is reassigned before every lookup, so it always holds the ID currently being searched
        // and still holds it after a break leaves the block.
        int id = R.id.appBarLayout;
        // Labeled block used as a jump target: a failed lookup breaks out of it past the return,
        // so control reaches the throw below only on failure. Example: if btn_go_back is absent,
        // the six lookups before it succeed, id is R.id.btn_go_back at the break, and the message
        // names that ID.
        missingId:
        {
            AppBarLayout appBarLayout = null;
            // findChildViewById searches the subtrees of the root's children in child order, not
            // the root itself. It returns the first match, so with duplicate IDs the earliest
            // subtree wins, and it returns null if nothing matches. The result is cast to the
            // variable's type, so a view with the right ID but the wrong class throws
            // ClassCastException instead of the missing-view error.
            if ( (appBarLayout = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.blur_target;
            BlurTarget blurTarget = null;
            if ( (blurTarget = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.blur_view;
            BlurView blurView = null;
            if ( (blurView = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.bottom_nav_bar;
            LinearLayout bottomNavBar = null;
            if ( (bottomNavBar = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.btn_bookmark_list;
            ImageView bookmarkListButton = null;
            if ( (bookmarkListButton = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }
            id = R.id.btn_favorite;
            ImageView favoriteButton = null;
            if ( (favoriteButton = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }
            id = R.id.btn_go_back;
            ImageView goBackButton = null;
            if ( (goBackButton = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.btn_go_forward;
            ImageView goForwardButton = null;
            if ( (goForwardButton = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.btn_go_home;
            LinearLayout goHomeButton = null;
            if ( (goHomeButton = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.btn_refresh;
            ImageView refreshButton = null;
            if ( (refreshButton = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.incognito_float;
            LinearLayout incognitoFloat = null;
            if ( (incognitoFloat = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.iv_browser;
            ImageView browserIcon = null;
            if ( (browserIcon = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.list_search;
            ListView searchList = null;
            if ( (searchList = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.ll_vip_guide;
            RelativeLayout vipGuideLayout = null;
            if ( (vipGuideLayout = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.main_content;
            FrameLayout mainContent =  null;
            if ( (mainContent = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.main_progress_bar;
            CircularProgressIndicator mainProgressBar = null;
            if ( (mainProgressBar = ViewBindings.findChildViewById(rootView, id)) == null ) {
                break missingId;
            }

            id = R.id.omniBox;
            RelativeLayout omniBoxLayout = null;
            if ( (omniBoxLayout = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.omniBox_input;
            TextInputEditText omniBoxInput = null;
            if ( (omniBoxInput = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.omnibox_close;
            ImageView omniBoxClose = null;
            if ( (omniBoxClose = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            // The root view itself is also exposed as the coordinator layout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            // The root cast above runs only after nineteen successful lookups. A root of another
            // type therefore reports a missing ID if any of those nineteen is absent, and a
            // ClassCastException otherwise. Lookups from here on update id in the same way.
            id = R.id.searchBox;
            RelativeLayout searchBox = null;
            if ( (searchBox = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.searchBox_cancel;
            Button searchBoxCancel = null;
            if ( (searchBoxCancel = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.searchBox_down;
            Button searchBoxDown = null;
            if ( (searchBoxDown = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.searchBox_input;
            TextInputEditText searchBoxInput = null;
            if ( (searchBoxInput = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.searchBox_up;
            Button searchBoxUp = null;
            if ( (searchBoxUp = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.switch_incognito;
            CheckBox incognitoSwitch = null;
            if ( (incognitoSwitch = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.tv_become_vip;
            ImageView becomeVipIcon = null;
            if ( (becomeVipIcon = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.tv_browser;
            TextView browserText = null;
            if ( (browserText = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.tv_incognito_label;
            TextView incognitoLabel = null;
            if ( (incognitoLabel = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.tv_vip_guide;
            TextView vipGuideText = null;
            if ( (vipGuideText = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.url_bar_container;
            LinearLayout urlBarContainer = null;
            if ( (urlBarContainer = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.vip_overlay_container;
            InterceptTouchFrameLayout vipOverlayContainer = null;
            if ( (vipOverlayContainer = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            id = R.id.vip_touch_interceptor;
            View vipTouchInterceptor = null;
            if ((vipTouchInterceptor = ViewBindings.findChildViewById(rootView, id)) == null) {
                break missingId;
            }

            // Reached only when all thirty-two lookups succeed. The root is passed twice, first as
            // rootLayout and again as coordinatorLayout, and the argument order must match the
            // constructor's parameter order exactly.
            return new FragmentPrivateBrowserLayoutBinding((CoordinatorLayout) rootView, appBarLayout,
                   blurTarget, blurView, bottomNavBar, bookmarkListButton, favoriteButton,
                    goBackButton, goForwardButton,goHomeButton,refreshButton,incognitoFloat,
                    browserIcon,searchList,vipGuideLayout,mainContent,
                    mainProgressBar,omniBoxLayout,omniBoxInput,omniBoxClose,coordinatorLayout,
                    searchBox,searchBoxCancel,searchBoxDown,searchBoxInput,searchBoxUp,
                    incognitoSwitch,becomeVipIcon,browserText,incognitoLabel,vipGuideText,
                    urlBarContainer,vipOverlayContainer,vipTouchInterceptor
                    );
        }
        // id still holds the value assigned just before the break, which is the ID that failed;
        // getResourceName turns it into a package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers of inflate and bind are not forced to catch it;
        // concat joins the fixed prefix and the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
