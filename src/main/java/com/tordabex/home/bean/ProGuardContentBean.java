/*
 * Pairs a feature name with the resource ID of its icon. Both are set after default construction,
 * and the icon ID stays 0 until then.
 */
package com.tordabex.home.bean;

import com.tordabex.base.net.BaseBean;

public class ProGuardContentBean extends BaseBean {
    //功能名称
    private String funName;
    //功能icon资源id
    private int iconRid;

    public String getFunName() {
        return funName;
    }

    public int getIconRid() {
        return iconRid;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public void setIconRid(int iconRid) {
        this.iconRid = iconRid;
    }
}
