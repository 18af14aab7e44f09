/*
 * Carries the terms of an agreement: an amount, a period count with its period type, and an
 * external agreement number.
 */
package com.tordabex.home.bean;

import com.tordabex.base.net.BaseBean;

public class SignInfoBean extends BaseBean {
    private double amount;
    private int period;
    /**
     * Both strings start empty rather than null, so they can be read before being set, while
     * amount and period start at 0.
     */
    private String periodType = "";
    private String externalAgreementNo = "";

    public double getAmount() {
        return amount;
    }

    public String getExternalAgreementNo() {
        return externalAgreementNo;
    }

    public int getPeriod() {
        return period;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setExternalAgreementNo(String externalAgreementNo) {
        this.externalAgreementNo = externalAgreementNo;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }
}
