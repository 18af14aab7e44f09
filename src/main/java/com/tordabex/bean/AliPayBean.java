/*
 * Carries two text values, body and oId, through plain getters and setters; both stay null until
 * their setters run.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class AliPayBean extends BaseBean {
	String body;
	String oId;
	
	public String getBody() {
		return body;
	}
	public String getoId() {
		return oId;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setoId(String oId) {
		this.oId = oId;
	}

}
