/*
 * Wraps a single text code with a getter and setter; it is null until set.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class CodeBean extends BaseBean {

	String code;
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
}
