/*
 * Wraps a code, an api_code and a list of ResultBean entries, each holding four strings.
 */
package com.garberen.bean;

import java.util.List;

public class MeFansBean extends NetResult {

	private int code;
	/**
	 * No setter exists and this class never assigns it, so it stays 0 unless set by reflection.
	 */
	private int api_code;// 列表页读的状态码, 200 成功
	/**
	 * Null until setResult is called.
	 */
	private List<ResultBean> result;

	public int getCode() {
		return code;
	}

	public int getApi_code() {
		return api_code;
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

	/**
	 * Unlike GuestFollowBean.ResultBean, this entry type does not implement Serializable.
	 */
	public static class ResultBean {

		private String uid;
		private String image;
		private String nickname;
		private String gender;

		public String getUid() {
			return uid;
		}

		public String getImage() {
			return image;
		}

		public String getNickname() {
			return nickname;
		}

		public String getGender() {
			return gender;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}
	}
}
