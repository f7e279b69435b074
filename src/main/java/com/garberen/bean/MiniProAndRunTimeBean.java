/*
 * Carries a response made of a numeric status, a message and one ReturnDataBean, which holds a
 * qcodeurl string, an int times value and a list of id-and-image pairs. Each accessor just reads
 * or writes its field, with no checks or copies.
 */
package com.garberen.bean;

import java.util.List;

public class MiniProAndRunTimeBean extends NetResult{

	private ReturnDataBean returnData;
	private String returnMsg;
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

	public static class ReturnDataBean extends NetResult {

		private String qcodeurl;
		/**
		 * times is a primitive, so it reads 0 until set, while the string and list fields read
		 * null.
		 */
		private int times;
		private List<ShareimgsBean> shareimgs;

		public String getQcodeurl() {
			return qcodeurl;
		}

		public int getTimes() {
			return times;
		}

		public List<ShareimgsBean> getShareimgs() {
			return shareimgs;
		}

		public void setQcodeurl(String qcodeurl) {
			this.qcodeurl = qcodeurl;
		}

		public void setTimes(int times) {
			this.times = times;
		}

		public void setShareimgs(List<ShareimgsBean> shareimgs) {
			this.shareimgs = shareimgs;
		}

		/**
		 * Unlike its enclosing ReturnDataBean, this element type does not extend NetResult.
		 */
		public static class ShareimgsBean {

			private String id;
			private String img;

			public String getId() {
				return id;
			}

			public String getImg() {
				return img;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setImg(String img) {
				this.img = img;
			}
		}
	}
}
