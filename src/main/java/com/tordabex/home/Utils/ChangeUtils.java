package com.tordabex.home.Utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Switches the launcher icon through the activity-aliases of SplashActivity: icon 1 to 9 enables
 * alias IconAlias1 to IconAlias9, any other number (999) the default alias, and every other alias
 * is disabled. SplashActivity itself is never disabled, so it can always be started by name.
 */
public class ChangeUtils {

    private static final int ICON_COUNT = 9;

    private static final String ALIAS_PREFIX = "com.tordabex.home.IconAlias";

    private static final String DEFAULT_ALIAS = ALIAS_PREFIX + "Default";

    /**
     * The alias class name of icon 1 to 9; the default alias for any other number.
     */
    public static String getAliasName(int icon) {
        return icon >= 1 && icon <= ICON_COUNT ? ALIAS_PREFIX + icon : DEFAULT_ALIAS;
    }

    public static void switchIcon(Context context, int icon) {
        String chosen = getAliasName(icon);
        setAliasEnabled(context, chosen, true);
        if (!chosen.equals(DEFAULT_ALIAS)) {
            setAliasEnabled(context, DEFAULT_ALIAS, false);
        }
        for (int i = 1; i <= ICON_COUNT; i++) {
            if (!chosen.equals(getAliasName(i))) {
                setAliasEnabled(context, getAliasName(i), false);
            }
        }
    }

    public static void changeIcon(Context context, int icon) {
        switchIcon(context, icon);
    }

    public static void change(Context context, int icon) {
        switchIcon(context, icon);
    }

    /**
     * An alias the manifest does not declare is skipped.
     */
    private static void setAliasEnabled(Context context, String alias, boolean enabled) {
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        try {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, alias), state,
                    PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
