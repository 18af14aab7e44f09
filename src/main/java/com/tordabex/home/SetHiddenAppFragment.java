/*
 * Lets the user choose apps to hide and saves the choice as a JSON array of package names in a
 * file under the app's internal files directory. When the view is created it shows a dialog asking
 * for the installed-apps permission if that is missing, sets up a four-column grid with a blank
 * footer, and asks a presenter for the app list. showApps sorts the result so a fixed set of
 * priority packages comes first, pre-checks the saved packages, or the first three when nothing is
 * saved, then hands the list to the adapter. The hide-now button writes the checked packages and
 * finishes the activity with a result chosen by fromMain; cancelling either permission dialog
 * finishes with 30002.
 */
package com.tordabex.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.tordabex.abs.nestedadapter.SmartRecyclerAdapter;
import com.tordabex.abs.ui.BaseFragment;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.DensityUtil;
import com.tordabex.home.Utils.FileUtils;
import com.tordabex.home.Utils.OnSingleClickListener;
import com.tordabex.home.adapters.decorations.ItemOffsetDecoration;
import com.tordabex.home.dialog.ConfirmDialog;
import com.tordabex.home.models.AppInfo;
import com.tordabex.utils.ToastHelper;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 设置隐藏的应用
 */
public class SetHiddenAppFragment extends BaseFragment<ListAppContract.ListAppPresenter> implements ListAppContract.ListAppView, ConfirmDialog.OnConfirmDialogListener {
    private SetHiddenAppAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Created by the first loadApps and reused for later loads, such as after the permission is
     * granted; onDestroy cancels its load.
     */
    private ListAppPresenterImpl presenter2;

    /**
     * Package names that sortApps moves ahead of all others; only membership counts.
     * Collections.sort is stable, so priority entries keep the presenter's relative order among
     * themselves, as do the rest.
     */
    private Set<String> priorityPackages = new HashSet<String>() {
        {
            this.add("com.tencent.tmgp.pubgmhd");
            this.add("com.meta.box");
            this.add("com.tencent.mobileqq");
            this.add("com.tencent.mm");
            this.add("com.tencent.tmgp.sgame");
            this.add("com.kuaishou.nebula");
            this.add("com.smile.gifmaker");
            this.add("com.minitech.miniworld.vivo");
            this.add("com.baidu.homework");
            this.add("com.minitech.miniworld.huawei");
            this.add("com.ss.android.ugc.aweme");
            this.add("com.minitech.miniworld.nearme.gamecenter");
            this.add("com.xingin.xhs");
            this.add("com.netease.mc.vivo");
            this.add("com.m4399.gamecenter");
            this.add("com.kuaiduizuoye.scan");
            this.add("com.qiyi.video");
            this.add("com.sofunny.Sausage");
            this.add("tv.danmaku.bili");
            this.add("com.vivo.minigamecenter");
            this.add("com.tencent.tmgp.cod");
            this.add("com.netease.mc.huawei");
            this.add("com.xunmeng.pinduoduo");
            this.add("com.tencent.tmgp.cf");
            this.add("com.ss.android.ugc.aweme.lite");
            this.add("com.playgame.havefun");
            this.add("com.bairimeng.dmmdzz.vivo");
            this.add("com.baidu.searchbox");
            this.add("com.kwai.videoeditor");
            this.add("com.yiyou.ga");
            this.add("com.kugou.android");
            this.add("com.sinogram.ljjz");
            this.add("com.ss.android.article.video");
            this.add("com.kwai.m2u");
            this.add("com.tencent.tmgp.speedmobile");
            this.add("com.nineton.shouzhang");
            this.add("com.gameinlife.color.paint.cn");
            this.add("com.dragon.read");
            this.add("com.tmgp.hairPlantUM.hcrzzyrby");
            this.add("com.minitech.miniworld.kuaishou");
            this.add("com.netease.mc.nearme.gamecenter");
            this.add("com.kiloo.subwaysurf");
            this.add("com.tencent.KiHan");
            this.add("com.wepie.weplay");
            this.add("com.tencent.qqlive");
            this.add("com.yl.p2game.dngxinkssd");
            this.add("com.bairimeng.dmmdzz.huawei");
            this.add("com.eg.android.AlipayGphone");
            this.add("com.vivo.casualgamecenter");
            this.add("com.qiyi.video.lite");
            this.add("tv.acfun.lite.video");
            this.add("com.alibaba.android.rimet");
            this.add("com.sinyee.babybus.world");
            this.add("com.tencent.ig");
            this.add("com.netease.aceracer.vivo");
            this.add("com.kuaikan.comic");
            this.add("com.ss.android.ugc.live");
            this.add("com.pubg.newstate");
            this.add("com.nearme.play");
            this.add("com.tencent.tmgp.projectg");
            this.add("com.sohu.inputmethod.sogou");
            this.add("com.ztgame.bob");
            this.add("com.taptap");
            this.add("com.tencent.gamehelper.pg");
            this.add("com.bairimeng.dmmdzz.nearme.gamecenter");
            this.add("com.skyplatanus.crucio");
            this.add("com.popcap.pvz2cthdbbg");
            this.add("com.tencent.lolm");
            this.add("com.bilibili.comic");
            this.add("com.pointone.buddy");
            this.add("im.weshine.keyboard");
            this.add("com.upgadata.up7723");
            this.add("com.lemon.lv");
            this.add("com.mallestudio.gugu.app");
            this.add("com.fenbi.android.solar");
            this.add("a.baozouptu");
            this.add("com.netease.g104.vivo");
            this.add("cn.nanningdachuang.boxfun");
            this.add("com.baidu.searchbox.lite");
            this.add("com.xmcy.hykb");
            this.add("com.wecut.ouo");
            this.add("com.quark.browser");
            this.add("com.sy.dldlhsdj.vivo");
            this.add("com.netease.sky.vivo");
            this.add("com.njh.biubiu");
            this.add("com.netease.tom.vivo");
            this.add("com.tencent.mtt");
            this.add("com.qujianpan.duoduo");
            this.add("com.find.hidden.object.difference.clue.cn");
            this.add("com.taobao.taobao");
            this.add("com.fenbi.android.leo");
            this.add("com.netease.aceracer.huawei");
            this.add("com.joym.legendhero.vivo");
            this.add("com.kmxs.reader");
            this.add("tv.acfundanmaku.video");
            this.add("cn.soulapp.android");
            this.add("com.tencent.qqmusic");
            this.add("com.dcxx.moon.dytxj");
            this.add("com.jj.log.vivo");
            this.add("com.netease.dwrg5.vivo");
        }
    };
    /**
     * Each dialog is built on first need and reused, and show is skipped while it is already
     * visible.
     */
    private ConfirmDialog settingDialog;
    private ConfirmDialog deniedDialog;

    //是否跳转到主页面了
    public boolean fromMain = false;

    private void finishWithResult() {
        // Same result code the host activity sets on a double back press.
        getActivity().setResult(30002);
        getActivity().finish();
    }

    public static String getSelectAppPath() {
        // Written by onHideNowClicked and read back by sortApps to restore the earlier choice.
        return PathUtils.getInternalAppFilesPath() + "/select_app";
    }

    private void loadApps() {
        if(this.presenter2 == null) {
            this.presenter2 = new ListAppPresenterImpl(this.getActivity(), this, null);
        }
        this.presenter2.loadApps();
    }

    private void onHideNowClicked(View v) {
        AnalysisReportUtil.reportEvent(this.getActivity(), "5001003", "设置跳过引导立刻添加");
        // Holds the checked packages, since the adapter collects entries whose isSystemApp is
        // false.
        List<String> list = this.adapter.getUnselectedPackages();
        // With nothing checked the user gets a prompt, and nothing is written or returned.
        if (list == null || list.size() <= 0) {
            ToastHelper.showLong("请选择您要隐藏的应用");
            return;
        }

        // Two checked apps give a two-element array of quoted strings, e.g. ["a.b","c.d"];
        // sortApps later looks for exactly that quoted form in the file text.
        String json = JSON.toJSONString(list);
        FileIOUtils.writeFileFromString(getSelectAppPath(), json);
        // The fromMain route returns only code 30003; the other route also passes the same JSON in
        // the "list" extra.
        if (this.fromMain) {
            getActivity().setResult(30003);
        } else {
            getActivity().setResult(60002, new Intent().putExtra("list", json));
        }

        this.finishActivity();
    }

    private int compareApps(String pkgList, AppInfo a, AppInfo b) {
        if (a == null && b == null) {
            return 0;
        } else if (a == null) {
            return 1;
        } else if (b == null) {
            return -1;
        } else {
            // pkgList is the raw file text, so this matches a package name only as a whole quoted
            // entry of the saved JSON. As a side effect, it marks a and b as checked during the sort.
            if (pkgList.contains("\"" + a.packageName + "\"")) {
                a.isSystemApp = false;//未选中显示
            }
            if (pkgList.contains("\"" + b.packageName + "\"")) b.isSystemApp = false;
            // Priority a against non-priority b gives -1, so a sorts first; the reverse gives 1;
            // two priority or two non-priority entries give 0 and stay in order.
            return this.priorityPackages.contains(a.packageName) ? (this.priorityPackages.contains(b.packageName) ? 0 : -1) : (this.priorityPackages.contains(b.packageName) ? 1 : 0);
        }
    }

    public static SetHiddenAppFragment newInstance() {
        Bundle args = new Bundle();
        SetHiddenAppFragment fragment = new SetHiddenAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showPermissionDeniedDialog() {
        if(this.deniedDialog == null) {
            // Confirm opens this app's system details page so the permission can be granted by
            // hand; cancel finishes the host activity.
            this.deniedDialog = new ConfirmDialog(this.getActivity(), this.getString(R.string.permission_denied_title), this.getString(R.string.permission_denied_content), this.getString(R.string.permission_denied_done), this.getString(R.string.permission_exit), new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // The details-settings action takes a "package:" URI naming the app to show,
                    // here this app itself.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse(String.format("package:%s", SetHiddenAppFragment.this.getActivity().getPackageName())));
                    SetHiddenAppFragment.this.startActivity(intent);
                }

                @Override
                public void onCancel() {
                    SetHiddenAppFragment.this.finishWithResult();
                }
            });
        }

        if(!this.deniedDialog.isShowing()) {
            this.deniedDialog.show();
        }

    }

    private void showPermissionSettingDialog() {
        if(this.settingDialog == null) {
            // This fragment is the listener, so its own onConfirm and onCancel handle this dialog.
            this.settingDialog = new ConfirmDialog(this.getActivity(), this.getString(R.string.permission_setting_title), this.getString(R.string.permission_setting_content), this.getString(R.string.permission_setting_done), this.getString(R.string.permission_exit), this);
        }

        if(!this.settingDialog.isShowing()) {
            this.settingDialog.show();
        }

    }

    private List<AppInfo> sortApps(List<AppInfo> list) {
        if(list == null) {
            return new ArrayList<>();
        } else {
            // Empty when no file exists, so no package matches the checks below and the
            // first-three default applies.
            String pkgList = FileUtils.isFileExists(getSelectAppPath())? FileIOUtils.readFile2String(getSelectAppPath()): "";
            Collections.sort(list, (a, b) -> this.compareApps(pkgList, a, b));
            // Saved packages are marked again after sorting because compareApps only marks entries
            // it compares, and a one-element list is never compared.
            for (AppInfo app : list) {
                if (app != null && pkgList.contains("\"" + app.packageName + "\"")) app.isSystemApp = false;
            }
            //默认显示前三个
            if (!list.isEmpty() && pkgList.isEmpty() && list.size() >= 3) {
                list.get(0).isSystemApp = false;
                list.get(1).isSystemApp = false;
                list.get(2).isSystemApp = false;
            }

            return list;
        }
    }

    @Override
    public void setPresenter(ListAppContract.ListAppPresenter presenter) {
        // Loads in this fragment go through presenter2, not through this field.
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        // Asked only from the setting dialog's confirm button; a grant reloads the list, a denial
        // opens the denied dialog.
        XXPermissions.with(this).permission("com.android.permission.GET_INSTALLED_APPS").request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                SetHiddenAppFragment.this.showPermissionDeniedDialog();
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                SetHiddenAppFragment.this.loadApps();
            }
        });
    }

    @Override
    public void onCancel() {
        this.finishWithResult();
    }

    @Override
    public void showApps(List<AppInfo> apps) {
        // Sorting runs on every delivery, so the saved choice and priority order are applied to
        // each fresh list.
        this.adapter.setApps(this.sortApps(apps));
        this.recyclerView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Loading and the list swap visibility, the reverse of showApps.
        this.progressBar.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reported each time the view is created.
        AnalysisReportUtil.reportEvent(getActivity(), "5001001", "设置跳过付费引导");
        return inflater.inflate(R.layout.fragment_set_hidden_app, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter2.cancelLoad();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog only overlays the screen; the list setup and load below still run.
        if (!XXPermissions.isGranted(this.getContext(), "com.android.permission.GET_INSTALLED_APPS")) {
            this.showPermissionSettingDialog();
        }

        recyclerView = view.findViewById(R.id.hidden_launcher);
        this.progressBar = view.findViewById(R.id.select_app_progress_bar);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 4));
        this.adapter = new SetHiddenAppAdapter(this.getActivity());
        SmartRecyclerAdapter recyclerAdapter = new SmartRecyclerAdapter(this.adapter);
        View footer = new View(this.getContext());
        // A full-width (-1 is MATCH_PARENT) footer that adds 70 dp of blank space after the last
        // row.
        footer.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(-1, DensityUtil.dp2px(this.getContext(), 70)));
        recyclerAdapter.setFooterView(footer);
        this.recyclerView.setAdapter(recyclerAdapter);
        this.recyclerView.addItemDecoration(new ItemOffsetDecoration(this.getContext(), R.dimen.item_divider));
        //隐藏立即添加
        ((TextView) view.findViewById(R.id.tv_hidden_immediately)).setOnClickListener((new OnSingleClickListener(2000L, (v) -> {
            this.onHideNowClicked(v);
        }))::handleClick);
        // Runs even while the permission dialog is open; onConfirm loads again once the permission
        // is granted.
        this.loadApps();
    }
}
