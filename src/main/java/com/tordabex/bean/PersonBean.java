/*
 * Holds four text values, imgUrl, linkType, linkUrl and title, each stored and returned unchanged
 * by its setter and getter.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class PersonBean extends BaseBean {

	/**
	 * Like BannerBean it has imgUrl and linkType, but the two classes share no code.
	 */
	private String imgUrl;
	private String linkType;
	private String linkUrl;
	private String title;
	
	public String getImgUrl() {
		return imgUrl;
	}
	public String getLinkType() {
		return linkType;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
