package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

/**
 * The user from the user-info answer. isVip 1 means VIP; expireTime is the VIP end in
 * milliseconds, 0 when the user never had VIP time.
 */
public class UserBean extends BaseBean {

    private String id;

    private String userId;

    private int isVip;

    private long expireTime;

    private int ifc;

    public long getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    public int getIfc() {
        return ifc;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getUserId() {
        return userId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfc(int ifc) {
        this.ifc = ifc;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
