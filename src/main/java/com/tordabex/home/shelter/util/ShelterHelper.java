package com.tordabex.home.shelter.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the apps the work-profile screen lists, built from their package names once and kept until
 * reset. NewMainActivity resets it whenever it binds the services again, so the list is rebuilt
 * for the new binding.
 */
public class ShelterHelper {

    private static ShelterHelper instance;

    private List<ApplicationInfoWrapper> apps;

    public static synchronized ShelterHelper getInstance() {
        if (instance == null) {
            instance = new ShelterHelper();
        }
        return instance;
    }

    /**
     * The kept list, or a new one for the packages. Packages not installed in this profile are
     * left out.
     */
    public synchronized List<ApplicationInfoWrapper> getApps(Context context, List<String> packages) {
        if (apps == null) {
            PackageManager pm = context.getPackageManager();
            apps = new ArrayList<>();
            for (String pkg : packages) {
                try {
                    apps.add(new ApplicationInfoWrapper(pm, pm.getApplicationInfo(pkg, 0)));
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed here
                }
            }
        }
        return apps;
    }

    public synchronized void reset() {
        apps = null;
    }
}
