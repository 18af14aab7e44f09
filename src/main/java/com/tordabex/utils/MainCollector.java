/*
 * Tracks live activities in a static list: prepareActivity resets an activity's resource
 * configuration, records it once, styles its navigation bar and locks it to portrait;
 * removeActivity drops one, and finishAll finishes them all and empties the list.
 */
package com.tordabex.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.blankj.utilcode.util.BarUtils;

import java.util.ArrayList;
import java.util.List;

public class MainCollector {

	public static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 初始化Activity
	 * @param activity
     */
	public static void prepareActivity(Activity activity) {
		if (activity != null) {
			Resources resources = activity.getResources();
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			// setToDefaults fills every field with its default, for example font scale 1.0, and
			// this call applies that configuration to the activity's resources.
			resources.updateConfiguration(configuration,resources.getDisplayMetrics());

			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		}

		BarUtils.setNavBarLightMode(activity, false);
		BarUtils.transparentNavBar(activity);

		//设置为竖屏
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	public static synchronized void finishAll() {
		
		try {

			for (Activity activity : activities) {

				if (!activity.isFinishing()) {

					activity.finish();

				}
			}

			// Cleared after the loop, so activities that were already finishing are no longer
			// listed either.
			activities.clear();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private static synchronized void removeActivityInternal(Activity activity) {
		if (activities.contains(activity)) {
			activities.remove(activity);
		}
	}

	/**
	 * @param activity
	 *            without @synchronized
	 */
	public static void removeActivity(Activity activity) {
		if (activity != null) {
			removeActivityInternal(activity);
		}
	}

}
