/*
 * Holds three display strings for the left, centre and right positions. The constructor sets all
 * three together, and each can be changed on its own later.
 */
package com.tordabex.home.bean;

import com.tordabex.base.net.BaseBean;

public class WinUserInfoBean extends BaseBean {
    private String valueLeft;
    private String valeCenter;
    private String valeRight;

    /**
     * Stores the three values as given, with no checks, so any of them may be null.
     */
    public WinUserInfoBean(String valueLeft, String valeCenter, String valeRight) {
        this.valueLeft = valueLeft;
        this.valeCenter = valeCenter;
        this.valeRight = valeRight;
    }

    public String getValeCenter() {
        return valeCenter;
    }

    public String getValeRight() {
        return valeRight;
    }

    public String getValueLeft() {
        return valueLeft;
    }

    public void setValeCenter(String valeCenter) {
        this.valeCenter = valeCenter;
    }

    public void setValeRight(String valeRight) {
        this.valeRight = valeRight;
    }

    public void setValueLeft(String valueLeft) {
        this.valueLeft = valueLeft;
    }
}
