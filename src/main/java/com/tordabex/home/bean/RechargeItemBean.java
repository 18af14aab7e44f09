/*
 * Holds one plan as plain fields with accessors. type, days, productionType and isSelect are
 * public and can be written directly; the rest are private and go through getters and setters.
 * Screens flip isSelect on the tapped row, and the other fields describe the plan.
 */
package com.tordabex.home.bean;

import com.tordabex.base.net.BaseBean;

/**
 * A VIP plan from the recharge list. Prices are display text; discountExpireTime is the end of the
 * discount in milliseconds. isSelect marks the chosen row.
 */
public class RechargeItemBean extends BaseBean {

    /** 5 marks the countdown discount plan. */
    public int type;
    /**
     * Plan length in days, read and written directly: it has no getter or setter.
     */
    public int days;
    /**
     * Has a getter but no setter, so it changes only through direct assignment.
     */
    public int productionType;
    public boolean isSelect;

    private int id;
    private String name;
    private String symbol;
    private String cost;
    private String costShow;
    private String renewCostFirst;
    private String discountPrice;
    /**
     * Stays 0 unless setDiscountExpireTime or the plan data sets it.
     */
    private long discountExpireTime;
    /** Never null: the adapters read it without a check. */
    private String discRemark = "";
    private String remark;
    private String imageSrc;
    private String tip1;
    private String tip2;
    private String tip4;
    /**
     * An int rather than a boolean; it stays 0 unless setEnableWxpay sets it.
     */
    private int enableWxpay;

    public String getCost() {
        return cost;
    }

    public String getCostShow() {
        return costShow;
    }

    public String getDiscRemark() {
        return discRemark;
    }

    public long getDiscountExpireTime() {
        return discountExpireTime;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getEnableWxpay() {
        return enableWxpay;
    }

    public int getId() {
        return id;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getName() {
        return name;
    }

    public int getProductionType() {
        return productionType;
    }

    public String getRemark() {
        return remark;
    }

    public String getRenewCostFirst() {
        return renewCostFirst;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTip1() {
        return tip1;
    }

    public String getTip2() {
        return tip2;
    }

    public String getTip4() {
        return tip4;
    }

    public int getType() {
        return type;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCostShow(String costShow) {
        this.costShow = costShow;
    }

    /**
     * Callers must pass a non-null string here to keep the never-null rule of the field.
     */
    public void setDiscRemark(String discRemark) {
        this.discRemark = discRemark;
    }

    public void setDiscountExpireTime(long discountExpireTime) {
        this.discountExpireTime = discountExpireTime;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setEnableWxpay(int enableWxpay) {
        this.enableWxpay = enableWxpay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRenewCostFirst(String renewCostFirst) {
        this.renewCostFirst = renewCostFirst;
    }

    /**
     * setSelect and a direct write to isSelect have the same effect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTip1(String tip1) {
        this.tip1 = tip1;
    }

    public void setTip2(String tip2) {
        this.tip2 = tip2;
    }

    public void setTip4(String tip4) {
        this.tip4 = tip4;
    }

    /**
     * setType is the only setter among the public fields; days and productionType have none.
     */
    public void setType(int type) {
        this.type = type;
    }
}
