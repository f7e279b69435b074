package com.garberen.bean;

/**
 * A single medal record with all-string fields, including get, number and score, which
 * MedalBean.ReturnDataBean lacks, plus the same imageDraw int.
 */
public class MedalsBean extends NetResult {

	private String medalid;

	private String name;

	private String type;

	private String icon;

	/**
	 * Kept as a String like every other text field here, so any numeric or boolean reading is up
	 * to the caller.
	 */
	private String get;

	private String gettime;

	private String number;

	private String score;

	private String des;

	/**
	 * Defaults to -1 until setImageDraw is called, so a fresh instance can be told apart from one
	 * explicitly set to 0.
	 */
	private int imageDraw = -1;

	public String getDes() {
		return des;
	}

	public String getGet() {
		return get;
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

	public String getNumber() {
		return number;
	}

	public String getScore() {
		return score;
	}

	public String getType() {
		return type;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setGet(String get) {
		this.get = get;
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

	public void setNumber(String number) {
		this.number = number;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setType(String type) {
		this.type = type;
	}
}
