/*
 * Lists the categories used to group scan results, each pairing a string resource for its label
 * with a drawable for its icon. Row order on the detail screen follows insertion into
 * AppScanResult's maps, not the declaration order here.
 */
package com.tordabex.home.privacycheck;

import com.location.appyincang64.R;

public enum PermCategory {
    LOCATION(R.string.pc_perm_location, R.drawable.ic_pc_cat_location),
    MIC(R.string.pc_perm_mic, R.drawable.ic_pc_cat_mic),
    CAMERA(R.string.pc_perm_camera, R.drawable.ic_pc_cat_camera2),
    CLIPBOARD(R.string.pc_perm_clipboard, R.drawable.ic_pc_cat_clipboard),
    CONTACTS(R.string.pc_perm_contacts, R.drawable.ic_pc_cat_contacts),
    PHONE_SMS(R.string.pc_perm_sms, R.drawable.ic_pc_cat_phone),
    CALENDAR(R.string.pc_perm_calendar, R.drawable.ic_pc_cat_calendar),
    STORAGE(R.string.pc_perm_storage, R.drawable.ic_pc_cat_storage),
    ACCESSIBILITY(R.string.pc_perm_accessibility, R.drawable.ic_pc_cat_container);

    public final int labelRes;
    public final int iconRes;

    PermCategory(int labelRes, int iconRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }
}
