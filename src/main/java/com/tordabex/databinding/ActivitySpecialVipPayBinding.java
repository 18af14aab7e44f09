/*
 * Binds the views of the activity_special_vip_pay layout to typed final fields, so callers can
 * reach them without their own findViewById calls. Callers either inflate the layout through an
 * inflate overload, which hands the new root to bind, or pass a root they already have straight to
 * bind. bind looks up each required id beneath the root in a fixed order and builds the binding
 * only after every lookup succeeds. The first id it cannot find ends the search and is reported in
 * a NullPointerException. The root itself is stored both as the value of getRoot and as
 * contentRoot.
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

import com.location.appyincang64.R;

public final class ActivitySpecialVipPayBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same object that is exposed as
   * contentRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once, in the constructor, with a view that bind has already
   * null-checked, so it stays non-null for the life of the binding.
   */
  @NonNull
  public final LinearLayout aheadHalfPart;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ProgressBar loading;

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
   * Not looked up by id: bind casts the root view itself, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvPayNotice;

  @NonNull
  public final TextView versionTv;

  @NonNull
  public final ImageView vipCenterBanner;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a view. Fields, parameters and the call in bind share one order, so adding a view
   * means changing all three together.
   */
  private ActivitySpecialVipPayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aheadHalfPart, @NonNull ImageView appIcon, @NonNull TextView appName,
      @NonNull ImageView back, @NonNull ProgressBar loading, @NonNull RelativeLayout navPanel,
      @NonNull TextView payBtn, @NonNull RelativeLayout payBtnView,
      @NonNull ImageView payImageAgree, @NonNull RecyclerView payModeRv,
      @NonNull LinearLayout payModeView, @NonNull RecyclerView payRechargeView,
      @NonNull TextView payTextAgreement, @NonNull LinearLayout payTextAgreementView,
      @NonNull RelativeLayout contentRoot, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvPayNotice, @NonNull TextView versionTv,
      @NonNull ImageView vipCenterBanner) {
    this.rootView = rootView;
    this.aheadHalfPart = aheadHalfPart;
    this.appIcon = appIcon;
    this.appName = appName;
    this.back = back;
    this.loading = loading;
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
    this.scrollView = scrollView;
    this.tvPayNotice = tvPayNotice;
    this.versionTv = versionTv;
    this.vipCenterBanner = vipCenterBanner;
  }

  /**
   * Meets the ViewBinding contract with the narrower RelativeLayout type, so callers get the
   * layout root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root's layout_ attributes are not turned into
   * LayoutParams by a parent.
   */
  @NonNull
  public static ActivitySpecialVipPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so it only supplies LayoutParams
    // for the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_special_vip_pay, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout that lacks a required id fails
    // here with the exception from bind.
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere, as long as it comes from this layout; if the root is not a
   * RelativeLayout, the contentRoot cast throws ClassCastException instead of the
   * NullPointerException below.
   */
  @NonNull
  public static ActivitySpecialVipPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path;
    // only a full pass through every lookup reaches the constructor call.
    missingId: {
      id = R.id.ahead_half_part;
      // findChildViewById searches the views under rootView and returns null when the id is
      // absent; each null result breaks out of the block at once, so later ids are never tried.
      LinearLayout aheadHalfPart = ViewBindings.findChildViewById(rootView, id);
      if (aheadHalfPart == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      // No id is set here because the root is used directly. This cast runs only after every
      // earlier lookup has passed, and id is reassigned by the next lookup.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_pay_notice;
      TextView tvPayNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNotice == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.vip_center_banner;
      ImageView vipCenterBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBanner == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; rootView is cast again for the private root,
      // and it is the same object that is passed as contentRoot.
      return new ActivitySpecialVipPayBinding((RelativeLayout) rootView, aheadHalfPart, appIcon,
          appName, back, loading, navPanel, payBtn, payBtnView, payImageAgree, payModeRv,
          payModeView, payRechargeView, payTextAgreement, payTextAgreementView, contentRoot,
          scrollView, tvPayNotice, versionTv, vipCenterBanner);
    }
    // id still holds the lookup that failed. For example, if app_name is missing, the two earlier
    // lookups succeed, id is R.id.app_name at the break, and getResourceName yields a name of the
    // form package:id/app_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
