/*
 * A feedback form where the user picks one of seven type checkboxes, can pick an app from a
 * dropdown list, types a description and posts it all as JSON. startActivity serialises the
 * caller's app list into the "list" extra. onCreate then selects the first type, loadAppList
 * parses that extra and appends a manual-entry item, and setupAppList builds the dropdown. The
 * list's click handler sets selectedApp or selectedAppName, and submitFeedback reads them along
 * with selectedType. The last type (index 6) hides the app row and is submitted without any app.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.AssistantApp;
import com.tordabex.base.BaseActivity;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.BaseBean;
import com.tordabex.home.adapter.FeedbackAppListAdapter;
import com.tordabex.home.dialog.FeedbackAddAppDialog;
import com.tordabex.home.models.AddAppItem;
import com.tordabex.home.models.AppInfo;
import com.tordabex.home.shelter.util.ApplicationInfoWrapper;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.DensityUtil;
import com.tordabex.home.Utils.DeviceUtil;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.tordabex.widgets.CustomProgressDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private EditText descriptionEdit;
	private RelativeLayout appInfoLayout;
	private ScrollView appListScroll;
	private RecyclerView appListView;
	private ImageButton submitButton;
	private ImageView appIconView;
	private TextView appNameView, descCountView;
	private FeedbackAppListAdapter appListAdapter;
	/**
	 * The order of this list fixes each box's index, which becomes selectedType and is sent as
	 * index + 1.
	 */
	private List<CheckBox> typeCheckBoxes;
    private List<AppInfo> appList;
	/**
	 * Set only by the manual-entry dialog and cleared when a listed app is chosen; when non-empty,
	 * submitFeedback prefers it over selectedApp.
	 */
	private String selectedAppName;
	/**
	 * Not cleared when a name is entered by hand, which is harmless because submitFeedback checks
	 * selectedAppName first.
	 */
	private AppInfo selectedApp;
	/**
	 * Zero-based index into typeCheckBoxes; onCreate sets it to the box tagged "cb1".
	 */
	private int selectedType;

	public FeedbackActivity() {
		new HashMap<>();
	}

	/**
	 * Unchecking every box before one is re-checked makes the checkboxes behave as a single-choice
	 * group.
	 */
	private void clearTypeChecks() {
		Iterator<CheckBox> checkBoxIterator = typeCheckBoxes.iterator();
		while (checkBoxIterator.hasNext()) {
			checkBoxIterator.next().setChecked(false);
		}
	}

	/**
	 * Records an analytics event before opening the screen. A null or empty list, or a
	 * serialisation failure, leaves the extra unset, so the dropdown then holds only the
	 * manual-entry item.
	 */
	public static void startActivity(Activity activity, List<ApplicationInfoWrapper> list) {
		AnalysisReportUtil.reportEvent(activity, "1001015", "问题反馈");
		Intent intent = new Intent(activity, FeedbackActivity.class);
		if (list != null && !list.isEmpty()) {
			try {
				intent.putExtra("list", JSON.toJSONString(list));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.startActivity(intent);
	}

	/**
	 * Matches boxes by their view tag string, not by id. If no tag matches, every box ends
	 * unchecked and selectedType keeps its previous value.
	 */
	private void selectType(String typeTag) {
		clearTypeChecks();
		Iterator<CheckBox> checkBoxIterator = typeCheckBoxes.iterator();
		while (checkBoxIterator.hasNext()) {
			CheckBox checkBox = checkBoxIterator.next();
			if (checkBox.getTag() != null && checkBox.getTag().toString().equals(typeTag)) {
				checkBox.setChecked(true);
				selectedType = typeCheckBoxes.indexOf(checkBox);
			}
		}
	}

	/**
	 * This only runs after an edit, which is why onCreate sets the initial count of 0 itself.
	 */
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			// When a keystroke pushes the length past 500, the range from one before the cursor to
			// the selection end is deleted. Typing at the end of 500 characters, for example,
			// deletes range 500..501 and brings the length back to 500.
			if (s.length() > 500) {
				int selectionStart = descriptionEdit.getSelectionStart() - 1;
				int selectionEnd = descriptionEdit.getSelectionEnd();
				s.delete(selectionStart, selectionEnd);
				ToastHelper.showShort("超过长度限制");
			}
		}
		// Runs after any trimming, so the count shown never includes the removed character.
		descCountView.setText(String.format(getString(R.string.feedback_des_count), s.length()));
	}

	private void setupAppList() {
		appListAdapter = new FeedbackAppListAdapter(R.layout.item_feedback_app, appList);
		appListView.setAdapter(appListAdapter);
		appListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		appListAdapter.setItemClickListener(new FeedbackAppListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, AppInfo appInfo) {
				appListScroll.setVisibility(View.GONE);
				// The manual-entry item is recognised by its display name matching the
				// feedback_type_7 string, the same string loadAppList gives it.
				if (appInfo.getName().equals(getString(R.string.feedback_type_7))) {
					FeedbackAddAppDialog nameDialog = new FeedbackAddAppDialog(FeedbackActivity.this);
					nameDialog.setOnAddAppListener(new FeedbackAddAppDialog.OnAddAppListener() {
						@Override
						public void onAddApp(String selectedName) {
							selectedAppName = selectedName;
							appNameView.setText(selectedAppName);
							appIconView.setImageDrawable(null);
							appIconView.setBackground(getResources().getDrawable(R.drawable.feedback_def_app_icon));
						}
					});
					nameDialog.show();
				} else {
					selectedAppName = null;
					appIconView.setImageDrawable(null);
					try {
						// Every other item is assumed to be an ApplicationInfoWrapper, whose
						// package name keys the cached icon. A failed cast or a cache error falls
						// through to the catch and the item's own drawable.
						Bitmap iconBitmap = CacheDiskUtils.getInstance().getBitmap(((ApplicationInfoWrapper) appInfo).getPackageName());
						if (iconBitmap != null) {
							appIconView.setImageBitmap(iconBitmap);
						} else {
							appIconView.setBackground(appInfo.getIcon());
						}
					} catch (Exception e) {
						appIconView.setBackground(appInfo.getIcon());
					}
					appNameView.setText(appInfo.getName());
					selectedApp = appInfo;
				}
			}
		});
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) appListScroll.getLayoutParams();
		// More than four items get a fixed 200dp scrolling box; otherwise the box is 40dp per item
		// plus 10, so three items give 130dp.
		if (appList.size() > 4) {
			layoutParams.height = DensityUtil.dp2px(this, 200.0f);
		} else {
			layoutParams.height = DensityUtil.dp2px(this, appList.size() * 40 + 10);
		}
		appListScroll.setLayoutParams(layoutParams);
	}

    /**
     * The null check makes this run once per instance. The manual-entry item is appended after the
     * parsed apps, so it always comes last.
     */
    private void loadAppList(Intent intentData) {
        if (appList == null) {
            appList = new ArrayList<>();
            if (intentData != null) {
                String listJson = intentData.getStringExtra("list");
                if (listJson != null && !listJson.isEmpty()) {
                    appList.addAll(JSON.parseArray(listJson, ApplicationInfoWrapper.class));
                }
            }
            AddAppItem addAppItem = new AddAppItem();
            addAppItem.icon = getResources().getDrawable(R.drawable.feedback_add_ohter_app);
            addAppItem.name = getString(R.string.feedback_type_7);
            appList.add(appList.size(), addAppItem);
        }
    }

    /**
     * Colour 0 makes the status bar transparent, and the spacer view is sized to the status bar
     * height so the content below it clears the bar.
     */
    private void setupStatusBar() {
		// Lay the content out behind a transparent status bar
		getWindow().getDecorView().setSystemUiVisibility(1280);
		getWindow().setStatusBarColor(0);
		ImageView statusBarView = (ImageView) findViewById(R.id.iv_status);
		ConstraintLayout.LayoutParams statusBarParams = (ConstraintLayout.LayoutParams) statusBarView.getLayoutParams();
		statusBarParams.height = DeviceUtil.getStatusBarHeight(this);
		statusBarView.setLayoutParams(statusBarParams);
	}

	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		MainCollector.prepareActivity(this);
		appInfoLayout = (RelativeLayout) findViewById(R.id.fb_rl_app_info);
		appInfoLayout.setOnClickListener(this);
		appIconView = (ImageView) findViewById(R.id.fb_iv_app_icon);
		appNameView = (TextView) findViewById(R.id.fb_tv_app_name);
		submitButton = (ImageButton) findViewById(R.id.fb_ib_submit);
		submitButton.setOnClickListener(this);
		appListScroll = (ScrollView) findViewById(R.id.fb_sv);
		appListView = (RecyclerView) findViewById(R.id.fb_rv_app_list);
		descriptionEdit = (EditText) findViewById(R.id.fb_et_des);
		descriptionEdit.addTextChangedListener(this);
		descCountView = (TextView) findViewById(R.id.fb_tv_des_count);
		descCountView.setText(String.format(getString(R.string.feedback_des_count), 0));
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setTitle(" ");
		}
		toolbar.setNavigationOnClickListener((v) -> finish());

		CheckBox checkBox1 = (CheckBox) findViewById(R.id.fb_cb_type_1);
		checkBox1.setOnClickListener(this);
		CheckBox checkBox2 = (CheckBox) findViewById(R.id.fb_cb_type_2);
		checkBox2.setOnClickListener(this);
		CheckBox checkBox3 = (CheckBox) findViewById(R.id.fb_cb_type_3);
		checkBox3.setOnClickListener(this);
		CheckBox checkBox4 = (CheckBox) findViewById(R.id.fb_cb_type_4);
		checkBox4.setOnClickListener(this);
		CheckBox checkBox5 = (CheckBox) findViewById(R.id.fb_cb_type_5);
		checkBox5.setOnClickListener(this);
		CheckBox checkBox6 = (CheckBox) findViewById(R.id.fb_cb_type_6);
		checkBox6.setOnClickListener(this);
		CheckBox checkBox7 = (CheckBox) findViewById(R.id.fb_cb_type_7);
		checkBox7.setOnClickListener(this);
		typeCheckBoxes = new ArrayList<>();
		typeCheckBoxes.add(checkBox1);
		typeCheckBoxes.add(checkBox2);
		typeCheckBoxes.add(checkBox3);
		typeCheckBoxes.add(checkBox4);
		typeCheckBoxes.add(checkBox5);
		typeCheckBoxes.add(checkBox6);
		typeCheckBoxes.add(checkBox7);
		// typeCheckBoxes must be filled before selectType runs, and loadAppList must run before
		// setupAppList because the adapter and the height calculation both read appList.
		selectType("cb1");
		loadAppList(getIntent());
		setupAppList();
		setupStatusBar();
	}

	protected void onDestroy() {
		super.onDestroy();
		MainCollector.removeActivity(this);
	}


	/**
	 * An empty description is replaced by the selected checkbox's label. For types other than
	 * index 6, an app is required; a listed app is sent as "name_package" with its installed
	 * versionName, or an empty version if the package is not found.
	 */
	private void submitFeedback() {
		String versionName;
		String description = descriptionEdit.getText().toString();
		if (description.isEmpty()) {
			description = typeCheckBoxes.get(selectedType).getText().toString();
		}
		Map<String, Object> feedbackParams = new HashMap<>();
		feedbackParams.put("type", selectedType + 1);
		feedbackParams.put("remark", description);
		if (selectedType != 6 && selectedAppName != null && !selectedAppName.isEmpty()) {
			feedbackParams.put("appName", selectedAppName);
			feedbackParams.put("appVersion", "");
		} else if (selectedType != 6 && selectedApp != null) {
			feedbackParams.put("appName", selectedApp.getName() + "_" + selectedApp.packageName);
			try {
				versionName = AssistantApp.getApp().getPackageManager().getPackageInfo(selectedApp.packageName, 0).versionName;
				feedbackParams.put("appVersion", versionName);
			} catch (PackageManager.NameNotFoundException e) {
				feedbackParams.put("appVersion", "");
				e.printStackTrace();
			}
		} else if (selectedType != 6) {
			// With no app chosen for an app-related type, the method returns here, before the
			// loading dialog and any request.
			ToastHelper.showShort("请选择需要提交反馈的应用");
			return;
		}
		// Each callback dismisses this dialog before doing anything else.
		CustomProgressDialog loadingDialog = CustomProgressDialog.showDialog(this, null, null, false);
		OkHttpHelp.post(UrlHelper.FEEDBACK, JSON.toJSONString(feedbackParams), new BaseCallback(new BaseCallback.BaseInterface() {
			@Override
			public void onSuccess(BaseBean response) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (!TextUtils.isEmpty(response.getMessage())) {
					ToastHelper.showShort(response.getMessage());
				} else {
					ToastHelper.showShort("提交成功");
				}
				// Only success closes the screen; onError leaves it open with the input intact so
				// the user can resubmit.
				finish();
			}

			@Override
			public void onError(int code, String errorMessage) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (!TextUtils.isEmpty(errorMessage)) {
					ToastHelper.showShort(errorMessage);
				} else {
					ToastHelper.showResource(R.string.error_server);
				}
			}
		}));
	}

	/**
	 * Types 1–6 show the app row and type 7 hides it. Tapping the row toggles the dropdown, and
	 * bringToFront keeps the dropdown drawn above its siblings.
	 */
	public void onClick(View target) {
		switch (target.getId()) {
			case R.id.fb_cb_type_1:
			case R.id.fb_cb_type_2:
			case R.id.fb_cb_type_3:
			case R.id.fb_cb_type_4:
			case R.id.fb_cb_type_5:
			case R.id.fb_cb_type_6:
				selectType(target.getTag().toString());
				appInfoLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.fb_cb_type_7:
				selectType(target.getTag().toString());
				appInfoLayout.setVisibility(View.GONE);
				break;
			case R.id.fb_ib_submit:
				submitFeedback();
				break;
			case R.id.fb_rl_app_info:
				appListScroll.setVisibility(appListScroll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				appListScroll.bringToFront();
				break;
		}
	}

	/**
	 * Starting to type collapses any open app dropdown.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		appListScroll.setVisibility(View.GONE);
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
