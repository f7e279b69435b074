/*
 * Wraps a run mode list reply as a NetResult subtype. The reply holds a message, an int value and
 * a ReturnDataBean, which carries one RunModeBean in rmditem and two RunModeBean lists, item and
 * joinitem.
 */
package com.garberen.bean;

import java.util.List;

public class RunModeListBean extends NetResult {

	private ReturnDataBean returnData;
	private String returnMsg;
	/**
	 * Primitive int, so it reads as 0 when never set.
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
	 * Also extends NetResult. Each of its three fields is null until its setter runs, so a caller
	 * must check rmditem, item and joinitem before using them.
	 */
	public static class ReturnDataBean extends NetResult {

		private RunModeBean rmditem;
		private List<RunModeBean> item;
		private List<RunModeBean> joinitem;

		public RunModeBean getRmditem() {
			return rmditem;
		}

		public List<RunModeBean> getItem() {
			return item;
		}

		public List<RunModeBean> getJoinitem() {
			return joinitem;
		}

		public void setRmditem(RunModeBean rmditem) {
			this.rmditem = rmditem;
		}

		public void setItem(List<RunModeBean> item) {
			this.item = item;
		}

		public void setJoinitem(List<RunModeBean> joinitem) {
			this.joinitem = joinitem;
		}
	}
}
