/*
 * Wires every settings row to one click handler and three switches to stored flags: skip-password
 * to DataHelper, and the two quick-exit switches to LocalStorageManager, each followed by a
 * broadcast to this app so the change takes effect. initView sets up what stays fixed while the
 * page lives, from the stored flags and the server config, while onResume redraws the user and VIP
 * lines. The interval line is drawn once in initView and again when the interval dialog reports a
 * change.
 */
package com.tordabex.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.tordabex.base.AppConfig;
import com.tordabex.base.NewBaseFragment;
import com.tordabex.bean.ConfigBean;
import com.tordabex.bean.UserBean;
import com.tordabex.databinding.FragmentMineBinding;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.dialog.SetIntervalDialog;
import com.tordabex.home.shelter.util.LocalStorageManager;
import com.tordabex.utils.TimeHelper;
import com.tordabex.utils.ToastHelper;
import com.location.appyincang64.R;

/**
 * The "mine" settings page hosted by MineActivity: the user and VIP state, the lock settings
 * (skip password, re-entry interval, new password), the quick-exit switches read by MainActivity,
 * the launcher icon, the use course, about, contact rows, log out and the VIP center.
 */
public class MineFragment extends NewBaseFragment<FragmentMineBinding> implements View.OnClickListener {

    @Override
    protected FragmentMineBinding createBinding() {
        return FragmentMineBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Each row here goes to onClick, which tells them apart by identity; a new row needs an
        // entry here and a branch there.
        View[] rows = {binding.mineBack, binding.setPasswordInterval, binding.reversePassWord, binding.changeIcon,
                binding.useCourse, binding.about, binding.joinGroup, binding.callUs, binding.loginOut,
                binding.openVipBtn, binding.setVipView};
        for (View row : rows) {
            row.setOnClickListener(this);
        }

        // Each switch is set before its listener is attached, so restoring the stored value writes
        // nothing back and sends no broadcast.
        binding.skipPasswordSwitch.setChecked(DataHelper.getBoolean(requireContext(), UserUtils.SKIP_PASSWORD_KEY, false));
        binding.skipPasswordSwitch.setOnCheckedChangeListener(this::onSkipPasswordChanged);

        LocalStorageManager storage = LocalStorageManager.getInstance();
        binding.freezeFloatSwitch.setChecked(storage.getBoolean("freeze_float_win", false));
        binding.freezeFloatSwitch.setOnCheckedChangeListener(this::onFreezeFloatChanged);
        binding.sensorListenerCloseSwitch.setChecked(storage.getBoolean("sensor_listener_close_key", false));
        binding.sensorListenerCloseSwitch.setOnCheckedChangeListener(this::onSensorListenerChanged);

        ConfigBean config = AppConfig.getConfig();
        // The QQ row only shows when the config holds a group key, since joinQQGroup builds its
        // link from that key.
        binding.joinGroup.setVisibility(TextUtils.isEmpty(config.getJoinQQKey()) ? View.GONE : View.VISIBLE);
        // The contact row needs both showcontactus equal to 1 and a non-empty URL.
        binding.callUs.setVisibility(config.getShowcontactus() == 1 && !TextUtils.isEmpty(config.getCallUsUrl())
                ? View.VISIBLE : View.GONE);
        showIntervalDuration();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The VIP state can change in the VIP center, so it is read again on every return.
        showUser();
    }

    private void showUser() {
        UserBean user = AppConfig.getUser();
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            binding.userId.setText(R.string.mine_not_logged_in);
        } else {
            binding.userId.setText(getString(R.string.mine_user_id, user.getUserId()));
        }
        // The expiry time is divided by 1000 before formatting, e.g. 1700000000000 becomes
        // 1700000000.
        if (UserUtils.getVipStatus() == 1) {
            binding.userVipState.setText(getString(R.string.mine_vip_until,
                    TimeHelper.formatTime(user.getExpireTime() / 1000L, "yyyy-MM-dd HH:mm")));
            binding.openVipBtn.setText(R.string.mine_renew_vip);
        } else {
            binding.userVipState.setText(R.string.mine_not_vip);
            binding.openVipBtn.setText(R.string.mine_open_vip);
        }
    }

    private void showIntervalDuration() {
        // The stored value picks the label: 999 means never, 1 one minute, any other positive
        // value that many minutes (5 gives the minutes string with 5), and 0 or below every time.
        int interval = DataHelper.getInt(requireContext(), "interval_password_key");
        String text;
        // Tested before the positive case so 999 is not shown as 999 minutes.
        if (interval == 999) {
            text = getString(R.string.interval_never);
        } else if (interval == 1) {
            text = getString(R.string.interval_one_minute);
        } else if (interval > 0) {
            text = getString(R.string.interval_minutes, interval);
        } else {
            text = getString(R.string.interval_every_time);
        }
        binding.setPasswordIntervalDuration.setText(text);
    }

    private void onSkipPasswordChanged(CompoundButton button, boolean checked) {
        // Only stored; no broadcast goes out for this switch.
        DataHelper.putBoolean(requireContext(), UserUtils.SKIP_PASSWORD_KEY, checked);
    }

    /**
     * MainActivity shows or hides the floating quick-exit button on action_show_freeze_float.
     */
    private void onFreezeFloatChanged(CompoundButton button, boolean checked) {
        // Stored before the broadcast so whoever handles it reads the new value.
        LocalStorageManager.getInstance().putBoolean("freeze_float_win", checked);
        sendAppBroadcast("action_show_freeze_float");
    }

    /**
     * MainActivity registers or drops the face-down sensor on action_freeze.
     */
    private void onSensorListenerChanged(CompoundButton button, boolean checked) {
        // Stored before the broadcast for the same reason as the float switch.
        LocalStorageManager.getInstance().putBoolean("sensor_listener_close_key", checked);
        sendAppBroadcast("action_freeze");
    }

    private void sendAppBroadcast(String action) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(requireContext().getPackageName());
        requireContext().sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.mineBack) {
            requireActivity().finish();
        } else if (v == binding.setPasswordInterval) {
            SetIntervalDialog dialog = new SetIntervalDialog(requireActivity());
            // The dialog's listener redraws the interval line after the user picks a new one.
            dialog.setListener(this::showIntervalDuration);
            dialog.show();
        } else if (v == binding.reversePassWord) {
            SetPassWordActivity.startFromFragment(this);
        } else if (v == binding.changeIcon) {
            ChangeIconActivity.start(requireActivity());
        } else if (v == binding.useCourse) {
            UseCourseActivity.start(requireActivity());
        } else if (v == binding.about) {
            AboutActivity.startActivity(requireContext());
        } else if (v == binding.joinGroup) {
            joinQQGroup(AppConfig.getConfig().getJoinQQKey());
        } else if (v == binding.callUs) {
            WebActivity.start(requireActivity(), getString(R.string.mine_call_us), AppConfig.getConfig().getCallUsUrl());
        } else if (v == binding.loginOut) {
            // LogoutReceiver in MainActivity closes every screen.
            sendAppBroadcast("com.tordabex.logout.broad");
        } else if (v == binding.openVipBtn || v == binding.setVipView) {
            // The VIP button and the VIP banner open the same center.
            VipCenterActivity.start4(requireContext());
        }
    }

    /**
     * Opens the QQ group of the key through QQ's join-group link; without QQ a toast says so.
     */
    private void joinQQGroup(String key) {
        Intent intent = new Intent();
        // The group key ends the encoded link as its k parameter.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // NEW_TASK because the target is another app's activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showShort(getString(R.string.mine_qq_not_installed));
        }
    }
}
