package com.tordabex.bean;

/**
 * One row of an app ranking: the app name and its share as display text.
 */
public class RankingBean {

    private String appname;

    private String percentage;

    public String getAppname() {
        return appname;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
