/*
 * Signs the user in by phone number and SMS code. A tap on the send-code button checks the phone
 * field and posts a code request. On success it hides the button behind a 60-second countdown. A
 * tap on the login button, or the Go action on the code field, checks the phone, the code and the
 * agreement toggle, then posts the login. On success it stores an sms_login flag and closes. The
 * agreement line carries two tappable titles that open WebActivity. The activity registers with
 * MainCollector in onCreate and removes itself in onDestroy, which also disposes the countdown.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.OnSingleClickListener;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.location.appyincang64.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends AppCompatActivity {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private TextView timeText;
    private TextView loginButton;
    private RelativeLayout agreeLayout;
    private ImageView agreeImage;
    private TextView agreementText;

    /**
     * Acts as a one-shot flag: 0 until the phone field first changes, then 1, so the button
     * restyling runs once.
     */
    private int phoneEntered = 0;
    private int codeEntered = 0;
    /**
     * Flipped by taps on the agreement row. It starts false, so login is refused until the user
     * taps it.
     */
    private boolean agreed = false;
    /**
     * Holds the countdown subscription so onDestroy can stop ticks from reaching views after the
     * screen is gone.
     */
    private Disposable countdownDisposable;

    /**
     * A null context is ignored rather than throwing.
     */
    public static void startActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks run in order, and the first failure shows its own toast and stops. For example, a
     * 10-digit number fails the phone check before an empty code is noticed. The phone must be
     * exactly 11 characters long, while the send-code click accepts any length from 11 up.
     */
    public void attemptLogin(String phone, String code, boolean agreed) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastHelper.showLong(getString(R.string.add_friend_error_number));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showLong(getString(R.string.input_code_tip));
            return;
        }
        if (!agreed) {
            ToastHelper.showLong(getString(R.string.add_friend_error_agreed));
            return;
        }
        submitLogin(phone, code);
    }

    /**
     * The map becomes a JSON object with keys inputCode and phone, which is posted as the request
     * body.
     */
    private void submitLogin(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("inputCode", code);
        params.put("phone", phone);
        String json = JSON.toJSONString(params);
        OkHttpHelp.post(UrlHelper.loginUrl, json, new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The flag is persisted under the key sms_login before the screen closes.
                DataHelper.setBoolean(LoginActivity.this, "sms_login", true);
                finishLogin();
            }

            @Override
            public void onError(int code, String msg) {
                // Error code 10 with a message goes through showLoginError. Any other error shows
                // the server message, or the error_server string when the message is empty.
                if (code == 10 && !TextUtils.isEmpty(msg)) {
                    showLoginError(msg);
                } else {
                    ToastHelper.showLong(TextUtils.isEmpty(msg) ? getString(R.string.error_server) : msg);
                }
            }
        }));
    }

    private void showLoginError(String msg) {
        ToastHelper.showLong(msg);
    }

    private void finishLogin() {
        finish();
    }

    /**
     * The map holds Object values, so type is serialized as the number 0, not a string. This
     * request uses postWithType, not post.
     */
    private void requestSmsCode(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", 0);
        String json = JSON.toJSONString(params);
        OkHttpHelp.postWithType(UrlHelper.smsCodeUrl, json, new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The server message is shown first, with error_server as the fallback when it is
                // empty. The screen then switches to the countdown.
                ToastHelper.showLong(TextUtils.isEmpty(baseBean.getMessage()) ? getString(R.string.error_server) : baseBean.getMessage());
                showCountdownView();
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.showLong(TextUtils.isEmpty(msg) ? getString(R.string.error_server) : msg);
            }
        }));
    }

    /**
     * intervalRange(0, 60, 0, 1 s) emits 0 through 59, the first one at once and then one per
     * second. Since 60 minus n is shown, the label counts 60 down to 1. On completion, after the
     * last emission, the send button returns. Ticks are produced on the io scheduler but observed
     * on the main thread, so the setText calls run on the UI thread.
     */
    public void startCountdown() {
        countdownDisposable = Observable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::showSendCodeButton)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        String time = String.valueOf(60L - aLong.longValue());
                        timeText.setText(getString(R.string.login_left_time_text, time));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Declared with throws Exception so it fits the action that doOnComplete takes as a method
     * reference.
     */
    private void showSendCodeButton() throws Exception {
        sendCodeButton.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.GONE);
    }

    private void showCountdownView() {
        sendCodeButton.setVisibility(View.GONE);
        timeText.setVisibility(View.VISIBLE);
        loginButton.setEnabled(true);
        startCountdown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with removeActivity in onDestroy.
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle(" ");
        }
        toolbar.setNavigationOnClickListener(this::onNavigateBack);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        codeInput = (EditText) findViewById(R.id.login_input_code);
        sendCodeButton = (TextView) findViewById(R.id.login_button_code);
        timeText = (TextView) findViewById(R.id.login_text_time);
        loginButton = (TextView) findViewById(R.id.login_button);
        agreeLayout = (RelativeLayout) findViewById(R.id.login_layout_agree);
        agreeImage = (ImageView) findViewById(R.id.login_image_agree);
        agreementText = (TextView) findViewById(R.id.login_text_agreement);
        // Both setup methods use the views looked up above, so they must run after those lookups.
        setupListeners();
        setupAgreementText();
    }

    private void onNavigateBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        MainCollector.removeActivity(this);
        super.onDestroy();
    }

    private void setupListeners() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Only the first change turns the send-code text white and gives it the red
                // gradient. Later edits, even ones that clear the field, leave that styling.
                if (phoneEntered == 0) {
                    sendCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
                    phoneEntered = 1;
                    sendCodeButton.setBackground(getDrawable(R.drawable.bg_circle_gradient_red));
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (codeEntered == 0) {
                    codeEntered = 1;
                }
            }
        });

        // The send-code and login taps each go through an OnSingleClickListener built with 2000L.
        // The view listeners below only forward clicks to these wrappers.
        OnSingleClickListener sendCodeListener = new OnSingleClickListener(2000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText phone = phoneInput;
                String phoneText = phone.getText().toString();
                if (phoneText.isEmpty()) {
                    ToastHelper.showResource(R.string.input_phone_tip);
                    return;
                }
                // An empty field and a short one get different tips. For example, "138" gets the
                // number-error tip.
                if (phoneText.length() < 11) {
                    ToastHelper.showResource(R.string.input_phone_tip_number_error);
                    return;
                }
                LoginActivity activity = LoginActivity.this;
                requestSmsCode(activity.phoneInput.getText().toString());
            }
        });

        sendCodeButton.setOnClickListener(v -> sendCodeListener.onClick(v));

        OnSingleClickListener loginListener = new OnSingleClickListener(2000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity activity = LoginActivity.this;
                activity.attemptLogin(activity.phoneInput.getText().toString(),
                        activity.codeInput.getText().toString(),
                        activity.agreed);
            }
        });

        loginButton.setOnClickListener(v -> loginListener.onClick(v));

        agreeLayout.setOnClickListener(v -> {
            // The icon is picked from the old value before the flip. Tapping while agreed is false
            // shows the checked image, and agreed then becomes true.
            agreeImage.setImageResource(agreed ? R.drawable.ic_login_agreement_normal : R.drawable.ic_login_agreement_checked);
            agreed = !agreed;
        });

        codeInput.setOnEditorActionListener(this::onCodeEditorAction);
    }

    private boolean onCodeEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 2 is the keyboard's Go action. It submits the same way the login button does,
        // and returning true marks the action as handled. Other actions fall through to the
        // default handling.
        if (actionId == 2) {
            attemptLogin(phoneInput.getText().toString(), codeInput.getText().toString(), agreed);
            return true;
        }
        return false;
    }

    private void setupAgreementText() {
        // The offsets count characters of this exact text. 6 to 12 covers the first bracketed
        // title and 13 to 19 the second, brackets included, and index 12 is the separator between
        // them. Changing the text means recomputing them.
        SpannableString spannable = new SpannableString("已阅读并同意《用户协议》、《隐私政策》");
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5959")), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5959")), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each ClickableSpan's updateDrawState sets its own blue and turns off the default link
        // underline over the same range as the red span above.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "https://app.example/UserProtocol.html";
                // Opens the user agreement page in WebActivity with the protocol title string.
                WebActivity.start(LoginActivity.this, getString(R.string.app_protocol_title), url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#009DFC"));
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "https://app.example/yinsi.html";
                WebActivity.start(LoginActivity.this, getString(R.string.people_protocol_title), url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#009DFC"));
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannable);
        // LinkMovementMethod is what lets the ClickableSpans receive taps. Without it the text is
        // styled but tapping does nothing.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        loginButton.setEnabled(true);
    }
}
