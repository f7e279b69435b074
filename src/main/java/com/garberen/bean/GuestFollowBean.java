/*
 * Carries a status code and a list of ResultBean entries, each a flat set of string fields plus an
 * int state; both levels implement Serializable, so an instance with a filled list can be written
 * out only if the list object itself is serializable too.
 */
package com.garberen.bean;

import java.io.Serializable;
import java.util.List;

public class GuestFollowBean implements Serializable {

	private int code;
	/**
	 * Null until setResult is called, so callers iterating it must check for null first.
	 */
	private List<ResultBean> result;

	public int getCode() {
		return code;
	}

	public List<ResultBean> getResult() {
		return result;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setResult(List<ResultBean> result) {
		this.result = result;
	}

	public static class ResultBean implements Serializable {

		private String uid;
		private String fid;
		private String image;
		private String nickname;
		/**
		 * The only numeric field in an entry; it reads 0 when never set.
		 */
		private int state;
		private String gender;

		public String getUid() {
			return uid;
		}

		public String getFid() {
			return fid;
		}

		public String getImage() {
			return image;
		}

		public String getNickname() {
			return nickname;
		}

		public int getState() {
			return state;
		}

		public String getGender() {
			return gender;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}
	}
}
