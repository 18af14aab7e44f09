/*
 * Holds the result of one app's scan: its names, scan time, accessibility flag, and two maps from
 * category to permission strings. addPermission fills the main map, which becomes the detail
 * screen's rows; of the map filled by addExtraPermission, only the ACCESSIBILITY list is read
 * here. countPermissions and AppPermDetailActivity.buildPermRows collapse media and SMS-receive
 * permissions the same way.
 */
package com.tordabex.home.privacycheck;

import android.Manifest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppScanResult {

    public String packageName;
    public String appName;
    /**
     * LinkedHashMap keeps categories in first-insertion order, which sets the row order on the
     * detail screen.
     */
    public final Map<PermCategory, List<String>> permissionsByCategory = new LinkedHashMap<>();
    public final Map<PermCategory, List<String>> extraPermissionsByCategory = new LinkedHashMap<>();
    public boolean accessibilityEnabled;
    public long scanTime;

    static boolean isMediaPermission(String permission) {
        return Manifest.permission.READ_MEDIA_IMAGES.equals(permission)
                || Manifest.permission.READ_MEDIA_VIDEO.equals(permission)
                || Manifest.permission.READ_MEDIA_AUDIO.equals(permission);
    }

    static boolean isSmsReceivePermission(String permission) {
        return Manifest.permission.RECEIVE_SMS.equals(permission)
                || Manifest.permission.RECEIVE_MMS.equals(permission)
                || Manifest.permission.RECEIVE_WAP_PUSH.equals(permission);
    }

    public void addExtraPermission(PermCategory category, String permission) {
        List<String> list = extraPermissionsByCategory.get(category);
        if (list == null) {
            list = new ArrayList<>();
            extraPermissionsByCategory.put(category, list);
        }
        if (!list.contains(permission)) {
            list.add(permission);
        }
    }

    /**
     * Creates a category's list on first use and ignores a permission already in it; the same
     * string can still appear under two different categories.
     */
    public void addPermission(PermCategory category, String permission) {
        List<String> list = permissionsByCategory.get(category);
        if (list == null) {
            list = new ArrayList<>();
            permissionsByCategory.put(category, list);
        }
        if (!list.contains(permission)) {
            list.add(permission);
        }
    }

    /**
     * Counts categories, not permissions, among LOCATION, MIC, CAMERA and CLIPBOARD, so the result
     * is between 0 and 4.
     */
    public int countSensitiveCategories() {
        int count = 0;
        if (hasPermissionIn(PermCategory.LOCATION)) {
            count++;
        }
        if (hasPermissionIn(PermCategory.MIC)) {
            count++;
        }
        if (hasPermissionIn(PermCategory.CAMERA)) {
            count++;
        }
        if (hasPermissionIn(PermCategory.CLIPBOARD)) {
            count++;
        }
        return count;
    }

    public boolean hasAccessibilityPermission() {
        List<String> perms = extraPermissionsByCategory.get(PermCategory.ACCESSIBILITY);
        return perms != null && !perms.isEmpty();
    }

    public boolean hasPermissionIn(PermCategory category) {
        List<String> list = permissionsByCategory.get(category);
        return list != null && !list.isEmpty();
    }

    /**
     * Each media group and each SMS-receive group counts once however many members it has, plus
     * one when accessibility is present. For example, [READ_MEDIA_IMAGES, READ_MEDIA_AUDIO,
     * CAMERA] gives 2.
     */
    public int countPermissions() {
        boolean media = false;
        boolean smsReceive = false;
        int direct = 0;
        for (List<String> list : permissionsByCategory.values()) {
            for (String perm : list) {
                if (isMediaPermission(perm)) {
                    media = true;
                } else if (isSmsReceivePermission(perm)) {
                    smsReceive = true;
                } else {
                    direct++;
                }
            }
        }
        if (media) {
            direct++;
        }
        if (smsReceive) {
            direct++;
        }
        if (hasAccessibilityPermission()) {
            direct++;
        }
        return direct;
    }
}
