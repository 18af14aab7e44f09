/*
 * Holds one answer: the author ID, the time, the like count as text, and the body. It also has a
 * liked flag that starts false.
 */
package com.tordabex.home.bean;

import com.tordabex.base.net.BaseBean;

public class AnswerBean extends BaseBean {

    String userId;
    String time;
    String likes;//对应点赞次数
    String content;
    /**
     * No setter exists here, so for objects built by this constructor getUseful returns false.
     */
    Boolean isUseful = false;//用户是否对此回答点赞

    public AnswerBean(String userId, String time, String likes, String content) {
        this.userId = userId;
        this.time = time;
        this.likes = likes;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getLikes() {
        return likes;
    }

    public String getTime() {
        return time;
    }

    public Boolean getUseful() {
        return isUseful;
    }

    public String getUserId() {
        return userId;
    }
}
