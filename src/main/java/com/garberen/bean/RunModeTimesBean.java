/*
 * Holds three text ids, uid, rid and coursid, as a NetResult subtype, with one plain getter and
 * setter for each id.
 */
package com.garberen.bean;

public class RunModeTimesBean extends NetResult {

	private String uid;
	private String rid;
	private String coursid;

	public String getUid() {
		return uid;
	}

	public String getRid() {
		return rid;
	}

	public String getCoursid() {
		return coursid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setCoursid(String coursid) {
		this.coursid = coursid;
	}
}
