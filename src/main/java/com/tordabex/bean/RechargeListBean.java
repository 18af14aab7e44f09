/*
 * Pairs a RechargeBean list with a PayWayBean list, returning each stored list as is.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

import java.util.List;

public class RechargeListBean extends BaseBean {

	private List<RechargeBean> List;
	private List<PayWayBean> pays;

	public List<RechargeBean> getList() {
		return List;
	}

	/**
	 * The field is named List, so no this is needed; the lowercase parameter list does not hide
	 * it.
	 */
	public void setList(List<RechargeBean> list) {
		List = list;
	}

	public List<PayWayBean> getPays() {
		return pays;
	}

	public void setPays(List<PayWayBean> pays) {
		this.pays = pays;
	}
	
	
}
