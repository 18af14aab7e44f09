/*
 * Groups payment data: two activity lists and a regular recharge list, all of RechargeItemBean,
 * plus the available payment modes as PayModeBean. Every list is null until its setter is called,
 * so readers need a null check before iterating.
 */
package com.tordabex.home.bean;

import com.tordabex.base.net.BaseBean;

import java.util.List;

public class PaymentBean extends BaseBean {
    /**
     * The lists are package-private, so other classes in this package can also read and replace
     * them directly.
     */
    List<RechargeItemBean> activity1List;
    List<RechargeItemBean> activity2List;
    List<PayModeBean> paymentList;
    List<RechargeItemBean> rechargeItem;

    public List<RechargeItemBean> getActivity1List() {
        return activity1List;
    }

    public List<RechargeItemBean> getActivity2List() {
        return activity2List;
    }

    public List<PayModeBean> getPaymentList() {
        return paymentList;
    }

    public List<RechargeItemBean> getRechargeItem() {
        return rechargeItem;
    }

    public void setActivity1List(List<RechargeItemBean> activity1List) {
        this.activity1List = activity1List;
    }

    public void setActivity2List(List<RechargeItemBean> activity2List) {
        this.activity2List = activity2List;
    }

    public void setPaymentList(List<PayModeBean> paymentList) {
        this.paymentList = paymentList;
    }

    public void setRechargeItem(List<RechargeItemBean> rechargeItem) {
        this.rechargeItem = rechargeItem;
    }
}
