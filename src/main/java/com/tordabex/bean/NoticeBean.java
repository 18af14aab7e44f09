package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

/**
 * One notice of the stored notice list. startTime is text that starts with the date
 * (yyyy-MM-dd).
 */
public class NoticeBean extends BaseBean {

    private int id;

    private String content;

    private String startTime;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
