/*
 * Drives a privacy-checkup screen that mirrors the shared PrivacyScanEngine singleton, which is
 * idle (state 0), scanning (state 1) or finished (state 2). initView registers the fragment as the
 * engine's listener, wires the click handlers, draws the current state and may start a silent
 * scan. The engine then calls onProgress and onFinished, which update the ring number and draw the
 * results. Results are styled by risk level, and for non-VIP users who have not dismissed it, an
 * upgrade card is overlaid with a spotlight around the ring. The flags below carry state between
 * clicks, lifecycle callbacks and engine callbacks.
 */
package com.tordabex.home.privacycheck;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordabex.base.NewBaseFragment;
import com.tordabex.databinding.FragmentPrivacyCheckBinding;
import com.tordabex.home.MineActivity;
import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.VipCenterActivity;
import com.tordabex.home.dialog.PrivacyAppListPermissionDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.location.appyincang64.R;

import java.util.List;

/**
 * Privacy-checkup home page.
 *
 * Tied to:
 * - {@link PrivacyScanEngine} for the scan state machine
 * - {@link PrivacyAppListActivity} for filtered lists
 * - {@link VipCenterActivity} for the upgrade flow
 * - {@link com.tordabex.home.MineActivity} for the "My" page
 */
public class PrivacyCheckFragment extends NewBaseFragment<FragmentPrivacyCheckBinding>
        implements PrivacyScanEngine.Listener, View.OnClickListener {

    /**
     * Created lazily by startRotateAnimation and set to null by stopRotateAnimation and
     * onDestroyView, so each new spin builds an animator that targets the ring view of the current
     * binding.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Set by the banner's close button and cleared whenever startScan proceeds; while it is true,
     * showResultState does not show the upgrade hint.
     */
    private boolean userDismissedBanner;
    /** True while waiting for the user to come back from VipCenterActivity. */
    private boolean upgradePending;
    /**
     * Set in startScan only when the engine was idle before the call; showScanningState spins the
     * ring only while it is true, and showResultState and showIdleState clear it.
     */
    private boolean pendingScanAnimation;
    /**
     * Keeps the permission dialog from being shown twice; the dialog's dismiss listener resets it.
     */
    private boolean permissionDialogShown;
    /**
     * Built on first use in showPermissionDialog, then reused with the same listeners.
     */
    private PrivacyAppListPermissionDialog permissionDialog;

    @Override
    protected FragmentPrivacyCheckBinding createBinding() {
        return FragmentPrivacyCheckBinding.inflate(getLayoutInflater());
    }

    /** Scans are currently always allowed. */
    private boolean canScan() {
        // startScan checks this before each scan; a false result would put the screen back to
        // idle, and a non-silent request would also show the permission dialog.
        return true;
    }

    @Override
    protected void initView() {
        bindMineButton();
        initPermissionRows();
        binding.pcStartBtn.setOnClickListener(this);
        binding.pcCardThirdParty.setOnClickListener(this);
        binding.pcCardAttention.setOnClickListener(this);

        // VIP hint buttons
        binding.pcVipJoinBtn.setOnClickListener(this::onUpgradeClick);
        binding.pcVipClose.setOnClickListener(this::onDismissBannerClick);

        // The fragment becomes the engine's listener so progress and finish callbacks reach it;
        // onDestroyView clears the listener and onHiddenChanged sets it again.
        PrivacyScanEngine engine = PrivacyScanEngine.getInstance();
        engine.setListener(this);

        // Permission rows open the filtered app lists
        binding.pcPermCardLocation.getRoot().setOnClickListener(this::onLocationRowClick);
        binding.pcPermCardMic.getRoot().setOnClickListener(this::onMicRowClick);
        binding.pcPermCardCamera.getRoot().setOnClickListener(this::onCameraRowClick);
        binding.pcPermCardClipboard.getRoot().setOnClickListener(this::onClipboardRowClick);

        // Draws the engine's current state first, so a fragment recreated during or after a scan
        // shows the scanning or result view.
        refreshScanState();

        // No scan requested yet and the engine is idle: start a silent scan.
        if (!engine.isScanRequested() && engine.getState() == 0) {
            startScan(true);
        } else if (engine.getState() == 0) {
            showIdleState();
        }
    }

    // ==================== Click handlers ====================

    private void onUpgradeClick(View v) {
        // Hides the spotlight and card before leaving; upgradePending tells onResume to decide
        // again on the hint when the user returns.
        hideResultViews();
        upgradePending = true;
        VipCenterActivity.start4(requireContext());
    }

    private void onDismissBannerClick(View v) {
        // Only hides the overlay; the flag keeps showResultState from showing it again until the
        // next scan starts.
        hideResultViews();
        userDismissedBanner = true;
    }

    private void onLocationRowClick(View v) {
        // All four row handlers go through openAppList, which checks VIP status before opening a
        // list.
        openAppList(PrivacyScanEngine.ListType.LOCATION);
    }

    private void onMicRowClick(View v) {
        openAppList(PrivacyScanEngine.ListType.MIC);
    }

    private void onCameraRowClick(View v) {
        openAppList(PrivacyScanEngine.ListType.CAMERA);
    }

    private void onClipboardRowClick(View v) {
        openAppList(PrivacyScanEngine.ListType.CLIPBOARD);
    }

    private void onMineClick(View v) {
        AnalyticsUtils.trackMemberEvent("104001", "我的页面", "用户进入我的页面");
        MineActivity.start(requireContext());
    }

    /**
     * Receives each card's icon box view as row, so the background is applied to the icon box, not
     * to the card root. Every permission card uses the same included layout and differs only by
     * these three resources.
     */
    private void bindPermissionRow(View row, ImageView icon, TextView title,
                     int bgRes, int iconRes, int textRes) {
        row.setBackgroundResource(bgRes);
        icon.setImageResource(iconRes);
        title.setText(textRes);
    }

    private void initPermissionRows() {
        // Sets only static icons and labels; the counts are filled later by
        // updatePermissionCounts.
        bindPermissionRow(binding.pcPermCardLocation.pcPermIconBox, binding.pcPermCardLocation.pcPermIcon,
                binding.pcPermCardLocation.pcPermLabel, R.drawable.bg_pc_perm_icon_location,
                R.drawable.ic_pc_perm_location, R.string.pc_perm_location);
        bindPermissionRow(binding.pcPermCardMic.pcPermIconBox, binding.pcPermCardMic.pcPermIcon,
                binding.pcPermCardMic.pcPermLabel, R.drawable.bg_pc_perm_icon_mic,
                R.drawable.ic_pc_perm_mic, R.string.pc_perm_mic);
        bindPermissionRow(binding.pcPermCardCamera.pcPermIconBox, binding.pcPermCardCamera.pcPermIcon,
                binding.pcPermCardCamera.pcPermLabel, R.drawable.bg_pc_perm_icon_camera,
                R.drawable.ic_pc_perm_camera, R.string.pc_perm_camera);
        bindPermissionRow(binding.pcPermCardClipboard.pcPermIconBox, binding.pcPermCardClipboard.pcPermIcon,
                binding.pcPermCardClipboard.pcPermLabel, R.drawable.bg_pc_perm_icon_clipboard,
                R.drawable.ic_pc_perm_clipboard, R.string.pc_perm_clipboard);
    }

    // ==================== Scan state machine ====================

    private void openAppList(PrivacyScanEngine.ListType listType) {
        PrivacyScanEngine engine = PrivacyScanEngine.getInstance();
        // Non-VIP users are sent to the upgrade page instead
        if (!isVipUser()) {
            VipCenterActivity.start4(requireContext());
            return;
        }
        PrivacyAppListActivity.start(requireContext(), listType);
    }

    private void refreshScanState() {
        PrivacyScanEngine engine = PrivacyScanEngine.getInstance();
        // Maps engine state to a view: 2 draws results, 1 draws scanning, and any other value
        // draws the idle view.
        if (engine.getState() == 2) {
            // Scan already has results — restore scanned state.
            showResultState();
            // After results the button is enabled so the user can scan again; in the scanning
            // branch, showScanningState disables it instead.
            setScanButtonEnabled(true);
        } else if (engine.getState() == 1) {
            // A scan is in progress.
            showScanningState();
        } else {
            // No scan has been run yet.
            showIdleState();
            setScanButtonEnabled(true);
        }
    }

    private void bindMineButton() {
        binding.mineEntry.setOnClickListener(this::onMineClick);
    }

    // ==================== Permission rows ====================

    private void showPermissionDialog() {
        // Returns when the fragment has no context, before requireContext could throw.
        if (getContext() == null) return;
        if (permissionDialog == null) {
            permissionDialog = new PrivacyAppListPermissionDialog(requireContext());
            permissionDialog.setGrantListener(this::requestAppListPermission);
            permissionDialog.setDismissListener(() -> permissionDialogShown = false);
        }
        // Shows the dialog only if it is not already up; dismissing it clears the flag so it can
        // be shown again.
        if (!permissionDialogShown) {
            permissionDialogShown = true;
            permissionDialog.show();
        }
    }

    private void requestAppListPermission() {
        if (getContext() == null) return;
        // Requests the installed-apps permission through XXPermissions. A full grant starts a
        // non-silent scan, a partial grant changes nothing, and a denial returns the screen to
        // idle with the button usable.
        XXPermissions.with(this)
                .permission("com.android.permission.GET_INSTALLED_APPS")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            startScan(false);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        showIdleState();
                        setScanButtonEnabled(true);
                    }
                });
    }

    private float[] getRingCenterInWindow() {
        // Returns null before layout, while the ring still has zero width; showUpgradeHint then
        // shows the spotlight without moving it.
        if (binding.pcRingView.getWidth() == 0) return null;
        int[] ringLoc = new int[2];
        int[] rootLoc = new int[2];
        binding.pcRingView.getLocationInWindow(ringLoc);
        binding.getRoot().getLocationInWindow(rootLoc);
        // Gives the ring's centre relative to the root view, plus a radius of half the ring width
        // plus 6dp. Example: ring at window (100, 300), 200 px wide and high, root at (0, 80),
        // density 3 gives (200, 320, 118).
        return new float[]{
                ringLoc[0] + binding.pcRingView.getWidth() / 2f - rootLoc[0],
                ringLoc[1] + binding.pcRingView.getHeight() / 2f - rootLoc[1],
                binding.pcRingView.getWidth() / 2f + 6f * getResources().getDisplayMetrics().density
        };
    }

    private void setScanButtonEnabled(boolean enabled) {
        binding.pcStartBtn.setEnabled(enabled);
        // A disabled button is drawn at half opacity, so its look follows the enabled state.
        binding.pcStartBtn.setAlpha(enabled ? 1f : 0.5f);
    }

    private void setCountText(TextView tv, int count) {
        tv.setText(String.valueOf(count));
    }

    private void updatePermissionCounts() {
        PrivacyScanEngine engine = PrivacyScanEngine.getInstance();
        // The counts come from the engine for each category; they are refreshed in both the idle
        // and result views.
        setCountText(binding.pcPermCardLocation.pcPermNumber, engine.countAppsWith(PermCategory.LOCATION));
        setCountText(binding.pcPermCardMic.pcPermNumber, engine.countAppsWith(PermCategory.MIC));
        setCountText(binding.pcPermCardCamera.pcPermNumber, engine.countAppsWith(PermCategory.CAMERA));
        setCountText(binding.pcPermCardClipboard.pcPermNumber, engine.countAppsWith(PermCategory.CLIPBOARD));
    }

    // ==================== UI state transitions ====================

    private void startScan(boolean silent) {
        // This path leaves the scan unstarted: the screen goes idle, and the dialog appears only
        // for a user-initiated request.
        if (!canScan()) {
            showIdleState();
            setScanButtonEnabled(true);
            if (!silent) showPermissionDialog();
            return;
        }
        // A new scan lets the upgrade hint show again once results arrive.
        userDismissedBanner = false;
        // Read before engine.startScan changes the state, so only a start from idle spins the
        // ring; a start from state 1 or 2 leaves the ring drawing as it is.
        pendingScanAnimation = PrivacyScanEngine.getInstance().getState() == 0;

        PrivacyScanEngine.getInstance().startScan(requireContext(), !silent);
        // Draws the scanning view right away, which disables the start button until the results or
        // the idle view enable it again.
        showScanningState();
    }

    private void hideResultViews() {
        // Returns when there is no binding, because onHiddenChanged and the click handlers can
        // call this outside the view's lifetime.
        if (binding == null) return;
        binding.pcSpotlight.setVisibility(View.GONE);
        binding.pcVipCard.setVisibility(View.GONE);
    }

    private boolean isVipUser() {
        return UserUtils.getVipStatus() == 1;
    }

    private void showScanningState() {
        // Sets the attention texts to the scanning message; the ring number is then driven by
        // onProgress.
        setScanButtonEnabled(false);
        binding.pcAttentionTitle.setText(R.string.pc_scanning);
        binding.pcAttentionDesc.setText(R.string.pc_run_check);
        if (pendingScanAnimation) {
            // State -2 is the ring's scanning look, set only together with the rotation.
            binding.pcRingView.setState(-2);
            startRotateAnimation();
        }
    }

    private void showUpgradeHint() {
        // Returns when the card is already visible, so the spotlight is not recomputed or shown
        // twice.
        if (binding == null || binding.pcVipCard.getVisibility() == View.VISIBLE) return;
        float[] loc = getRingCenterInWindow();
        if (loc != null) {
            binding.pcSpotlight.setSpotlight(loc[0], loc[1], loc[2]);
        }
        binding.pcSpotlight.setVisibility(View.VISIBLE);
        binding.pcVipCard.setVisibility(View.VISIBLE);
    }

    private void showResultState() {
        // Clears the flag and stops the spin before drawing, which also resets the ring's rotation
        // to zero.
        pendingScanAnimation = false;
        stopRotateAnimation();
        PrivacyScanEngine engine = PrivacyScanEngine.getInstance();
        int totalRisk = engine.getTotalRiskScore();
        int level = engine.getRiskLevel();

        int levelColor;
        int pillTextRes;
        int arcState;
        // Level 2 uses the high-risk colour and text, level 1 the moderate ones, and 0 or any
        // other value falls to the low-risk styling. Example: a level of 5 gets the low-risk
        // colour and pill.
        switch (level) {
            case 2:
                levelColor = Color.parseColor("#FF3F3F");
                pillTextRes = R.string.pc_high_risk;
                arcState = 2;
                break;
            case 1:
                levelColor = Color.parseColor("#FFA73B");
                pillTextRes = R.string.pc_moderate_risk;
                arcState = 1;
                break;
            case 0:
            default:
                levelColor = Color.parseColor("#0FE496");
                pillTextRes = R.string.pc_low_risk;
                arcState = 0;
                break;
        }

        // Ring + label
        binding.pcRingView.setState(arcState);
        // Uses the same level mapping as above to pick the ring card background.
        switch (level) {
            case 2:
                binding.pcRingCard.setBackgroundResource(R.drawable.bg_pc_ring_card_high);
                break;
            case 1:
                binding.pcRingCard.setBackgroundResource(R.drawable.bg_pc_ring_card_moderate);
                break;
            case 0:
            default:
                binding.pcRingCard.setBackgroundResource(R.drawable.bg_pc_ring_card_low);
                break;
        }
        binding.pcRingNumber.setText(String.valueOf(totalRisk));
        binding.pcRingNumber.setTextColor(Color.WHITE);
        binding.pcRingLabel.setTextColor(Color.WHITE);
        binding.pcReadyTitle.setVisibility(View.GONE);
        binding.pcLevelPill.setVisibility(View.VISIBLE);
        // mutate() gives the dot its own drawable state, so the tint does not reach other views
        // that share the same background.
        binding.pcPillDot.getBackground().mutate().setTint(levelColor);
        binding.pcPillText.setTextColor(levelColor);
        binding.pcPillText.setText(pillTextRes);
        // Unlike the switches, these checks compare with 0 and 1 directly: any non-zero level gets
        // the action text and, unless it is 1, the red icon box and bar.
        binding.pcRingSub.setText(level == 0
                ? R.string.pc_well_protected
                : R.string.pc_action_recommended);
        binding.pcRingSub.setTextColor(Color.WHITE);

        // Attention card
        if (level == 0) {
            binding.pcAttentionTitle.setText(R.string.pc_all_clear);
            binding.pcAttentionDesc.setText(R.string.pc_all_clear_desc);
            binding.pcAttentionIconBox.setBackgroundResource(R.drawable.bg_pc_icon_green);
            binding.pcAttentionBar.setBackgroundResource(R.drawable.bg_pc_left_bar_green);
        } else {
            binding.pcAttentionTitle.setText(R.string.pc_attention_title);
            binding.pcAttentionDesc.setText(R.string.pc_attention_desc);
            int iconBg = level == 1
                    ? R.drawable.bg_pc_icon_orange : R.drawable.bg_pc_icon_red;
            int barBg = level == 1
                    ? R.drawable.bg_pc_left_bar_orange : R.drawable.bg_pc_left_bar_red;
            binding.pcAttentionIconBox.setBackgroundResource(iconBg);
            binding.pcAttentionBar.setBackgroundResource(barBg);
        }
        // The high-risk icon is used only at level 2; levels 0 and 1 keep the shield.
        binding.pcAttentionIcon.setImageResource(
                level == 2
                        ? R.drawable.ic_pc_card_high
                        : R.drawable.ic_pc_card_shield);

        // applyRiskTheme then restyles both cards, including the attention card background set
        // above, and writes the third-party text.
        applyRiskTheme(engine.countThirdPartyRisks(), level);
        updatePermissionCounts();
        setScanButtonEnabled(true);
        // Non-VIP users get the upgrade prompt unless they dismissed it.
        if (!isVipUser() && !userDismissedBanner) {
            showUpgradeHint();
        }
    }

    /** Applies the risk-level theme to the third-party and attention cards. */
    private void applyRiskTheme(int thirdPartyCount, int riskLevel) {
        int cardBg;
        int iconBox;
        int leftBar;
        int icon;
        // Both cards share one background per level; the third-party icon becomes the high-risk
        // icon only at level 2, and any level outside 1 and 2 gets the low-risk set.
        switch (riskLevel) {
            case 2:
                cardBg = R.drawable.bg_pc_card_red;
                iconBox = R.drawable.bg_pc_icon_red;
                leftBar = R.drawable.bg_pc_left_bar_red;
                icon = R.drawable.ic_pc_card_high;
                break;
            case 1:
                cardBg = R.drawable.bg_pc_card_orange;
                iconBox = R.drawable.bg_pc_icon_orange;
                leftBar = R.drawable.bg_pc_left_bar_orange;
                icon = R.drawable.ic_pc_card_shield;
                break;
            case 0:
            default:
                cardBg = R.drawable.bg_pc_card;
                iconBox = R.drawable.bg_pc_icon_green;
                leftBar = R.drawable.bg_pc_left_bar_green;
                icon = R.drawable.ic_pc_card_shield;
                break;
        }

        binding.pcCardThirdParty.setBackgroundResource(cardBg);
        binding.pcCardAttention.setBackgroundResource(cardBg);
        binding.pcThirdPartyIconBox.setBackgroundResource(iconBox);
        binding.pcThirdPartyIcon.setImageResource(icon);
        binding.pcThirdPartyBar.setBackgroundResource(leftBar);
        binding.pcThirdPartyBar.setVisibility(View.VISIBLE);
        // Example: a count of 3 fills the plural string with 3; a count of 0 or less shows the
        // none string.
        binding.pcThirdPartyDesc.setText(thirdPartyCount > 0
                ? getString(R.string.pc_third_party_some, thirdPartyCount)
                : getString(R.string.pc_third_party_none));
    }

    private void showIdleState() {
        // Clears the scan flag and the spin first, so the ring stops at zero rotation before state
        // -1 is drawn.
        pendingScanAnimation = false;
        stopRotateAnimation();
        binding.pcRingView.setState(-1);
        binding.pcRingNumber.setTextColor(Color.parseColor("#7FA2FE"));
        binding.pcRingNumber.setText(R.string.pc_zero);
        binding.pcRingLabel.setTextColor(Color.parseColor("#8B92A8"));
        binding.pcReadyTitle.setVisibility(View.VISIBLE);
        binding.pcLevelPill.setVisibility(View.GONE);
        binding.pcRingSub.setText(R.string.pc_ready_sub);

        binding.pcAttentionTitle.setText(R.string.pc_no_checkup);
        binding.pcAttentionDesc.setText(R.string.pc_run_check);
        binding.pcAttentionIconBox.setBackgroundResource(R.drawable.bg_pc_icon_blue);
        binding.pcAttentionIcon.setImageResource(R.drawable.ic_pc_card_shield);
        binding.pcAttentionBar.setBackgroundResource(R.drawable.bg_pc_left_bar_blue);

        binding.pcCardThirdParty.setBackgroundResource(R.drawable.bg_pc_card);
        binding.pcCardAttention.setBackgroundResource(R.drawable.bg_pc_card);
        binding.pcThirdPartyIconBox.setBackgroundResource(R.drawable.bg_pc_icon_blue);
        binding.pcThirdPartyIcon.setImageResource(R.drawable.ic_pc_card_shield);
        binding.pcThirdPartyBar.setBackgroundResource(R.drawable.bg_pc_left_bar_blue);
        binding.pcThirdPartyBar.setVisibility(View.VISIBLE);
        // Both cards go back to their blue idle styling, but the counts still show the engine's
        // current numbers.
        binding.pcThirdPartyDesc.setText(R.string.pc_run_check);
        updatePermissionCounts();
    }

    // ==================== Animation ====================

    private void startRotateAnimation() {
        if (rotateAnimator == null) {
            // One full turn every 1200 ms, at constant speed, repeating until it is cancelled.
            rotateAnimator = ObjectAnimator.ofFloat(binding.pcRingView, View.ROTATION, 0f, 360f);
            rotateAnimator.setDuration(1200);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Starts the animator only when it is not running, so a second call does not restart the
        // turn from 0.
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    private void stopRotateAnimation() {
        if (rotateAnimator != null) {
            // The animator is cancelled and dropped, and the rotation is reset so the ring is not
            // left tilted at the angle where it stopped.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        binding.pcRingView.setRotation(0f);
    }

    // ==================== PrivacyScanEngine.Listener ====================

    @Override
    public void onProgress(int scanned, int total) {
        // Shows only the number of apps scanned so far in the ring.
        binding.pcRingNumber.setText(String.valueOf(scanned));
    }

    @Override
    public void onFinished() {
        // Returns when there is no view left to draw the results on.
        if (binding == null) return;
        showResultState();
    }

    // ==================== Click ====================

    @Override
    public void onClick(View v) {
        // Start, third-party card and attention card share this handler; the two cards open lists
        // through the same VIP check as the permission rows.
        int id = v.getId();
        if (id == R.id.pc_start_btn) {
            startScan(false);
        } else if (id == R.id.pc_card_third_party) {
            openAppList(PrivacyScanEngine.ListType.THIRD_PARTY);
        } else if (id == R.id.pc_card_attention) {
            openAppList(PrivacyScanEngine.ListType.NEEDS_ATTENTION);
        }
    }

    // ==================== Lifecycle ====================

    @Override
    public void onDestroyView() {
        // Detaching the listener stops engine callbacks from reaching this destroyed view;
        // cancelling the animator stops it from driving the old ring view.
        PrivacyScanEngine.getInstance().setListener(null);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, only the overlay is hidden; the listener stays set and the view is kept as
        // it is.
        if (hidden) {
            hideResultViews();
            return;
        }
        if (binding == null) return;
        // Registers again and redraws from the engine, since the scan may have moved on or
        // finished while the fragment was hidden.
        PrivacyScanEngine.getInstance().setListener(this);
        refreshScanState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from VipCenterActivity: show the upgrade hint again if the
        // scan has finished and the user is still not VIP.
        if (upgradePending) {
            // Cleared first, so later resumes do not show the hint again.
            upgradePending = false;
            PrivacyScanEngine engine = PrivacyScanEngine.getInstance();
            // Requires a finished scan and a user who is still not VIP; userDismissedBanner is not
            // checked here.
            if (engine.getState() == 2 && !isVipUser()) {
                showUpgradeHint();
            }
        }
    }
}
