package com.tordabex.home.bean;

import com.tordabex.base.net.BaseBean;

/**
 * A payment mode (Alipay or WeChat) from the payment list. isSelect marks the chosen row and
 * isSub the auto-renew choice; both are set by the screens, not by the server.
 */
public class PayModeBean extends BaseBean {

    public int id;
    public String paymentName;
    public boolean isSelect;
    public boolean isSub;

    private String paymentCode;

    public int getId() {
        return id;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
