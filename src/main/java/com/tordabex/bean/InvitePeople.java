/*
 * Holds one entry with int fields day, gtp and tp and String fields hd, nm and uId, each behind a
 * plain getter and setter with no checks.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class InvitePeople extends BaseBean {

	/**
	 * Unset int fields read as 0, so a 0 from getDay cannot be told apart from a value that was
	 * never set.
	 */
	int day;
	int gtp;
	String hd;
	String nm;
	int tp;
	String uId;
	
	public int getDay() {
		return day;
	}
	public int getGtp() {
		return gtp;
	}
	public String getHd() {
		return hd;
	}
	public String getNm() {
		return nm;
	}
	public int getTp() {
		return tp;
	}
	public String getuId() {
		return uId;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setGtp(int gtp) {
		this.gtp = gtp;
	}
	public void setHd(String hd) {
		this.hd = hd;
	}
	public void setNm(String nm) {
		this.nm = nm;
	}
	public void setTp(int tp) {
		this.tp = tp;
	}
	public void setuId(String uId) {
		this.uId = uId;
	}
	
}
