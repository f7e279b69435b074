/*
 * Holds one plan with its owner, name, creation time and state as strings, and its entries as a
 * list of lists of PlanDetailInfoBean.
 */
package com.garberen.bean;

import java.util.List;

public class PlanDetailBean extends NetResult{
	
	private String pid;
	private String uid;
	private String name;
	private String createtime;
	private String state;
	/**
	 * The outer list groups inner lists of entries. Nothing here fixes their sizes, so groups may
	 * differ in length or be empty.
	 */
	private List<List<PlanDetailInfoBean>> details;
	public String getCreatetime() {
		return createtime;
	}
	public List<List<PlanDetailInfoBean>> getDetails() {
		return details;
	}
	public String getName() {
		return name;
	}
	public String getPid() {
		return pid;
	}
	public String getState() {
		return state;
	}
	public String getUid() {
		return uid;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDetails(List<List<PlanDetailInfoBean>> details) {
		this.details = details;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * details prints through List.toString, which calls each entry's own toString, so a plan with
	 * 2 groups of 3 entries writes out all 6 entries.
	 */
	@Override
	public String toString() {
		return "PlanDetailBean [pid=" + pid + ", uid=" + uid + ", name=" + name + ", createtime=" + createtime
				+ ", state=" + state + ", details=" + details + "]";
	}
	
}
