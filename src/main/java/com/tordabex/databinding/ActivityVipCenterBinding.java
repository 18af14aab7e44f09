/*
 * Binds the views of the activity_vip_center layout, including a ConvenientBanner and an
 * RvGallery, to typed final fields. inflate creates the root and passes it to bind, and callers
 * that already hold a root can call bind directly. bind looks up each id beneath the root in the
 * same order as the fields, keeps the root itself as contentRoot, and builds the binding only
 * after every lookup returns a view. At the first id it cannot find, it stops and throws a
 * NullPointerException carrying that id's resource name, so a partial binding is never returned.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordabex.home.View.RvGallery;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.location.appyincang64.R;

public final class ActivityVipCenterBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the same object is exposed publicly as contentRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, with a view that bind has already
   * null-checked, so it stays non-null for the binding's life.
   */
  @NonNull
  public final RelativeLayout accountUser;

  @NonNull
  public final ImageView accountUserIcon;

  @NonNull
  public final TextView accountUserId;

  @NonNull
  public final TextView accountUserTime;

  @NonNull
  public final LinearLayout aheadHalfPart;

  @NonNull
  public final ImageView back;

  /**
   * Looked up by R.id.banner_qa_vew, so a missing view is reported under that id name rather than
   * under this field's name.
   */
  @NonNull
  public final LinearLayout bannerQaView;

  /**
   * Filled from R.id.comment; the view found there must be a ConvenientBanner, otherwise the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConvenientBanner commentBanner;

  @NonNull
  public final ImageView ivScanPayQr;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout membershipPrivilegesView;

  @NonNull
  public final RelativeLayout navPanel;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final RelativeLayout payBtnView;

  @NonNull
  public final ImageView payImageAgree;

  @NonNull
  public final RecyclerView payModeRv;

  @NonNull
  public final LinearLayout payModeView;

  @NonNull
  public final RecyclerView payRechargeView;

  @NonNull
  public final TextView payTextAgreement;

  @NonNull
  public final LinearLayout payTextAgreementView;

  /**
   * Not found by id: bind casts the root view, so this field is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  /**
   * The view under R.id.rv_list must be an RvGallery, or the assignment in bind fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RvGallery rvList;

  @NonNull
  public final LinearLayout scanPayPanel;

  @NonNull
  public final RelativeLayout scrollDot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView vipCenterBanner;

  @NonNull
  public final ImageView welcomeGuide1Dot1;

  @NonNull
  public final ImageView welcomeGuide1Dot2;

  /**
   * Private and reached only from bind once all lookups have succeeded. Fields, parameters and the
   * argument list in bind share one order, so adding a view means updating all three together.
   */
  private ActivityVipCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout accountUser, @NonNull ImageView accountUserIcon,
      @NonNull TextView accountUserId, @NonNull TextView accountUserTime,
      @NonNull LinearLayout aheadHalfPart, @NonNull ImageView back,
      @NonNull LinearLayout bannerQaView, @NonNull ConvenientBanner commentBanner,
      @NonNull ImageView ivScanPayQr, @NonNull ProgressBar loading,
      @NonNull LinearLayout membershipPrivilegesView, @NonNull RelativeLayout navPanel,
      @NonNull TextView payBtn, @NonNull RelativeLayout payBtnView,
      @NonNull ImageView payImageAgree, @NonNull RecyclerView payModeRv,
      @NonNull LinearLayout payModeView, @NonNull RecyclerView payRechargeView,
      @NonNull TextView payTextAgreement, @NonNull LinearLayout payTextAgreementView,
      @NonNull RelativeLayout contentRoot, @NonNull RvGallery rvList,
      @NonNull LinearLayout scanPayPanel, @NonNull RelativeLayout scrollDot,
      @NonNull NestedScrollView scrollView, @NonNull ImageView vipCenterBanner,
      @NonNull ImageView welcomeGuide1Dot1, @NonNull ImageView welcomeGuide1Dot2) {
    this.rootView = rootView;
    this.accountUser = accountUser;
    this.accountUserIcon = accountUserIcon;
    this.accountUserId = accountUserId;
    this.accountUserTime = accountUserTime;
    this.aheadHalfPart = aheadHalfPart;
    this.back = back;
    this.bannerQaView = bannerQaView;
    this.commentBanner = commentBanner;
    this.ivScanPayQr = ivScanPayQr;
    this.loading = loading;
    this.membershipPrivilegesView = membershipPrivilegesView;
    this.navPanel = navPanel;
    this.payBtn = payBtn;
    this.payBtnView = payBtnView;
    this.payImageAgree = payImageAgree;
    this.payModeRv = payModeRv;
    this.payModeView = payModeView;
    this.payRechargeView = payRechargeView;
    this.payTextAgreement = payTextAgreement;
    this.payTextAgreementView = payTextAgreementView;
    this.contentRoot = contentRoot;
    this.rvList = rvList;
    this.scanPayPanel = scanPayPanel;
    this.scrollDot = scrollDot;
    this.scrollView = scrollView;
    this.vipCenterBanner = vipCenterBanner;
    this.welcomeGuide1Dot1 = welcomeGuide1Dot1;
    this.welcomeGuide1Dot2 = welcomeGuide1Dot2;
  }

  /**
   * Returns the root as a RelativeLayout, the same type that bind casts it to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so no parent turns the root's layout_ attributes into
   * LayoutParams.
   */
  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams here; attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    // parent must be non-null when attachToParent is true, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout; the lookups below stop at the first absent id, so
   * views after it are never searched for.
   */
  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error path, and finishing the block without a break
    // always returns the binding.
    missingId: {
      id = R.id.account_user;
      RelativeLayout accountUser = ViewBindings.findChildViewById(rootView, id);
      if (accountUser == null) {
        break missingId;
      }

      id = R.id.account_user_icon;
      ImageView accountUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountUserIcon == null) {
        break missingId;
      }

      id = R.id.account_user_id;
      TextView accountUserId = ViewBindings.findChildViewById(rootView, id);
      if (accountUserId == null) {
        break missingId;
      }

      id = R.id.account_user_time;
      TextView accountUserTime = ViewBindings.findChildViewById(rootView, id);
      if (accountUserTime == null) {
        break missingId;
      }

      id = R.id.ahead_half_part;
      LinearLayout aheadHalfPart = ViewBindings.findChildViewById(rootView, id);
      if (aheadHalfPart == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner_qa_vew;
      LinearLayout bannerQaView = ViewBindings.findChildViewById(rootView, id);
      if (bannerQaView == null) {
        break missingId;
      }

      id = R.id.comment;
      ConvenientBanner commentBanner = ViewBindings.findChildViewById(rootView, id);
      if (commentBanner == null) {
        break missingId;
      }

      id = R.id.iv_scan_pay_qr;
      ImageView ivScanPayQr = ViewBindings.findChildViewById(rootView, id);
      if (ivScanPayQr == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.membership_privileges_view;
      LinearLayout membershipPrivilegesView = ViewBindings.findChildViewById(rootView, id);
      if (membershipPrivilegesView == null) {
        break missingId;
      }

      id = R.id.nav_panel;
      RelativeLayout navPanel = ViewBindings.findChildViewById(rootView, id);
      if (navPanel == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_btn_view;
      RelativeLayout payBtnView = ViewBindings.findChildViewById(rootView, id);
      if (payBtnView == null) {
        break missingId;
      }

      id = R.id.pay_image_agree;
      ImageView payImageAgree = ViewBindings.findChildViewById(rootView, id);
      if (payImageAgree == null) {
        break missingId;
      }

      id = R.id.pay_mode_rv;
      RecyclerView payModeRv = ViewBindings.findChildViewById(rootView, id);
      if (payModeRv == null) {
        break missingId;
      }

      id = R.id.pay_mode_view;
      LinearLayout payModeView = ViewBindings.findChildViewById(rootView, id);
      if (payModeView == null) {
        break missingId;
      }

      id = R.id.pay_recharge_view;
      RecyclerView payRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (payRechargeView == null) {
        break missingId;
      }

      id = R.id.pay_text_agreement;
      TextView payTextAgreement = ViewBindings.findChildViewById(rootView, id);
      if (payTextAgreement == null) {
        break missingId;
      }

      id = R.id.pay_text_agreement_view;
      LinearLayout payTextAgreementView = ViewBindings.findChildViewById(rootView, id);
      if (payTextAgreementView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and id is left unchanged. A root that is not a
      // RelativeLayout throws ClassCastException here, after every earlier lookup has passed.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = R.id.rv_list;
      RvGallery rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scan_pay_panel;
      LinearLayout scanPayPanel = ViewBindings.findChildViewById(rootView, id);
      if (scanPayPanel == null) {
        break missingId;
      }

      id = R.id.scroll_dot;
      RelativeLayout scrollDot = ViewBindings.findChildViewById(rootView, id);
      if (scrollDot == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vip_center_banner;
      ImageView vipCenterBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBanner == null) {
        break missingId;
      }

      id = R.id.welcome_guide1_dot1;
      ImageView welcomeGuide1Dot1 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeGuide1Dot1 == null) {
        break missingId;
      }

      id = R.id.welcome_guide1_dot2;
      ImageView welcomeGuide1Dot2 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeGuide1Dot2 == null) {
        break missingId;
      }

      // rootView is passed as both the private root and contentRoot, so the two are one object.
      return new ActivityVipCenterBinding((RelativeLayout) rootView, accountUser, accountUserIcon,
          accountUserId, accountUserTime, aheadHalfPart, back, bannerQaView, commentBanner,
          ivScanPayQr, loading, membershipPrivilegesView, navPanel, payBtn, payBtnView,
          payImageAgree, payModeRv, payModeView, payRechargeView, payTextAgreement,
          payTextAgreementView, contentRoot, rvList, scanPayPanel, scrollDot, scrollView,
          vipCenterBanner, welcomeGuide1Dot1, welcomeGuide1Dot2);
    }
    // id holds the lookup that failed. For example, if only welcome_guide1_dot2 is missing, every
    // earlier lookup succeeds, the last break leaves id as R.id.welcome_guide1_dot2, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never see a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
