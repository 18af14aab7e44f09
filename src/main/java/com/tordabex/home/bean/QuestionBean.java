/*
 * Holds a question's text, its answer count kept as a string, and its list of AnswerBean entries.
 */
package com.tordabex.home.bean;

import com.tordabex.base.net.BaseBean;

import java.util.List;

public class QuestionBean extends BaseBean {
    String question;
    /**
     * Stored apart from answerBeans, and nothing here keeps it equal to the list's size.
     */
    String answerNum;
    List<AnswerBean> answerBeans;

    public QuestionBean(String question, String answerNum, List<AnswerBean> answerBeans) {
        this.question = question;
        this.answerNum = answerNum;
        this.answerBeans = answerBeans;
    }

    public List<AnswerBean> getAnswerBeans() {
        return answerBeans;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public String getQuestion() {
        return question;
    }
}
