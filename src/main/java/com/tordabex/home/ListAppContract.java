package com.tordabex.home;

import com.tordabex.abs.BasePresenter;
import com.tordabex.abs.BaseView;
import com.tordabex.home.models.AppInfo;

import java.util.List;

/**
 * View/presenter pair for a list of apps loaded in the background.
 */
public interface ListAppContract {

    interface ListAppPresenter extends BasePresenter {
        void loadApps();

        void cancelLoad();
    }

    interface ListAppView extends BaseView<ListAppPresenter> {
        void showLoading();

        void showApps(List<AppInfo> apps);
    }
}
