/*
 * Describes one purchasable entry with text fields and a selection flag. Every value, cost and
 * days included, is stored as a String, so callers must parse them before any arithmetic, and a
 * null or non-numeric value reaches them unchanged.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class RechargeBean extends BaseBean {

	private String cost;
	/**
	 * Starts false and changes only through setSelect; nothing here clears it on other entries, so
	 * a caller keeping a single selection must reset the others itself.
	 */
	private boolean isSelect = false;
	private String days;
	private String drk;
	private String id;
	private String nm;
	private String rk;
	private String ty;
	private String symb;
	private String rk2;
	private String unit;
	
	public String getCost() {
		return cost;
	}
	public String getDays() {
		return days;
	}
	public String getDrk() {
		return drk;
	}
	public String getId() {
		return id;
	}
	public String getNm() {
		return nm;
	}
	public String getRk() {
		return rk;
	}
	public String getTy() {
		return ty;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public void setDrk(String drk) {
		this.drk = drk;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNm(String nm) {
		this.nm = nm;
	}
	public void setRk(String rk) {
		this.rk = rk;
	}
	public void setTy(String ty) {
		this.ty = ty;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public String getSymb() {
		return symb;
	}
	public void setSymb(String symb) {
		this.symb = symb;
	}
	public String getRk2() {
		return rk2;
	}
	public void setRk2(String rk2) {
		this.rk2 = rk2;
	}

	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
