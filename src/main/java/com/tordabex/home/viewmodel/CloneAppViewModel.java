/*
 * Loads the installed packages into AppInfo objects on an IO thread and publishes them through
 * appsLiveData, which getAppList exposes to observers. The context comes from AppUtils.getContext,
 * and a failed load publishes an empty list instead of an error.
 */
package com.tordabex.home.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tordabex.home.Utils.AppUtils;
import com.tordabex.home.models.AppInfo;
import com.tordabex.home.repo.AppRepository;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CloneAppViewModel extends ViewModel {

    private final String tag = CloneAppViewModel.class.getSimpleName();
    private MutableLiveData<List<AppInfo>> appsLiveData = new MutableLiveData<>();

    public MutableLiveData<List<AppInfo>> getAppList() {
        return appsLiveData;
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    public void loadApps() {
        final Context app = AppUtils.getContext();
        Flowable.create(new FlowableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AppInfo>> emitter) throws Exception {
                AppRepository appRepository = new AppRepository(app);
                // GET_META_DATA asks the package manager to include each package's meta-data; the
                // final true is handed to the repository as is.
                List<AppInfo> list = appRepository.getAppInfoList(app, app.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA), true);
                emitter.onNext(list);
                // onComplete after the single onNext ends the stream, so each loadApps call emits
                // one list.
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppInfo>>() {
                    @Override
                    public void accept(List<AppInfo> appInfos) throws Exception {
                        // postValue is used even though observeOn already delivers on the main
                        // thread, so the value reaches observers on a later main-thread pass.
                        appsLiveData.postValue(appInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        appsLiveData.postValue(new ArrayList<AppInfo>());
                    }
                });
    }
}
