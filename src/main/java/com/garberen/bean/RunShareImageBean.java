/*
 * Wraps a reply that lists share images, as a NetResult subtype, nested three levels deep: the
 * reply has a message, an int value and a ReturnDataBean. That bean holds a list of ShareimgsBean,
 * and each ShareimgsBean pairs a text id with an img string.
 */
package com.garberen.bean;

import java.util.List;

public class RunShareImageBean extends NetResult {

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

	/**
	 * Unlike the outer class, this nested type does not extend NetResult.
	 */
	public static class ReturnDataBean {
		/**
		 * Null until setShareimgs runs, so a caller must check it before looping.
		 */
		private List<ShareimgsBean> shareimgs;

		public List<ShareimgsBean> getShareimgs() {
			return shareimgs;
		}

		public void setShareimgs(List<ShareimgsBean> shareimgs) {
			this.shareimgs = shareimgs;
		}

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
