package com.tordabex.home.event;

import java.util.List;

/**
 * Posted after apps were added to the home list; carries their package names in the order added.
 */
public class AddAppEvent {

    private final List<String> packageNames;

    public AddAppEvent(List<String> packageNames) {
        this.packageNames = packageNames;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    /**
     * The last added package name, or null when the event carries none.
     */
    public String getPackageName() {
        if (packageNames == null || packageNames.isEmpty()) {
            return null;
        }
        return packageNames.get(packageNames.size() - 1);
    }
}
