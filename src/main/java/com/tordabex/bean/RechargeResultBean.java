/*
 * Holds one result record: long fields atm and etm, int ptp, and text fields cost, symb and unit,
 * each behind a getter and setter that do no checks.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class RechargeResultBean extends BaseBean {

	/**
	 * atm and etm are longs while ptp is an int; copying atm or etm into an int would lose values
	 * above Integer.MAX_VALUE.
	 */
	private long atm;
	private String cost;
	private long etm;
	private int ptp;
	private String symb;
	private String unit;
	
	public long getAtm() {
		return atm;
	}
	public String getCost() {
		return cost;
	}
	public long getEtm() {
		return etm;
	}
	public int getPtp() {
		return ptp;
	}
	public void setAtm(long atm) {
		this.atm = atm;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public void setEtm(long etm) {
		this.etm = etm;
	}
	public void setPtp(int ptp) {
		this.ptp = ptp;
	}
	public String getSymb() {
		return symb;
	}
	public void setSymb(String symb) {
		this.symb = symb;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
