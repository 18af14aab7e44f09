/*
 * The private constructor opens the private "ad_setting_sp" preferences file through the
 * application context and keeps one Editor from it in a final field.
 */
package com.tordabex.home.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordabex.AssistantApp;

public class AdSettingSPUtils {
    private final SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    private AdSettingSPUtils() {
        sharedPreferences = AssistantApp.getApp().getApplicationContext().getSharedPreferences("ad_setting_sp", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
}
