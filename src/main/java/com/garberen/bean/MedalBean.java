/*
 * Wraps a return message, a return value and a list of ReturnDataBean entries, each of which is
 * itself a NetResult carrying medal strings and an imageDraw int.
 */
package com.garberen.bean;

import java.util.List;

public class MedalBean extends NetResult {

	private String returnMsg;
	private int returnValue;
	/**
	 * Null until setReturnData is called; the getter returns the stored list, not a copy.
	 */
	private List<ReturnDataBean> returnData;

	public String getReturnMsg() {
		return returnMsg;
	}

	public int getReturnValue() {
		return returnValue;
	}

	public List<ReturnDataBean> getReturnData() {
		return returnData;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public void setReturnValue(int returnValue) {
		this.returnValue = returnValue;
	}

	public void setReturnData(List<ReturnDataBean> returnData) {
		this.returnData = returnData;
	}

	/**
	 * Extending NetResult gives every entry whatever members NetResult declares, in addition to
	 * those below.
	 */
	public static class ReturnDataBean extends NetResult {

		private String medalid;
		private String name;
		private String type;
		private String icon;
		private String gettime;
		private String des;
		/**
		 * Starts at -1 rather than Java's 0, so a check for an unassigned value must compare with
		 * -1.
		 */
		private int imageDraw = -1;

		public String getDes() {
			return des;
		}

		public String getGettime() {
			return gettime;
		}

		public String getIcon() {
			return icon;
		}

		public int getImageDraw() {
			return imageDraw;
		}

		public String getMedalid() {
			return medalid;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public void setDes(String des) {
			this.des = des;
		}

		public void setGettime(String gettime) {
			this.gettime = gettime;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setImageDraw(int imageDraw) {
			this.imageDraw = imageDraw;
		}

		public void setMedalid(String medalid) {
			this.medalid = medalid;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
