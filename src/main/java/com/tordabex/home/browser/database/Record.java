/*
 * Immutable value for one row of the browser's history or bookmark table. RecordAction builds
 * these when listing and takes them back when adding. The type picks the table on insert; the two
 * mode flags are stored as 0 or 1.
 */
package com.tordabex.home.browser.database;

/**
 * One saved page of the private browser: a history entry (type 0) or a bookmark (type 2).
 */
public class Record {

    public static final int TYPE_HISTORY = 0;
    /**
     * Other values are not rejected: RecordAction.addRecord files any type other than 2 as
     * history.
     */
    public static final int TYPE_BOOKMARK = 2;

    private final String title;
    private final String url;
    /**
     * History lists are sorted on this value, largest first.
     */
    private final long time;
    private final int ordinal;
    private final int type;
    private final boolean desktopMode;
    private final boolean nightMode;
    private final long iconColor;

    public Record(String title, String url, long time, int ordinal, int type, boolean desktopMode,
                  boolean nightMode, long iconColor) {
        this.title = title;
        this.url = url;
        this.time = time;
        this.ordinal = ordinal;
        this.type = type;
        this.desktopMode = desktopMode;
        this.nightMode = nightMode;
        this.iconColor = iconColor;
    }

    public String getTitle() {
        return title;
    }

    public String getURL() {
        return url;
    }

    public long getTime() {
        return time;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public int getType() {
        return type;
    }

    public boolean isDesktopMode() {
        return desktopMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public long getIconColor() {
        return iconColor;
    }
}
