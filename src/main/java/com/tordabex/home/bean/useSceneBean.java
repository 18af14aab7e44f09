/*
 * Describes one usage scene entry: an image URL, a resource type code and a remark.
 */
package com.tordabex.home.bean;

import com.tordabex.base.net.BaseBean;

public class useSceneBean extends BaseBean {
    private String imgUrl;
    /**
     * Stays 0 until setResType is called, and its codes are not defined in this class.
     */
    private int resType;
    private String remark;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getResType() {
        return resType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }
}
