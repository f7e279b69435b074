/*
 * Models a version check reply as a NetResult subtype: an int code and a ResultBean with the
 * release date, file, update text, version, visible and forceupdate, all as Strings. Nothing here
 * interprets those values, so reading visible or forceupdate as flags and comparing versions
 * happen in the calling code.
 */
package com.garberen.bean;

public class UpdateBean extends NetResult {

	/**
	 * Primitive int, so a reply without it reads as 0.
	 */
	private int code;
	private ResultBean result;

	public int getCode() {
		return code;
	}

	public ResultBean getResult() {
		return result;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	/**
	 * Static nested type; every field is null until its setter runs.
	 */
	public static class ResultBean {

		private String date;
		private String file;
		private String update;
		private String version;
		private String visible;
		private String forceupdate;

		public String getDate() {
			return date;
		}

		public String getFile() {
			return file;
		}

		public String getForceupdate() {
			return forceupdate;
		}

		public String getUpdate() {
			return update;
		}

		public String getVersion() {
			return version;
		}

		public String getVisible() {
			return visible;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setFile(String file) {
			this.file = file;
		}

		public void setForceupdate(String forceupdate) {
			this.forceupdate = forceupdate;
		}

		public void setUpdate(String update) {
			this.update = update;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public void setVisible(String visible) {
			this.visible = visible;
		}
	}
}
