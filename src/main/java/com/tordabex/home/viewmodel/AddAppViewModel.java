/*
 * Loads the installed packages into AppInfo objects off the main thread and exposes them through
 * LiveData, derives an index letter for sorting app names, and reports an installed app to a
 * server. loadApps runs the package query on an IO thread and posts the result, or an empty list
 * on failure, to appsLiveData, which getAppList hands to observers. getIndexLetter looks only at
 * the first character and uses the pinyin helpers for Chinese characters. reportInstalledApps
 * works apart from the other members and ignores the server's reply.
 */
package com.tordabex.home.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.tordabex.AssistantApp;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.home.bean.PostInstallAppBean;
import com.tordabex.home.models.AppInfo;
import com.tordabex.home.repo.AppRepository;
import com.github.promeg.pinyinhelper.Pinyin;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAppViewModel extends ViewModel {

    private final String tag = AddAppViewModel.class.getSimpleName();
    private MutableLiveData<List<AppInfo>> appsLiveData = new MutableLiveData<>();

    public MutableLiveData<List<AppInfo>> getAppList() {
        return appsLiveData;
    }

    /**
     * Returns the first character of the character's pinyin spelling, or "#" when the helper
     * returns an empty string or throws.
     */
    private String toPinyinInitial(char ch){
        try {
            String pinyin = Pinyin.toPinyin(ch);
            if (!TextUtils.isEmpty(pinyin)){
                return String.valueOf(pinyin.charAt(0));
            }
        }catch (Exception e){}
        return "#";
    }

    /**
     * Covers the basic CJK ideograph block, its compatibility block and Extension A; characters
     * from later extensions return false.
     */
    private boolean isChineseChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            return true;
        }
        return false;
    }

    /**
     * Lowercase a–z is returned as is, and a Chinese first character maps to its pinyin initial;
     * anything else, including null or empty names, gives "#". For example "abc" gives "a" and
     * "7zip" gives "#".
     */
    public String getIndexLetter(String name){
        if (TextUtils.isEmpty(name)) return "#";
        char c = name.charAt(0);
        if (c >= 'a' && c <= 'z'){
            return String.valueOf(c);
        }
        if (isChineseChar(c)){
            return toPinyinInitial(c);
        }
        return "#";
    }

    @SuppressLint("CheckResult")
    public void loadApps() {
        final Context app = AssistantApp.getApp();
        Flowable.create(new FlowableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AppInfo>> emitter) throws Exception {
                AppRepository appRepository = new AppRepository(app);
                // Runs inside subscribe, so the package scan and the AppInfo building happen on
                // the IO thread chosen by subscribeOn.
                List<AppInfo> list = appRepository.getAppInfoList(app, app.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA), true);
                emitter.onNext(list);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppInfo>>() {
                    @Override
                    public void accept(List<AppInfo> appInfos) throws Exception {
                        appsLiveData.postValue(appInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure still posts a value, so observers receive an empty list rather
                        // than nothing.
                        appsLiveData.postValue(new ArrayList<AppInfo>());
                    }
                });
    }

    public void reportInstalledApps(List<PostInstallAppBean> installAppBeanList) {
        if (installAppBeanList == null || installAppBeanList.size() == 0) {
            return;
        }

        // Only the first entry is sent; the rest of the list is not reported.
        PostInstallAppBean appBean = installAppBeanList.get(0);
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", appBean.getPackageName());
        params.put("appName", appBean.getAppName());
        params.put("appVersion", appBean.getAppVersion());
        String info = JSON.toJSONString(params);
        OkHttpHelp.postJson(UrlHelper.POST_INSTALL_APP, info, new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Do nothing
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Do nothing
            }
        }));
    }
}
