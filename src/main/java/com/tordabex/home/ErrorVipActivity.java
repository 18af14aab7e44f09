/*
 * Error screen with three actions: open the account page, close, or start using VIP. Each resume
 * fetches user info from USER_INFO, saves it through AppConfig and shows the third button only
 * when the user's ifc value is 0. The use-VIP action requests USE_VIP and, on success, opens
 * UseVipActivity with request code 1. A RESULT_OK from that activity closes this screen as well.
 */
package com.tordabex.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.UserBean;
import com.tordabex.utils.Helper;
import com.tordabex.utils.ToastHelper;
import com.location.appyincang64.R;

public class ErrorVipActivity extends AppCompatActivity {


    /**
     * The third button keeps its layout visibility until the first user-info response arrives.
     */
    Button firstButton;
    Button secondButton;
    Button thirdButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_vip);

        firstButton = findViewById(R.id.error_btn1);
        secondButton = findViewById(R.id.error_btn2);
        firstButton.setOnClickListener(this::onAccountClick);
        secondButton.setOnClickListener(this::onCloseClick);
        thirdButton = findViewById(R.id.error_btn3);
        thirdButton.setOnClickListener(this::onUpgradeClick);
    }


    private void onAccountClick(View v) {
        AccountActivity.launch(this);
    }
    private void onCloseClick(View v) {
        finish();
    }
    private void onUpgradeClick(View v) {
        startVipUse();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the button after the user returns from the account page
        // or the VIP flow.
        loadUserInfo();
    }

    private void loadUserInfo() {
        OkHttpHelp.request(UrlHelper.USER_INFO, "", new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                // An empty data field is ignored, so the saved user and the button stay as they
                // were.
                if (Helper.isNotEmpty(baseBean.getData())) {
                    UserBean userBean = JSON.parseObject(baseBean.getData(), UserBean.class);
                    AppConfig.saveUser(userBean);
                    updateVipButton(userBean);
                }
            }

            @Override
            public void onError(int code, String message) {
                // The server's message is shown when there is one; otherwise the generic
                // server-error string is shown.
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.showShort(message);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));
    }

    private void updateVipButton(UserBean user) {
        if (user == null) {
            return;
        }
        // ifc 0 shows the upgrade button; any other value hides it.
        if (user.getIfc() == 0) {
            thirdButton.setVisibility(View.VISIBLE);
        } else {
            thirdButton.setVisibility(View.GONE);
        }
    }

    private void startVipUse() {
        // UseVipActivity opens only after this request succeeds and shows the server's message.
        OkHttpHelp.request(UrlHelper.USE_VIP, "", new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                Intent intent = new Intent(ErrorVipActivity.this, UseVipActivity.class);
                // The server message goes to UseVipActivity under "SUCCESS_MESSAGE".
                intent.putExtra("SUCCESS_MESSAGE", baseBean.getMessage());
                startActivityForResult(intent, 1);
            }

            @Override
            public void onError(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.showShort(message);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK closes the screen. Any other result leaves it open, and
        // onResume fetches the user info again.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
