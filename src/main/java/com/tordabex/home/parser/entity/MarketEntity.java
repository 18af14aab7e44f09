/*
 * Immutable record pairing a market's display name and icon with its package name.
 */
package com.tordabex.home.parser.entity;

import android.graphics.drawable.Drawable;

public final class MarketEntity {

    public final String name;

    public final String packageName;

    public final Drawable icon;

    /**
     * Takes the icon before the package name.
     */
    public MarketEntity(String name, Drawable icon, String packageName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }
}
