/*
 * Looks up the views of the fragment_privacy_check layout once and keeps them in typed final
 * fields, so callers can reach each view without searching the tree again. A caller either uses
 * one of the two inflate overloads, which inflate the layout and pass its root to bind, or passes
 * a root it already has straight to bind. bind finds every required child by id in a fixed order
 * and wraps each of the four permission cards in its own ItemPcPermCardBinding. It calls the
 * private constructor only after every lookup has succeeded. The first failed lookup stops the
 * chain and throws an exception naming the missing resource.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordabex.home.privacycheck.PrivacyRiskRingView;
import com.tordabex.home.privacycheck.PrivacySpotlightView;
import com.location.appyincang64.R;

/**
 * Each field is assigned once, in the constructor, and only from views that bind has already
 * checked for null. A live instance therefore never holds a null view reference.
 */
public final class FragmentPrivacyCheckBinding implements ViewBinding {
  /**
   * This is the view that getRoot returns. It is the same object that rootLayout holds, because
   * bind casts the one root into both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mineEntry;

  @NonNull
  public final View pcAttentionBar;

  @NonNull
  public final TextView pcAttentionDesc;

  @NonNull
  public final ImageView pcAttentionIcon;

  @NonNull
  public final FrameLayout pcAttentionIconBox;

  @NonNull
  public final TextView pcAttentionTitle;

  @NonNull
  public final FrameLayout pcCardAttention;

  @NonNull
  public final FrameLayout pcCardThirdParty;

  @NonNull
  public final LinearLayout pcLevelPill;

  /**
   * The camera, clipboard, location and mic fields all hold a nested binding of the same type.
   * Each card's inner views are reached through its own binding, not through fields on this class.
   */
  @NonNull
  public final ItemPcPermCardBinding pcPermCardCamera;

  @NonNull
  public final ItemPcPermCardBinding pcPermCardClipboard;

  @NonNull
  public final ItemPcPermCardBinding pcPermCardLocation;

  @NonNull
  public final ItemPcPermCardBinding pcPermCardMic;

  @NonNull
  public final View pcPillDot;

  @NonNull
  public final TextView pcPillText;

  @NonNull
  public final TextView pcReadyTitle;

  @NonNull
  public final FrameLayout pcRingCard;

  @NonNull
  public final TextView pcRingLabel;

  @NonNull
  public final TextView pcRingNumber;

  @NonNull
  public final TextView pcRingSub;

  @NonNull
  public final PrivacyRiskRingView pcRingView;

  /**
   * This field is not found by an id lookup. bind casts the root view into it, so it duplicates
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final NestedScrollView pcScroll;

  @NonNull
  public final PrivacySpotlightView pcSpotlight;

  @NonNull
  public final FrameLayout pcStartBtn;

  @NonNull
  public final TextView pcStartText;

  @NonNull
  public final View pcThirdPartyBar;

  @NonNull
  public final TextView pcThirdPartyDesc;

  @NonNull
  public final ImageView pcThirdPartyIcon;

  @NonNull
  public final FrameLayout pcThirdPartyIconBox;

  @NonNull
  public final TextView pcThirdPartyTitle;

  @NonNull
  public final TextView pcTitle1;

  @NonNull
  public final TextView pcTitle2;

  @NonNull
  public final View pcTopGradient;

  @NonNull
  public final FrameLayout pcVipCard;

  @NonNull
  public final ImageView pcVipClose;

  @NonNull
  public final TextView pcVipJoinBtn;

  /**
   * The constructor is private, so instances come only from bind. That keeps the rule that every
   * argument was checked for null before the object exists.
   */
  private FragmentPrivacyCheckBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mineEntry,
      @NonNull View pcAttentionBar, @NonNull TextView pcAttentionDesc,
      @NonNull ImageView pcAttentionIcon, @NonNull FrameLayout pcAttentionIconBox,
      @NonNull TextView pcAttentionTitle, @NonNull FrameLayout pcCardAttention,
      @NonNull FrameLayout pcCardThirdParty, @NonNull LinearLayout pcLevelPill,
      @NonNull ItemPcPermCardBinding pcPermCardCamera,
      @NonNull ItemPcPermCardBinding pcPermCardClipboard,
      @NonNull ItemPcPermCardBinding pcPermCardLocation,
      @NonNull ItemPcPermCardBinding pcPermCardMic, @NonNull View pcPillDot,
      @NonNull TextView pcPillText, @NonNull TextView pcReadyTitle,
      @NonNull FrameLayout pcRingCard, @NonNull TextView pcRingLabel,
      @NonNull TextView pcRingNumber, @NonNull TextView pcRingSub,
      @NonNull PrivacyRiskRingView pcRingView, @NonNull RelativeLayout rootLayout,
      @NonNull NestedScrollView pcScroll, @NonNull PrivacySpotlightView pcSpotlight,
      @NonNull FrameLayout pcStartBtn, @NonNull TextView pcStartText,
      @NonNull View pcThirdPartyBar, @NonNull TextView pcThirdPartyDesc,
      @NonNull ImageView pcThirdPartyIcon, @NonNull FrameLayout pcThirdPartyIconBox,
      @NonNull TextView pcThirdPartyTitle, @NonNull TextView pcTitle1, @NonNull TextView pcTitle2,
      @NonNull View pcTopGradient, @NonNull FrameLayout pcVipCard, @NonNull ImageView pcVipClose,
      @NonNull TextView pcVipJoinBtn) {
    this.rootView = rootView;
    this.mineEntry = mineEntry;
    this.pcAttentionBar = pcAttentionBar;
    this.pcAttentionDesc = pcAttentionDesc;
    this.pcAttentionIcon = pcAttentionIcon;
    this.pcAttentionIconBox = pcAttentionIconBox;
    this.pcAttentionTitle = pcAttentionTitle;
    this.pcCardAttention = pcCardAttention;
    this.pcCardThirdParty = pcCardThirdParty;
    this.pcLevelPill = pcLevelPill;
    this.pcPermCardCamera = pcPermCardCamera;
    this.pcPermCardClipboard = pcPermCardClipboard;
    this.pcPermCardLocation = pcPermCardLocation;
    this.pcPermCardMic = pcPermCardMic;
    this.pcPillDot = pcPillDot;
    this.pcPillText = pcPillText;
    this.pcReadyTitle = pcReadyTitle;
    this.pcRingCard = pcRingCard;
    this.pcRingLabel = pcRingLabel;
    this.pcRingNumber = pcRingNumber;
    this.pcRingSub = pcRingSub;
    this.pcRingView = pcRingView;
    this.rootLayout = rootLayout;
    this.pcScroll = pcScroll;
    this.pcSpotlight = pcSpotlight;
    this.pcStartBtn = pcStartBtn;
    this.pcStartText = pcStartText;
    this.pcThirdPartyBar = pcThirdPartyBar;
    this.pcThirdPartyDesc = pcThirdPartyDesc;
    this.pcThirdPartyIcon = pcThirdPartyIcon;
    this.pcThirdPartyIconBox = pcThirdPartyIconBox;
    this.pcThirdPartyTitle = pcThirdPartyTitle;
    this.pcTitle1 = pcTitle1;
    this.pcTitle2 = pcTitle2;
    this.pcTopGradient = pcTopGradient;
    this.pcVipCard = pcVipCard;
    this.pcVipClose = pcVipClose;
    this.pcVipJoinBtn = pcVipJoinBtn;
  }

  /**
   * The return type is narrowed to RelativeLayout, so callers get the root in its concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so the root's XML layout parameters are not
    // resolved against any container. The result is also not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false. Passing true would make
    // LayoutInflater return the parent instead of the layout root, and bind needs the layout root.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_privacy_check, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so inflating the layout and binding an existing root give
    // the same checks and the same object graph.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. It is cast once partway through the chain and again in the
   * final constructor call, so any other root type fails with a ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public static FragmentPrivacyCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A labeled block lets any failed lookup jump straight to the error path. At that moment id
    // still holds the failing resource id. For example, if pc_ring_label is absent, id equals
    // R.id.pc_ring_label, every later lookup is skipped, and the exception names that resource.
    missingId: {
      // The lookups run top to bottom, and the first absent view ends the chain. If several views
      // are missing, only the earliest one in this order is reported.
      id = R.id.iv_mine_entry;
      // ViewBindings.findChildViewById walks the children of the root and searches inside each
      // one. A match on the root's own id is therefore not what these lookups rely on.
      ImageView mineEntry = ViewBindings.findChildViewById(rootView, id);
      if (mineEntry == null) {
        break missingId;
      }

      id = R.id.pc_attention_bar;
      View pcAttentionBar = ViewBindings.findChildViewById(rootView, id);
      if (pcAttentionBar == null) {
        break missingId;
      }

      id = R.id.pc_attention_desc;
      TextView pcAttentionDesc = ViewBindings.findChildViewById(rootView, id);
      if (pcAttentionDesc == null) {
        break missingId;
      }

      id = R.id.pc_attention_icon;
      ImageView pcAttentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (pcAttentionIcon == null) {
        break missingId;
      }

      id = R.id.pc_attention_icon_box;
      FrameLayout pcAttentionIconBox = ViewBindings.findChildViewById(rootView, id);
      if (pcAttentionIconBox == null) {
        break missingId;
      }

      id = R.id.pc_attention_title;
      TextView pcAttentionTitle = ViewBindings.findChildViewById(rootView, id);
      if (pcAttentionTitle == null) {
        break missingId;
      }

      id = R.id.pc_card_attention;
      FrameLayout pcCardAttention = ViewBindings.findChildViewById(rootView, id);
      if (pcCardAttention == null) {
        break missingId;
      }

      id = R.id.pc_card_third_party;
      FrameLayout pcCardThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (pcCardThirdParty == null) {
        break missingId;
      }

      id = R.id.pc_level_pill;
      LinearLayout pcLevelPill = ViewBindings.findChildViewById(rootView, id);
      if (pcLevelPill == null) {
        break missingId;
      }

      id = R.id.pc_perm_card_camera;
      // This lookup is typed as a plain View because the id marks an included card layout. The
      // card's own inner views are resolved by the nested binding below.
      View pcPermCardCamera = ViewBindings.findChildViewById(rootView, id);
      if (pcPermCardCamera == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so ItemPcPermCardBinding.bind is
      // never handed a null view.
      ItemPcPermCardBinding binding_pcPermCardCamera = ItemPcPermCardBinding.bind(pcPermCardCamera);

      id = R.id.pc_perm_card_clipboard;
      View pcPermCardClipboard = ViewBindings.findChildViewById(rootView, id);
      if (pcPermCardClipboard == null) {
        break missingId;
      }
      // The clipboard card follows the same pattern as the camera card: find the card by id, stop
      // if it is absent, then bind its own children.
      ItemPcPermCardBinding binding_pcPermCardClipboard = ItemPcPermCardBinding.bind(pcPermCardClipboard);

      id = R.id.pc_perm_card_location;
      View pcPermCardLocation = ViewBindings.findChildViewById(rootView, id);
      if (pcPermCardLocation == null) {
        break missingId;
      }
      // The location card is bound the same way, again directly after its null check.
      ItemPcPermCardBinding binding_pcPermCardLocation = ItemPcPermCardBinding.bind(pcPermCardLocation);

      id = R.id.pc_perm_card_mic;
      View pcPermCardMic = ViewBindings.findChildViewById(rootView, id);
      if (pcPermCardMic == null) {
        break missingId;
      }
      // The mic card is bound last of the four. All four card bindings are created before the
      // ring, scroll and header lookups continue.
      ItemPcPermCardBinding binding_pcPermCardMic = ItemPcPermCardBinding.bind(pcPermCardMic);

      id = R.id.pc_pill_dot;
      View pcPillDot = ViewBindings.findChildViewById(rootView, id);
      if (pcPillDot == null) {
        break missingId;
      }

      id = R.id.pc_pill_text;
      TextView pcPillText = ViewBindings.findChildViewById(rootView, id);
      if (pcPillText == null) {
        break missingId;
      }

      id = R.id.pc_ready_title;
      TextView pcReadyTitle = ViewBindings.findChildViewById(rootView, id);
      if (pcReadyTitle == null) {
        break missingId;
      }

      id = R.id.pc_ring_card;
      FrameLayout pcRingCard = ViewBindings.findChildViewById(rootView, id);
      if (pcRingCard == null) {
        break missingId;
      }

      id = R.id.pc_ring_label;
      TextView pcRingLabel = ViewBindings.findChildViewById(rootView, id);
      if (pcRingLabel == null) {
        break missingId;
      }

      id = R.id.pc_ring_number;
      TextView pcRingNumber = ViewBindings.findChildViewById(rootView, id);
      if (pcRingNumber == null) {
        break missingId;
      }

      id = R.id.pc_ring_sub;
      TextView pcRingSub = ViewBindings.findChildViewById(rootView, id);
      if (pcRingSub == null) {
        break missingId;
      }

      id = R.id.pc_ring_view;
      PrivacyRiskRingView pcRingView = ViewBindings.findChildViewById(rootView, id);
      if (pcRingView == null) {
        break missingId;
      }

      // This step has no lookup and cannot break. id keeps the value R.id.pc_ring_view here, which
      // does not matter because the cast either succeeds or throws on its own.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.pc_scroll;
      // From this point the search resumes on the same root. Views inside the scroll container are
      // still found, because the search descends through every level of children.
      NestedScrollView pcScroll = ViewBindings.findChildViewById(rootView, id);
      if (pcScroll == null) {
        break missingId;
      }

      id = R.id.pc_spotlight;
      PrivacySpotlightView pcSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (pcSpotlight == null) {
        break missingId;
      }

      id = R.id.pc_start_btn;
      FrameLayout pcStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (pcStartBtn == null) {
        break missingId;
      }

      id = R.id.pc_start_text;
      TextView pcStartText = ViewBindings.findChildViewById(rootView, id);
      if (pcStartText == null) {
        break missingId;
      }

      id = R.id.pc_third_party_bar;
      View pcThirdPartyBar = ViewBindings.findChildViewById(rootView, id);
      if (pcThirdPartyBar == null) {
        break missingId;
      }

      id = R.id.pc_third_party_desc;
      TextView pcThirdPartyDesc = ViewBindings.findChildViewById(rootView, id);
      if (pcThirdPartyDesc == null) {
        break missingId;
      }

      id = R.id.pc_third_party_icon;
      ImageView pcThirdPartyIcon = ViewBindings.findChildViewById(rootView, id);
      if (pcThirdPartyIcon == null) {
        break missingId;
      }

      id = R.id.pc_third_party_icon_box;
      FrameLayout pcThirdPartyIconBox = ViewBindings.findChildViewById(rootView, id);
      if (pcThirdPartyIconBox == null) {
        break missingId;
      }

      id = R.id.pc_third_party_title;
      TextView pcThirdPartyTitle = ViewBindings.findChildViewById(rootView, id);
      if (pcThirdPartyTitle == null) {
        break missingId;
      }

      id = R.id.pc_title_1;
      TextView pcTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (pcTitle1 == null) {
        break missingId;
      }

      id = R.id.pc_title_2;
      TextView pcTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (pcTitle2 == null) {
        break missingId;
      }

      id = R.id.pc_top_gradient;
      View pcTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (pcTopGradient == null) {
        break missingId;
      }

      id = R.id.pc_vip_card;
      FrameLayout pcVipCard = ViewBindings.findChildViewById(rootView, id);
      if (pcVipCard == null) {
        break missingId;
      }

      id = R.id.pc_vip_close;
      ImageView pcVipClose = ViewBindings.findChildViewById(rootView, id);
      if (pcVipClose == null) {
        break missingId;
      }

      id = R.id.pc_vip_join_btn;
      TextView pcVipJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (pcVipJoinBtn == null) {
        break missingId;
      }

      // Construction happens only inside the labeled block, after the last null check. Falling out
      // of the block therefore always means some lookup failed.
      return new FragmentPrivacyCheckBinding((RelativeLayout) rootView, mineEntry, pcAttentionBar,
          pcAttentionDesc, pcAttentionIcon, pcAttentionIconBox, pcAttentionTitle, pcCardAttention,
          pcCardThirdParty, pcLevelPill, binding_pcPermCardCamera, binding_pcPermCardClipboard,
          binding_pcPermCardLocation, binding_pcPermCardMic, pcPillDot, pcPillText, pcReadyTitle,
          pcRingCard, pcRingLabel, pcRingNumber, pcRingSub, pcRingView, rootLayout, pcScroll,
          pcSpotlight, pcStartBtn, pcStartText, pcThirdPartyBar, pcThirdPartyDesc, pcThirdPartyIcon,
          pcThirdPartyIconBox, pcThirdPartyTitle, pcTitle1, pcTitle2, pcTopGradient, pcVipCard,
          pcVipClose, pcVipJoinBtn);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. A
    // missing close icon, for example, would be reported with the entry pc_vip_close. That makes
    // the failure traceable to the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partly filled binding, means a caller never receives
    // an instance with absent views. A layout that has lost a required id fails at bind time, not
    // later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
