package com.tordabex.home.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.tordabex.AssistantApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the package lists of the apps tab (added to the home list, hidden, auto-imported) and the
 * one-time flags of the auto import and the pay guide. Lists are stored as JSON text, in order.
 */
public class SpUtils {

    private static final String FILE_NAME = "sp_utils";
    private static final String KEY_INSTALL_IN_HOME = "install_in_home_pkgs";
    private static final String KEY_HIDDEN_HOME_APPS = "hidden_home_app_pkgs";
    private static final String KEY_AUTO_IMPORTED = "auto_imported_pkgs";
    private static final String KEY_AUTO_IMPORT_DONE = "auto_import_done";
    private static final String KEY_AUTO_PERMISSION_PROMPT = "auto_permission_prompt_shown";
    private static final String KEY_FIXED_SHORTCUT = "fixed_shortcut_created";
    private static final String KEY_PAY_GUIDE_SHOWN = "pay_guide_shown";

    private static SharedPreferences getPreferences() {
        return AssistantApp.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new mutable list each call, empty when nothing is stored.
     */
    private static List<String> getList(String key) {
        String json = getPreferences().getString(key, null);
        List<String> list = json == null ? null : JSON.parseArray(json, String.class);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static void putList(String key, List<String> list) {
        getPreferences().edit().putString(key, JSON.toJSONString(list)).apply();
    }

    private static void putFlag(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static List<String> getInstallInHomePkgs() {
        return getList(KEY_INSTALL_IN_HOME);
    }

    public static void saveInstallInHomePkgs(List<String> pkgs) {
        putList(KEY_INSTALL_IN_HOME, pkgs);
    }

    public static void removeInstallInHomePkg(String pkg) {
        List<String> pkgs = getInstallInHomePkgs();
        pkgs.remove(pkg);
        saveInstallInHomePkgs(pkgs);
    }

    public static List<String> getHiddenHomeAppPkgs() {
        return getList(KEY_HIDDEN_HOME_APPS);
    }

    /**
     * Marks a package of the home list as hidden (its device copy is gone) or clears the mark.
     */
    public static void setHiddenHomeAppPkg(String pkg, boolean hidden) {
        List<String> pkgs = getHiddenHomeAppPkgs();
        if (hidden == pkgs.contains(pkg)) {
            return;
        }
        if (hidden) {
            pkgs.add(pkg);
        } else {
            pkgs.remove(pkg);
        }
        putList(KEY_HIDDEN_HOME_APPS, pkgs);
    }

    public static void addAutoImportedPkg(String pkg) {
        List<String> pkgs = getList(KEY_AUTO_IMPORTED);
        if (!pkgs.contains(pkg)) {
            pkgs.add(pkg);
            putList(KEY_AUTO_IMPORTED, pkgs);
        }
    }

    public static boolean isAutoImportedPkg(String pkg) {
        return getList(KEY_AUTO_IMPORTED).contains(pkg);
    }

    public static boolean isAutoImportDone() {
        return getPreferences().getBoolean(KEY_AUTO_IMPORT_DONE, false);
    }

    public static void setAutoImportDone(boolean done) {
        putFlag(KEY_AUTO_IMPORT_DONE, done);
    }

    public static void setAutoPermissionPromptShown(boolean shown) {
        putFlag(KEY_AUTO_PERMISSION_PROMPT, shown);
    }

    public static void setFixedShortcutCreated(boolean created) {
        putFlag(KEY_FIXED_SHORTCUT, created);
    }

    /**
     * The pay guide shows once per start of the main screen: MainActivity resets the flag.
     */
    public static boolean hasShownPayGuide() {
        return getPreferences().getBoolean(KEY_PAY_GUIDE_SHOWN, false);
    }

    public static void markPayGuideShown() {
        putFlag(KEY_PAY_GUIDE_SHOWN, true);
    }

    public static void resetPayGuide() {
        putFlag(KEY_PAY_GUIDE_SHOWN, false);
    }
}
