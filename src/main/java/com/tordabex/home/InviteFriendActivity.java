/*
 * Runs the invite-friend screen. onCreate requests the user's invite code from INVITE_CODE_URL and
 * shows it in codeText when the reply arrives. Three images open the invite-success screen, open
 * the code-entry screen with sourceType, or fetch share text from SHARE_URL and send it through a
 * system chooser. Each action records a numbered ClickAgent event. The activity registers with
 * MainCollector in onCreate and removes itself in finish.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.tordabex.base.BaseActivity;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.CodeBean;
import com.tordabex.bean.ShareBean;
import com.tordabex.utils.ClickAgent;
import com.tordabex.utils.Helper;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.tordabex.widgets.CustomProgressDialog;
import com.location.appyincang64.R;

public class InviteFriendActivity extends BaseActivity {
    protected Toolbar toolbar;
    protected TextView titleText;
    protected TextView codeText;
    protected ImageView inviteImage;
    protected ImageView inputCodeImage;
    protected ImageView soonImage;
    /**
     * Taken from intent extra "a". It is passed to InviteInputCodeActivity and selects event
     * "60006" when it equals "0", otherwise "60008"; a null value takes the "60008" branch.
     */
    protected String sourceType;

    private void onBackClick(View view) {
        finish();
    }

    private void openInviteSuccess(View view) {
        InviteSuccessActivity.start(this);
        ClickAgent.recordEvent(this, "60005");
    }

    private void openInputCode(View view) {
        InviteInputCodeActivity.start(this, sourceType);
        if ("0".equals(sourceType)) {
            ClickAgent.recordEvent(this, "60006");
        } else {
            ClickAgent.recordEvent(this, "60008");
        }
    }

    /**
     * Records "60003", shows a progress dialog and requests the share text. The dialog is
     * dismissed in both the success and error callbacks.
     */
    private void shareInvite(final View view) {
        ClickAgent.recordEvent(this, "60003");
        Context context = view.getContext();
        final CustomProgressDialog dialog = CustomProgressDialog.showDialog(this, null, null, false);

        OkHttpHelp.request(UrlHelper.SHARE_URL, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Empty data dismisses the dialog without sharing or recording "60004".
                if (Helper.isNotEmpty(baseBean.getData())) {
                    ShareBean shareBean = JSON.parseObject(baseBean.getData(), ShareBean.class);
                    Context context = view.getContext();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("text/plain");
                    StringBuilder appUrl = new StringBuilder();
                    appUrl.append(shareBean.getMsg());
                    appUrl.append(shareBean.getUrl());
                    // The invite code, wrapped in 【】, is inserted at character offset 7 of msg
                    // followed by url. For example, msg "ABCDEFGHIJ" and code 123 gives
                    // "ABCDEFG【123】HIJ" plus the url. StringBuilder.insert throws if the combined
                    // text is shorter than 7 characters. The code is whatever codeText currently
                    // shows.
                    appUrl.insert(7, "【" + codeText.getText().toString() + "】");

                    intent.putExtra("android.intent.extra.TEXT", appUrl.toString());
                    intent.putExtra("android.intent.extra.TITLE", shareBean.getTit());
                    // The chooser is started from the clicked view's context, and the share-opened
                    // event "60004" is recorded right after.
                    Intent chooserIntent = Intent.createChooser(intent, "");
                    context.startActivity(chooserIntent);
                    ClickAgent.recordEvent(InviteFriendActivity.this, "60004");
                }
            }

            @Override
            public void onError(int i, String str) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!TextUtils.isEmpty(str)) {
                    ToastHelper.showShort(str);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));
    }

    /**
     * Sends the request asynchronously and returns "loading" at once. The real code arrives later
     * in codeText through onSuccess, so the return value is never the code.
     */
    public String loadInviteCode() {
        final CustomProgressDialog progressDialog = CustomProgressDialog.showDialog(this, null, null, false);

        OkHttpHelp.request(UrlHelper.INVITE_CODE_URL, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Empty data leaves codeText with its previous text.
                if (Helper.isNotEmpty(baseBean.getData())) {
                    CodeBean codeBean = JSON.parseObject(baseBean.getData(), CodeBean.class);
                    codeText.setText(codeBean.getCode());
                }
            }

            @Override
            public void onError(int i, String str) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(str)) {
                    ToastHelper.showShort(str);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));
        return "loading";
    }

    /**
     * Removal from MainCollector is tied to finish, so it runs whenever this screen closes through
     * finish, including the toolbar back button.
     */
    @Override
    public void finish() {
        MainCollector.removeActivity(this);
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.invite_friend_toolbar);
        titleText = findViewById(R.id.invite_friend_title);
        inviteImage = findViewById(R.id.my_invite);
        inputCodeImage = findViewById(R.id.input_code);
        codeText = findViewById(R.id.invite_friend_code);
        soonImage = findViewById(R.id.invite_soon);
        setSupportActionBar(toolbar);
        // Read before the click listeners are attached, so openInputCode always sees this value.
        sourceType = getIntent().getStringExtra("a");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(" ");
        }
        titleText.setText("分享邀请好友");
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        // The request starts before the share listener is attached. A share tapped before the
        // reply arrives uses codeText's text from the layout.
        loadInviteCode();
        inviteImage.setOnClickListener(view -> openInviteSuccess(view));
        inputCodeImage.setOnClickListener(view -> openInputCode(view));
        soonImage.setOnClickListener(view -> shareInvite(view));
    }

    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }
}
