/*
 * Holds typed references to the 27 required views of the fragment_mine layout, among them three
 * Switch controls, each with its own RelativeLayout row and TextView title. inflate builds the
 * layout and hands its root to bind. bind finds every child by id in a fixed order and stops at
 * the first one missing, throwing with that id's resource name. The private constructor receives
 * the views by position and stores each in a final field, so a binding either holds all 27
 * non-null views or is never created.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout about;

  @NonNull
  public final ImageView accountUserIcon;

  @NonNull
  public final RelativeLayout callUs;

  @NonNull
  public final RelativeLayout changeIcon;

  @NonNull
  public final RelativeLayout freezeFloat;

  /**
   * The freezeFloat row, this switch and freezeFloatTitle are three separate fields. The binding
   * links none of them, so any tie between a switch and its row is left to the caller.
   */
  @NonNull
  public final Switch freezeFloatSwitch;

  @NonNull
  public final TextView freezeFloatTitle;

  @NonNull
  public final RelativeLayout joinGroup;

  @NonNull
  public final RelativeLayout loginOut;

  @NonNull
  public final ImageView mineBack;

  @NonNull
  public final TextView openVipBtn;

  @NonNull
  public final RelativeLayout reversePassWord;

  @NonNull
  public final RelativeLayout sensorListenerClose;

  /**
   * Same three-part pattern as freezeFloat: row, switch and title come from three separate ids.
   */
  @NonNull
  public final Switch sensorListenerCloseSwitch;

  @NonNull
  public final TextView sensorListenerCloseTitle;

  @NonNull
  public final RelativeLayout setPasswordInterval;

  @NonNull
  public final ImageView setPasswordIntervalBack;

  @NonNull
  public final TextView setPasswordIntervalDuration;

  @NonNull
  public final TextView setPasswordIntervalTitle;

  @NonNull
  public final ImageView setVipBg;

  @NonNull
  public final RelativeLayout setVipView;

  @NonNull
  public final RelativeLayout skipPassword;

  @NonNull
  public final Switch skipPasswordSwitch;

  /**
   * Unlike the other two titles, this one is named after the switch rather than after its row.
   */
  @NonNull
  public final TextView skipPasswordSwitchTitle;

  @NonNull
  public final RelativeLayout useCourse;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userVipState;

  /**
   * Parameters are positional and many share a type: twelve RelativeLayouts, eight TextViews, four
   * ImageViews and three Switches. Swapping two of the same type still compiles, so the call in
   * bind must keep exactly this order.
   */
  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout about,
      @NonNull ImageView accountUserIcon, @NonNull RelativeLayout callUs,
      @NonNull RelativeLayout changeIcon, @NonNull RelativeLayout freezeFloat,
      @NonNull Switch freezeFloatSwitch, @NonNull TextView freezeFloatTitle,
      @NonNull RelativeLayout joinGroup, @NonNull RelativeLayout loginOut,
      @NonNull ImageView mineBack, @NonNull TextView openVipBtn,
      @NonNull RelativeLayout reversePassWord, @NonNull RelativeLayout sensorListenerClose,
      @NonNull Switch sensorListenerCloseSwitch, @NonNull TextView sensorListenerCloseTitle,
      @NonNull RelativeLayout setPasswordInterval, @NonNull ImageView setPasswordIntervalBack,
      @NonNull TextView setPasswordIntervalDuration, @NonNull TextView setPasswordIntervalTitle,
      @NonNull ImageView setVipBg, @NonNull RelativeLayout setVipView,
      @NonNull RelativeLayout skipPassword, @NonNull Switch skipPasswordSwitch,
      @NonNull TextView skipPasswordSwitchTitle, @NonNull RelativeLayout useCourse,
      @NonNull TextView userId, @NonNull TextView userVipState) {
    this.rootView = rootView;
    this.about = about;
    this.accountUserIcon = accountUserIcon;
    this.callUs = callUs;
    this.changeIcon = changeIcon;
    this.freezeFloat = freezeFloat;
    this.freezeFloatSwitch = freezeFloatSwitch;
    this.freezeFloatTitle = freezeFloatTitle;
    this.joinGroup = joinGroup;
    this.loginOut = loginOut;
    this.mineBack = mineBack;
    this.openVipBtn = openVipBtn;
    this.reversePassWord = reversePassWord;
    this.sensorListenerClose = sensorListenerClose;
    this.sensorListenerCloseSwitch = sensorListenerCloseSwitch;
    this.sensorListenerCloseTitle = sensorListenerCloseTitle;
    this.setPasswordInterval = setPasswordInterval;
    this.setPasswordIntervalBack = setPasswordIntervalBack;
    this.setPasswordIntervalDuration = setPasswordIntervalDuration;
    this.setPasswordIntervalTitle = setPasswordIntervalTitle;
    this.setVipBg = setVipBg;
    this.setVipView = setVipView;
    this.skipPassword = skipPassword;
    this.skipPasswordSwitch = skipPasswordSwitch;
    this.skipPasswordSwitchTitle = skipPasswordSwitchTitle;
    this.useCourse = useCourse;
    this.userId = userId;
    this.userVipState = userVipState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received and cast; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout's own root rather than parent; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.about;
      // findChildViewById searches below rootView. The result is cast to the variable's type on
      // assignment, so a view with this id but another class throws ClassCastException instead of
      // breaking out.
      RelativeLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.account_user_icon;
      ImageView accountUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountUserIcon == null) {
        break missingId;
      }

      id = R.id.call_us;
      RelativeLayout callUs = ViewBindings.findChildViewById(rootView, id);
      if (callUs == null) {
        break missingId;
      }

      id = R.id.change_icon;
      RelativeLayout changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.freeze_float;
      RelativeLayout freezeFloat = ViewBindings.findChildViewById(rootView, id);
      if (freezeFloat == null) {
        break missingId;
      }

      id = R.id.freeze_float_switch;
      // Each row is checked before its switch and title, so a layout missing both the freeze_float
      // row and its switch reports the row.
      Switch freezeFloatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (freezeFloatSwitch == null) {
        break missingId;
      }

      id = R.id.freeze_float_title;
      TextView freezeFloatTitle = ViewBindings.findChildViewById(rootView, id);
      if (freezeFloatTitle == null) {
        break missingId;
      }

      id = R.id.join_group;
      RelativeLayout joinGroup = ViewBindings.findChildViewById(rootView, id);
      if (joinGroup == null) {
        break missingId;
      }

      id = R.id.login_out;
      RelativeLayout loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.mine_back;
      ImageView mineBack = ViewBindings.findChildViewById(rootView, id);
      if (mineBack == null) {
        break missingId;
      }

      id = R.id.open_vip_btn;
      TextView openVipBtn = ViewBindings.findChildViewById(rootView, id);
      if (openVipBtn == null) {
        break missingId;
      }

      id = R.id.reverse_pass_word;
      RelativeLayout reversePassWord = ViewBindings.findChildViewById(rootView, id);
      if (reversePassWord == null) {
        break missingId;
      }

      id = R.id.sensor_listener_close;
      RelativeLayout sensorListenerClose = ViewBindings.findChildViewById(rootView, id);
      if (sensorListenerClose == null) {
        break missingId;
      }

      id = R.id.sensor_listener_close_switch;
      Switch sensorListenerCloseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sensorListenerCloseSwitch == null) {
        break missingId;
      }

      id = R.id.sensor_listener_close_title;
      TextView sensorListenerCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (sensorListenerCloseTitle == null) {
        break missingId;
      }

      id = R.id.set_password_interval;
      RelativeLayout setPasswordInterval = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordInterval == null) {
        break missingId;
      }

      // Four ids share the set_password_interval prefix. Each is checked on its own, so the
      // message names the exact view missing rather than the group.
      id = R.id.set_password_interval_back;
      ImageView setPasswordIntervalBack = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordIntervalBack == null) {
        break missingId;
      }

      id = R.id.set_password_interval_duration;
      TextView setPasswordIntervalDuration = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordIntervalDuration == null) {
        break missingId;
      }

      id = R.id.set_password_interval_title;
      TextView setPasswordIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordIntervalTitle == null) {
        break missingId;
      }

      id = R.id.set_vip_bg;
      ImageView setVipBg = ViewBindings.findChildViewById(rootView, id);
      if (setVipBg == null) {
        break missingId;
      }

      id = R.id.set_vip_view;
      RelativeLayout setVipView = ViewBindings.findChildViewById(rootView, id);
      if (setVipView == null) {
        break missingId;
      }

      id = R.id.skip_password;
      RelativeLayout skipPassword = ViewBindings.findChildViewById(rootView, id);
      if (skipPassword == null) {
        break missingId;
      }

      id = R.id.skip_password_switch;
      Switch skipPasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (skipPasswordSwitch == null) {
        break missingId;
      }

      id = R.id.skip_password_switch_title;
      TextView skipPasswordSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (skipPasswordSwitchTitle == null) {
        break missingId;
      }

      id = R.id.use_course;
      RelativeLayout useCourse = ViewBindings.findChildViewById(rootView, id);
      if (useCourse == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_vip_state;
      TextView userVipState = ViewBindings.findChildViewById(rootView, id);
      if (userVipState == null) {
        break missingId;
      }

      // Arguments must line up one for one with the constructor's parameter list. The cast
      // requires the layout's root to be a RelativeLayout.
      return new FragmentMineBinding((RelativeLayout) rootView, about, accountUserIcon, callUs,
          changeIcon, freezeFloat, freezeFloatSwitch, freezeFloatTitle, joinGroup, loginOut,
          mineBack, openVipBtn, reversePassWord, sensorListenerClose, sensorListenerCloseSwitch,
          sensorListenerCloseTitle, setPasswordInterval, setPasswordIntervalBack,
          setPasswordIntervalDuration, setPasswordIntervalTitle, setVipBg, setVipView, skipPassword,
          skipPasswordSwitch, skipPasswordSwitchTitle, useCourse, userId, userVipState);
    }
    // id holds the id that failed. If every view through open_vip_btn is found but
    // reverse_pass_word is not, id is R.id.reverse_pass_word, the message ends with its resource
    // name, and the 15 later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means no caller ever receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
