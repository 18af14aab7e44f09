package com.tordabex.home.models;

/**
 * The trailing "other app" entry of a list of apps: a fixed name and icon instead of a package.
 */
public class AddAppItem extends AppInfo {
    public String name;

    @Override
    public String getName() {
        return name;
    }
}
