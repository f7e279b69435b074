/*
 * Wraps a response whose payload is a single course entry: returnValue and returnMsg sit on the
 * outer bean, and returnData holds one courseid and title pair, both as strings.
 */
package com.garberen.bean;

public class PlanCourseBean extends NetResult{

	private int returnValue;
	private String returnMsg;
	private ReturnDataBean returnData;

	public int getReturnValue() {
		return returnValue;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public ReturnDataBean getReturnData() {
		return returnData;
	}

	public void setReturnValue(int returnValue) {
		this.returnValue = returnValue;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public void setReturnData(ReturnDataBean returnData) {
		this.returnData = returnData;
	}

	/**
	 * This holds one course, not a list, and returnData stays null until it is set.
	 */
	public static class ReturnDataBean {

		private String courseid;
		private String title;

		public String getCourseid() {
			return courseid;
		}

		public String getTitle() {
			return title;
		}

		public void setCourseid(String courseid) {
			this.courseid = courseid;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
