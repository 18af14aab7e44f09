/*
 * Describes one screen size choice by width, heigh, dpi and density, plus a choosed flag that
 * starts false. The four size fields are public and also have getters and setters, so either route
 * reads or changes the same value.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

public class ChoosePhoneSizeBean extends BaseBean {

	public int width;
	public int heigh;
	public int dpi;
	public float density;
	private boolean choosed = false;
	
	/**
	 * Leaves width, heigh and dpi at 0 and density at 0.0f until they are set.
	 */
	public ChoosePhoneSizeBean() {
	}
	public float getDensity() {
		return density;
	}
	public int getDpi() {
		return dpi;
	}
	public int getHeigh() {
		return heigh;
	}
	public int getWidth() {
		return width;
	}
	public boolean isChoosed() {
		return choosed;
	}
	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
	public void setDensity(float density) {
		this.density = density;
	}
	public void setDpi(int dpi) {
		this.dpi = dpi;
	}
	public void setHeigh(int heigh) {
		this.heigh = heigh;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	/**
	 * Stores the values as given, with no cross-check: new ChoosePhoneSizeBean(720, 1280, 320,
	 * 3.0f) keeps dpi 320 and density 3.0f exactly as passed, and choosed stays false.
	 */
	public ChoosePhoneSizeBean(int width, int heigh, int dpi, float density) {
		this.width = width;
		this.heigh = heigh;
		this.dpi = dpi;
		this.density = density;
	}
	
	
}
