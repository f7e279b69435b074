/*
 * Same shape as MeFansBean, except each ResultBean entry is keyed by fid instead of uid.
 */
package com.garberen.bean;

import java.util.List;

public class MeFollowBean extends NetResult{

	private int code;
	/**
	 * This class has no setter for api_code and never writes it, so it reads 0 unless set by
	 * reflection.
	 */
	private int api_code;// 列表页读的状态码, 200 成功
	/**
	 * Null until setResult is called; getResult returns the stored list itself.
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

	public static class ResultBean {

		private String fid;
		private String image;
		private String nickname;
		private String gender;

		public String getFid() {
			return fid;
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

		public void setFid(String fid) {
			this.fid = fid;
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
