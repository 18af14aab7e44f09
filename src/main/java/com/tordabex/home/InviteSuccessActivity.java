/*
 * Requests the invite list with an empty body as soon as the screen is created, parses the
 * response data as an InvitePeopleList and inflates one row per person into a plain LinearLayout.
 * A progress dialog covers the request and is dismissed on both success and error, and an error
 * shows the server's text or a generic string. The screen joins MainCollector in onCreate and
 * leaves it in finish.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.tordabex.base.BaseActivity;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.InvitePeople;
import com.tordabex.bean.InvitePeopleList;
import com.tordabex.utils.Helper;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.tordabex.widgets.CustomProgressDialog;
import com.location.appyincang64.R;

import java.util.List;

/**
 * "My invites": the friends who joined with my invite code, one row each with the name and the
 * member days it earned, or a line saying there are none yet.
 */
public class InviteSuccessActivity extends BaseActivity {
    // 我邀请成功的好友列表
    private static final String INVITE_PEOPLE_URL = UrlHelper.INVITE_PEOPLE_URL;

    protected Toolbar toolbar;
    protected TextView titleText;
    protected LinearLayout peopleLayout;
    protected TextView emptyText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteSuccessActivity.class));
    }

    private void loadInvitePeople() {
        // Shown before the request so the user cannot act on the page while it is empty; each
        // callback dismisses it.
        final CustomProgressDialog dialog = CustomProgressDialog.showDialog(this, null, null, false);

        OkHttpHelp.request(INVITE_PEOPLE_URL, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // With empty data neither rows nor the empty line appear; the empty line only
                // shows when data is present but its list is null or empty.
                if (Helper.isNotEmpty(baseBean.getData())) {
                    InvitePeopleList peopleList = JSON.parseObject(baseBean.getData(), InvitePeopleList.class);
                    // getList may return null; showPeople handles that case.
                    showPeople(peopleList.getList());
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

    private void showPeople(List<InvitePeople> people) {
        // A null list and an empty list both show the empty line.
        if (people == null || people.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        emptyText.setVisibility(View.GONE);
        for (InvitePeople person : people) {
            // Inflating against peopleLayout with attachToRoot false gives the row that parent's
            // layout params; addView attaches it afterwards.
            View row = LayoutInflater.from(this).inflate(R.layout.invite_people, peopleLayout, false);
            ((TextView) row.findViewById(R.id.invite_people_name)).setText(person.getNm());
            ((TextView) row.findViewById(R.id.invite_people_day)).setText(getString(R.string.invite_people_day, person.getDay()));
            // Rows are appended to whatever the layout already holds; loadInvitePeople runs once,
            // from onCreate.
            peopleLayout.addView(row);
        }
    }

    @Override
    public void finish() {
        // Paired with the MainCollector registration in onCreate.
        MainCollector.removeActivity(this);
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_invite_success);
        toolbar = findViewById(R.id.invite_friend_toolbar);
        titleText = findViewById(R.id.invite_friend_title);
        peopleLayout = findViewById(R.id.invite_people_list);
        emptyText = findViewById(R.id.invite_people_empty);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // A blank title keeps the toolbar's own title empty; the visible title is set on
            // titleText below.
            getSupportActionBar().setTitle(" ");
        }
        titleText.setText("我的邀请");
        toolbar.setNavigationOnClickListener(view -> finish());
        // Called after all views are bound, because the callbacks write into peopleLayout and
        // emptyText.
        loadInvitePeople();
    }
}
