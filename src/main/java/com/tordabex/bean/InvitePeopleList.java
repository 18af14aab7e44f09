/*
 * Wraps a list of InvitePeople; getList returns the stored list itself, or null before setList
 * runs.
 */
package com.tordabex.bean;

import com.tordabex.base.net.BaseBean;

import java.util.List;

public class InvitePeopleList extends BaseBean {

	List<InvitePeople> list;

	public List<InvitePeople> getList() {
		return list;
	}

	public void setList(List<InvitePeople> list) {
		this.list = list;
	}
	
}
