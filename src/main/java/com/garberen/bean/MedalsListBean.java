/*
 * Holds a medal-list response as a plain data tree: the outer class carries a numeric status, a
 * message and one ReturnDataBean, and that nested bean keeps five separate MedalsBean lists plus
 * two strings. Nothing here validates, copies or derives values. Each setter stores the reference
 * it is given and each getter hands that same reference back, so edits to a returned list show up
 * in the bean.
 */
package com.garberen.bean;

import java.util.List;

public class MedalsListBean extends NetResult{

	private ReturnDataBean returnData;
	private String returnMsg;
	/**
	 * An int field starts at 0, so a response that never sets it reads as 0 and cannot be told
	 * apart from an explicit 0.
	 */
	private int returnValue;

	public ReturnDataBean getReturnData() {
		return returnData;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public int getReturnValue() {
		return returnValue;
	}

	public void setReturnData(ReturnDataBean returnData) {
		this.returnData = returnData;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public void setReturnValue(int returnValue) {
		this.returnValue = returnValue;
	}

	/**
	 * The medal lists are kept apart only by field; no code merges or orders them, and each stays
	 * null until its setter runs.
	 */
	public static class ReturnDataBean extends NetResult {

		private String haveget;
		private List<MedalsBean> achdistmedal;
		private List<MedalsBean> achheightmedal;
		private List<MedalsBean> achtimemedal;
		private List<MedalsBean> spcmedal;
		private List<MedalsBean> actmedal;
		private String headicon;

		public String getHaveget() {
			return haveget;
		}

		public List<MedalsBean> getAchdistmedal() {
			return achdistmedal;
		}

		public List<MedalsBean> getAchheightmedal() {
			return achheightmedal;
		}

		public List<MedalsBean> getAchtimemedal() {
			return achtimemedal;
		}

		public List<MedalsBean> getSpcmedal() {
			return spcmedal;
		}

		public List<MedalsBean> getActmedal() {
			return actmedal;
		}

		public String getHeadicon() {
			return headicon;
		}

		public void setHaveget(String haveget) {
			this.haveget = haveget;
		}

		public void setAchdistmedal(List<MedalsBean> achdistmedal) {
			this.achdistmedal = achdistmedal;
		}

		public void setAchheightmedal(List<MedalsBean> achheightmedal) {
			this.achheightmedal = achheightmedal;
		}

		public void setAchtimemedal(List<MedalsBean> achtimemedal) {
			this.achtimemedal = achtimemedal;
		}

		public void setSpcmedal(List<MedalsBean> spcmedal) {
			this.spcmedal = spcmedal;
		}

		public void setActmedal(List<MedalsBean> actmedal) {
			this.actmedal = actmedal;
		}

		public void setHeadicon(String headicon) {
			this.headicon = headicon;
		}

	}

}
