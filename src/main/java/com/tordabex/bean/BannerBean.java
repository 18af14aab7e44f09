/*
 * Holds three text values, adUrl, imgUrl and linkType, behind getters and setters that store and
 * return them unchanged.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class BannerBean extends BaseBean {

	private String adUrl;
	private String imgUrl;
	/**
	 * linkType is kept as a String, so any comparison against it is a text comparison, not a
	 * numeric one.
	 */
	private String linkType;

	
	public String getAdUrl() {
		return adUrl;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getLinkType() {
		return linkType;
	}
	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	
	
}
