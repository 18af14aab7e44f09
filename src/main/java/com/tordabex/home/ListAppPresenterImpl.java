/*
 * Loads a list of apps for the view, either all apps or only those in a given folder, and passes
 * the result to the view when the load finishes. Each load replaces the stored promise, and a
 * result is shown only while its promise is still the stored one. Calling cancelLoad or starting
 * another load therefore drops any earlier result.
 */
package com.tordabex.home;

import android.app.Activity;

import com.tordabex.home.models.AppInfo;
import com.tordabex.home.repo.AppRepository;

import java.io.File;
import java.util.List;

import org.jdeferred.Promise;

class ListAppPresenterImpl implements ListAppContract.ListAppPresenter {
    private ListAppContract.ListAppView view;
    private AppRepository repository;
    private Activity activity;
    private Promise<List<AppInfo>, Throwable, Void> appsPromise;
    private File targetFolder;

    ListAppPresenterImpl(Activity activity, ListAppContract.ListAppView view, File folder) {
        this.activity = activity;
        this.view = view;
        this.repository = new AppRepository(activity);
        this.view.setPresenter(this);
        this.targetFolder = folder;
    }

    @Override
    public void loadApps() {
        view.setPresenter(this);
        view.showLoading();
        // A null folder means no folder filter, so every app is loaded.
        if (targetFolder == null) {
            appsPromise = repository.loadAllApps(activity);
        } else {
            appsPromise = repository.loadAppsInFolder(activity, targetFolder);
        }
        final Promise<List<AppInfo>, Throwable, Void> promise = appsPromise;
        appsPromise.done(apps -> {
            // The local copy is compared with the field when the result arrives. After cancelLoad
            // the field is null, and after a newer load it holds a different promise, so in both
            // cases the stale list is ignored.
            if (appsPromise == promise) {
                view.showApps(apps);
            }
        });
    }

    @Override
    public void cancelLoad() {
        // A load whose promise is forgotten here no longer hands its list to the view.
        appsPromise = null;
    }
}
