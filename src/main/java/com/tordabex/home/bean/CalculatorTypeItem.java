/*
 * Describes one selectable calculator icon option: an icon resource ID, a display name and a
 * selection flag.
 */
package com.tordabex.home.bean;

public class CalculatorTypeItem {
    /**
     * iconId and isSelect are public, so callers can change them without going through the
     * setters.
     */
    public int iconId;
    private String name;
    public boolean isSelect = false;

    public CalculatorTypeItem(int iconId) {
        // The one-argument form uses "计算器" as the default name.
        this(iconId,"计算器");
    }

    public CalculatorTypeItem(int iconId, String name) {
        this.iconId = iconId;
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
