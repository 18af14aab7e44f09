/*
 * Holds token data as plain mutable fields: an access token with its type and id, one int and
 * three boolean flags, all set and read through getters and setters that do no checks or
 * conversion.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class TokenBean extends BaseBean {

    private String accessToken;

    private String id;

    private String tokenType;

    private int am;

    private boolean re;

    private boolean nu;

    private boolean relation;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAm() {
        return am;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same nu field that isNu returns, so both names read the single value last passed
     * to setNu, false by default.
     */
    public boolean getNu() {
        return nu;
    }

    public String getTokenType() {
        return tokenType;
    }

    public boolean isNu() {
        return nu;
    }

    public boolean isRe() {
        return re;
    }

    public boolean isRelation() {
        return relation;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAm(int am) {
        this.am = am;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNu(boolean nu) {
        this.nu = nu;
    }

    public void setRe(boolean re) {
        this.re = re;
    }

    public void setRelation(boolean relation) {
        this.relation = relation;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
