/*
 * Holds three text values, msg, tit and url, behind plain getters and setters; each is null until
 * set.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class ShareBean extends BaseBean {

	String msg;
	String tit;
	String url;
	
	public String getMsg() {
		return msg;
	}
	public String getTit() {
		return tit;
	}
	public String getUrl() {
		return url;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTit(String tit) {
		this.tit = tit;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
