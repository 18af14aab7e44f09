/*
 * Lists apps for the user to pick one, installs the chosen package into VirtualCore, then records
 * it as added. Each onResume calls viewModel.loadApps. The observed list goes to populateAppList,
 * which puts apps not yet added, ordered by index letter, ahead of added ones kept in their saved
 * order. The add button runs addSelectedApp, which validates the choice and calls importApps.
 * importApps runs installPackages on the computation scheduler while a horizontal progress dialog
 * tracks it. Only when the import completes does the success callback report the app, save the
 * package list, post AddAppEvent and finish. The subscription is kept in importDisposable and
 * disposed in onDestroy.
 */
package com.tordabex.home;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.lib.client.core.VirtualCore;
import com.tordabex.AssistantApp;
import com.tordabex.base.NewBaseVmActivity;
import com.tordabex.databinding.ActivityAddAppBinding;
import com.tordabex.home.Utils.ContinuousClickUtils;
import com.tordabex.home.Utils.SpUtils;
import com.tordabex.home.adapter.AddAppAdapter;
import com.tordabex.home.bean.PostInstallAppBean;
import com.tordabex.home.event.AddAppEvent;
import com.tordabex.home.models.AppInfo;
import com.tordabex.home.viewmodel.AddAppViewModel;
import com.blankj.utilcode.util.ToastUtils;
import com.location.appyincang64.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AddAppActivity extends NewBaseVmActivity<ActivityAddAppBinding, AddAppViewModel>
        implements View.OnClickListener {


    /**
     * Created in initView; the null checks in addSelectedApp and populateAppList guard calls made
     * before that.
     */
    private AddAppAdapter adapter;

    /**
     * Set in onSubscribe so onDestroy can stop a running import.
     */
    private Disposable importDisposable;

    /**
     * Looks up the label and version name through the host PackageManager. Empty names are
     * skipped. A name the host can't resolve still yields a bean, with placeholder name and
     * version.
     */
    private List<PostInstallAppBean> createPostInstallBeans(List<String> selectedApps) {
        List<PostInstallAppBean> beans = new ArrayList<>();
        PackageManager pm = AssistantApp.getApp().getPackageManager();

        for (String pkgName : selectedApps) {
            if (!TextUtils.isEmpty(pkgName)) {
                try {
                    String appName = pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 0)).toString();
                    String versionName = pm.getPackageInfo(pkgName, 0).versionName;
                    beans.add(new PostInstallAppBean(pkgName, appName, versionName));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    beans.add(new PostInstallAppBean(pkgName, "未知应用", "未知版本"));
                }
            }
        }
        return beans;
    }

    private void refreshSelection() {
        viewModel.loadApps();
    }

    private void addSelectedApp() {
        // An empty list, no selection, and an already-added package all end here with the same
        // toast and no import.
        if (adapter == null || adapter.getData().isEmpty()) {
            ToastUtils.showShort(R.string.no_app_selected);
            return;
        }
        String selectedPkg = adapter.getSelectedPackage();
        if (TextUtils.isEmpty(selectedPkg)) {
            ToastUtils.showShort(R.string.no_app_selected);
            return;
        }

        List<String> installed = SpUtils.getInstallInHomePkgs();
        if (installed == null) installed = new ArrayList<>();
        Set<String> installedSet = new HashSet<>(installed);
        if (installedSet.contains(selectedPkg)) {
            ToastUtils.showShort(R.string.no_app_selected);
            return;
        }
        List<String> selectedApps = new ArrayList<>();
        selectedApps.add(selectedPkg);
        // The package is saved and reported only after importApps reports success.
        installed.add(selectedPkg);
        // Final copy of the reference so the anonymous callback can save it later.
        final List<String> toSave = installed;

        // Built before the install starts, from the host's package data.
        List<PostInstallAppBean> apps = createPostInstallBeans(selectedApps);

        importApps(selectedApps, new Callback() {
            @Override
            public void onFailure() {
                ToastUtils.showShort(R.string.file_main_operate_result_fail);
            }

            @Override
            public void onSuccess() {
                // Runs only after every package was installed: report, then persist, then notify
                // listeners, then close the screen.
                viewModel.reportInstalledApps(apps);
                SpUtils.saveInstallInHomePkgs(toSave);
                EventBus.getDefault().post(new AddAppEvent(selectedApps));
                finish();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new AddAppAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvAppList.setLayoutManager(layoutManager);
        binding.rvAppList.setAdapter(adapter);
    }

    private void initClickListeners() {
        binding.tvAdd.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
    }

    // 未添加的应用按名称排序在前，已添加的应用按添加顺序排在末尾
    private void populateAppList(List<AppInfo> apps) {
        List<String> installedPkgs = SpUtils.getInstallInHomePkgs();
        if (installedPkgs == null) {
            installedPkgs = new ArrayList<>();
        }
        Set<String> set = new HashSet<>(installedPkgs);

        List<AppInfo> userApps = new ArrayList<>();
        List<AppInfo> systemApps = new ArrayList<>();

        Set<String> foundPkgs = new HashSet<>();

        for (AppInfo app : apps) {
            // Null entries and entries without a package name are dropped. isSystemApp is
            // overwritten: true for packages not in the saved list, false for those in it.
            if (app == null || TextUtils.isEmpty(app.packageName)) continue;
            if (set.contains(app.packageName)) {
                app.isSystemApp = false;
                userApps.add(app);
                foundPkgs.add(app.packageName);
            } else {
                app.isSystemApp = true;
                systemApps.add(app);
            }
        }
        // 已添加但不在当前列表中的包名也补进去
        List<AppInfo> missingUserApps = new ArrayList<>();
        for (String pkg : installedPkgs) {
            if (TextUtils.isEmpty(pkg)) continue;

            if (!foundPkgs.contains(pkg)) {
                // Placeholder holding only the package name; its label stays null.
                AppInfo info = new AppInfo();
                info.packageName = pkg;
                info.isSystemApp = false;
                missingUserApps.add(info);
            }
        }
        userApps.addAll(missingUserApps);

        sortByName(systemApps);
        sortByOrder(userApps, installedPkgs);

        List<AppInfo> finalAppList = new ArrayList<>();
        finalAppList.addAll(systemApps);

        finalAppList.addAll(userApps);

        if (adapter != null) {
            adapter.setNewData(finalAppList);
        }
    }

    // 逐个安装，带 split apk 的应用传入其所在目录
    private static void installPackages(List<String> appList, ObservableEmitter<Integer> emitter) throws Exception {
        for (int i = 0; i < appList.size(); i++) {
            emitter.onNext(i);
            ApplicationInfo ai = null;
            try {
                ai = VirtualCore.get().getHostPackageManager().getApplicationInfo(
                        appList.get(i), 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            String sourceDir;
            sourceDir = ai.sourceDir;
            String[] splitSourceDirs = ai.splitSourceDirs;
            // For an app with split APKs, the folder holding base and splits is passed instead of
            // the single file; for example "/data/app/x/base.apk" becomes "/data/app/x".
            if (splitSourceDirs != null && splitSourceDirs.length > 0)
                sourceDir = new File(ai.sourceDir).getParent();
            VirtualCore.get().installPackage(sourceDir, 4);
        }
        // Reached only if every install returned without throwing; this triggers the success
        // callback.
        emitter.onComplete();
    }

    private void observeAppList() {
        viewModel.getAppList().observe(this, new Observer<List<AppInfo>>() {
            @Override
            public void onChanged(List<AppInfo> appInfos) {
                // A null or empty result leaves the adapter as it was, but still hides the
                // progress bar.
                if (appInfos != null && !appInfos.isEmpty()) {
                    if (adapter != null) {
                        populateAppList(appInfos);
                    }
                }

                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Calls at most one callback method. An empty or null list fails at once, with no dialog. If
     * the subscription is disposed first, neither is called.
     */
    private void importApps(List<String> appList, Callback callBack) {
        if (appList == null || appList.isEmpty()) {
            if (null != callBack) {
                callBack.onFailure();
            }
            return;
        }

        ProgressDialog progress = new ProgressDialog(AddAppActivity.this);
        progress.setTitle("");
        progress.setMessage(getString(R.string.dialog_import_message));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(appList.size());
        progress.setCancelable(false);
        progress.show();

        // 对话框居中，宽度为屏幕宽度的 90%
        Window window = progress.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Example: a screen 1080 pixels wide gives a dialog 972 pixels wide.
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9F);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        // Any exception thrown inside installPackages is turned by create into onError.
        final Observable<Integer> observable = Observable.create(emitter ->
                installPackages(appList, emitter));
        // Installs run off the main thread, while progress and the result callbacks arrive on the
        // main thread so the dialog can be updated.
        observable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        importDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (null != progress) {
                            progress.setProgress(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != progress) {
                            progress.dismiss();
                        }
                        if (null != callBack) {
                            callBack.onFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != progress) {
                            progress.dismiss();
                        }
                        if (null != callBack) {
                            callBack.onSuccess();
                        }
                    }
                });
    }

    /**
     * Orders apps by their index in the saved list, so the earliest added comes first. Unknown
     * packages get MAX_VALUE and sort last; Collections.sort is stable, so ties keep their order.
     * With a duplicate package in the saved list, its last index wins.
     */
    private void sortByOrder(List<AppInfo> appList, List<String> sortedPkgNames) {

        if (appList.isEmpty() || sortedPkgNames.isEmpty()) {
            return;
        }

        final Map<String, Integer> orderMap = new HashMap<>();
        for (int i = 0; i < sortedPkgNames.size(); i++) {
            orderMap.put(sortedPkgNames.get(i), i);
        }

        Collections.sort(appList, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo o1, AppInfo o2) {

                int index1 = orderMap.getOrDefault(o1.packageName, Integer.MAX_VALUE);
                int index2 = orderMap.getOrDefault(o2.packageName, Integer.MAX_VALUE);
                return Integer.compare(index1, index2);
            }
        });
    }


    @Override
    protected Class<AddAppViewModel> getViewModelClass() {
        return AddAppViewModel.class;
    }

    @Override
    protected ActivityAddAppBinding createBinding() {
        return ActivityAddAppBinding.inflate(getLayoutInflater());
    }

    /**
     * Compares only the index letter from the view model, so names sharing a letter keep their
     * relative order. A null app or blank label sorts after all others.
     */
    public void sortByName(List<AppInfo> appList) {
        if (appList == null || appList.isEmpty()) {
            return;
        }
        Collections.sort(appList, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo o1, AppInfo o2) {
                if (o1 == null || o2 == null) {
                    return Boolean.compare(o1 == null, o2 == null);
                }
                String s1 = o1.label == null ? "" : o1.label.toString().trim();
                String s2 = o2.label == null ? "" : o2.label.toString().trim();

                if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
                    return Boolean.compare(TextUtils.isEmpty(s1), TextUtils.isEmpty(s2));
                }

                String lower1 = s1.toLowerCase();
                String lower2 = s2.toLowerCase();
                // Each label is trimmed and lowercased before getIndexLetter, and the result is
                // upper-cased, so "Maps" and "mail" compare equal when both map to the same
                // letter.
                return viewModel.getIndexLetter(lower1).toUpperCase().compareTo(viewModel.getIndexLetter(lower2).toUpperCase());
            }
        });
    }

    @Override
    protected void initView() {
        initRecyclerView();
        observeAppList();
        initClickListeners();
        com.tordabex.home.Utils.AnalyticsUtils.trackMemberActionEvent("107006", "用户进入应用列表页",
                "用户进入应用列表页");
    }

    /**
     * importApps calls onFailure for an empty list or a failed install, and onSuccess only after
     * all packages complete.
     */
    public interface Callback {
        void onFailure();

        void onSuccess();
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_add:
                // Repeated fast taps on the add button are ignored, so a second import can't start
                // while one is being set up.
                if (ContinuousClickUtils.isFastClick(v.getId())) {
                    return;
                }
                addSelectedApp();
                com.tordabex.home.Utils.AnalyticsUtils.trackMemberActionEvent("101004", "点击App List 页面的Add按钮",
                        "点击App List 页面的Add按钮");
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects packages added or changed while the screen
        // was in the background.
        refreshSelection();
    }

    @Override
    protected void onDestroy() {
        // Stops delivery of progress and callbacks once the activity is gone.
        if (importDisposable != null && !importDisposable.isDisposed()) {
            importDisposable.dispose();
        }
        super.onDestroy();
    }

}
