/*
 * Holds an application-wide Context in a static field for code that has none of its own, and
 * offers helpers to open the privacy page and to wipe the private note table.
 */
package com.tordabex.home.Utils;

import android.app.Activity;
import android.content.Context;

import com.tordabex.home.WebActivity;
import com.tordabex.home.dao.base.BaseRoomDatabase;
import com.location.appyincang64.R;

public class AppUtils {

    private static Context appContext;

    public static void openPrivacyPolicy(Activity activity) {
        WebActivity.start(activity, activity.getString(R.string.protocol_privacy),
                "https://privacy.example/yinsi.html"
        );
    }

    private static void clearLocalDatabase() {
        // Deletes every row through the Room singleton's note DAO, using the stored context.
        BaseRoomDatabase database = BaseRoomDatabase.getInstance(getContext());
        database.getPrivateNoteDao().deleteAll();
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void clearAllData() {
        clearLocalDatabase();
    }

    public static Context getContext() {
        return appContext;
    }
}
