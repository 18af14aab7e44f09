/*
 * Checks the typed code, posts it as JSON with the fields code and type to the invite-code URL,
 * and keeps a progress dialog up until the callback answers. Both callback paths dismiss the
 * dialog, but only success closes the screen, so after an error the user can change the code and
 * send it again. The screen joins MainCollector in onCreate and leaves it in finish.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.tordabex.base.BaseActivity;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.tordabex.widgets.CustomProgressDialog;
import com.location.appyincang64.R;

/**
 * Takes a friend's invite code and sends it with the source type the invite screen was opened
 * with (extra "a", may be null). A success shows the server's message and closes the screen.
 */
public class InviteInputCodeActivity extends BaseActivity {
    // 填写好友邀请码
    private static final String INPUT_INVITE_CODE_URL = UrlHelper.INPUT_INVITE_CODE_URL;

    protected Toolbar toolbar;
    protected TextView titleText;
    protected EditText codeEdit;
    protected Button submitButton;
    /**
     * Read from extra "a" in onCreate and sent unchanged as the type field, null included.
     */
    protected String sourceType;

    public static void start(Context context, String sourceType) {
        Intent intent = new Intent(context, InviteInputCodeActivity.class);
        intent.putExtra("a", sourceType);
        context.startActivity(intent);
    }

    private void submitCode() {
        // Trimmed first, so a code of only spaces counts as empty and shows the prompt without any
        // request.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showShort("请输入邀请码");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("code", code);
        params.put("type", sourceType);
        // Shown before the request and dismissed in each callback; the null checks cover
        // showDialog returning no dialog.
        final CustomProgressDialog dialog = CustomProgressDialog.showDialog(this, null, null, false);

        OkHttpHelp.request(INPUT_INVITE_CODE_URL, params.toJSONString(), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // An empty server message falls back to a fixed success text.
                ToastHelper.showShort(TextUtils.isEmpty(baseBean.getMessage()) ? "提交成功" : baseBean.getMessage());
                finish();
            }

            @Override
            public void onError(int i, String str) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The server's error text is shown when there is one, otherwise the generic
                // server-error string.
                if (!TextUtils.isEmpty(str)) {
                    ToastHelper.showShort(str);
                } else {
                    ToastHelper.showResource(R.string.error_server);
                }
            }
        }));
    }

    @Override
    public void finish() {
        // Every way out that goes through finish, such as the toolbar arrow or a successful
        // submit, drops the screen from MainCollector before it closes.
        MainCollector.removeActivity(this);
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in finish.
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_invite_input_code);
        toolbar = findViewById(R.id.invite_friend_toolbar);
        titleText = findViewById(R.id.invite_friend_title);
        codeEdit = findViewById(R.id.invite_code_input);
        submitButton = findViewById(R.id.invite_code_submit);
        sourceType = getIntent().getStringExtra("a");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // A blank title keeps the toolbar's own title empty; the visible title is set on
            // titleText below.
            getSupportActionBar().setTitle(" ");
        }
        titleText.setText("填写邀请码");
        toolbar.setNavigationOnClickListener(view -> finish());
        submitButton.setOnClickListener(view -> submitCode());
    }
}
