package com.garberen.bean;

/**
 * Fields are package-private, so code in com.garberen.bean can write them without the setters.
 */
public class UpdateModel {

	String date;// 版本发布时间
	String file;// 新版安装包地址
	String update;// 升级信息
	String versionName;// version 版本号

	public String getDate() {
		return date;
	}

	public String getFile() {
		return file;
	}

	public String getUpdate() {
		return update;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	/**
	 * The parameter is named version but fills versionName.
	 */
	public void setVersionName(String version) {
		this.versionName = version;
	}

}
