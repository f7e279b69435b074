/*
 * Flat holder for a user's homepage data, mixing profile fields (uid, nickname, city, image,
 * signature, follow and fans) with run and plan fields such as records, distance, pid, runtime,
 * plan and complete. Nearly everything is a String, including counts and distances, so the bean
 * does no arithmetic. medal keeps a list of MedalBean.ReturnDataBean as given, and code is the one
 * int.
 */
package com.garberen.bean;

import java.util.List;

public class PersonalHomepageBean extends NetResult{
	
	private String uid;
	private String gender;
	private String nickname;
	private String city;
	private String image;
	private String signature;
	/**
	 * follow and fans are counts held as text, so a caller that adds or compares them has to parse
	 * them first and cope with null.
	 */
	private String follow;
	private String fans;

	/**
	 * 跑记数量
	 */
	private String records;

	/**
	 * 勋章数量
	 */
	private String medalcount;

	/**
	 * The setter stores the list reference as passed and the getter returns it, so changes made
	 * through either one are shared with the bean.
	 */
	private List<MedalBean.ReturnDataBean> medal;

	/**
	 * 距离
	 */
	private String distance;

	private String pid;
	private String count;
	private String runtime;
	private String state;
	private String plan;
	private String complete;
	private String jump;
	private String type;
    /**
     * code is the only primitive field, so it reads 0 when never set, whereas every other field
     * reads null.
     */
    private int code;

    public String getCity() {
		return city;
	}
	public int getCode() {
		return code;
	}
	public String getComplete() {
		return complete;
	}
	public String getCount() {
		return count;
	}
	public String getDistance() {
		return distance;
	}
	public String getFans() {
		return fans;
	}
	public String getFollow() {
		return follow;
	}
	public String getGender() {
		return gender;
	}
	public String getImage() {
		return image;
	}
	public String getJump() {
		return jump;
	}
	public List<MedalBean.ReturnDataBean> getMedal() {
		return medal;
	}
	public String getMedalcount() {
		return medalcount;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPid() {
		return pid;
	}
	public String getPlan() {
		return plan;
	}
	public String getRecords() {
		return records;
	}
	public String getRuntime() {
		return runtime;
	}
	public String getSignature() {
		return signature;
	}
	public String getState() {
		return state;
	}
	public String getType() {
		return type;
	}
	public String getUid() {
		return uid;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setComplete(String complete) {
		this.complete = complete;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setFans(String fans) {
		this.fans = fans;
	}
	public void setFollow(String follow) {
		this.follow = follow;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setJump(String jump) {
		this.jump = jump;
	}
	public void setMedal(List<MedalBean.ReturnDataBean> medal) {
		this.medal = medal;
	}
	public void setMedalcount(String medalcount) {
		this.medalcount = medalcount;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setPlan(String plan) {
		this.plan = plan;
	}
	public void setRecords(String records) {
		this.records = records;
	}
	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * The text covers only the fields named in it. medalcount, medal and code do not appear, so a
	 * logged instance shows none of the medal data or the code.
	 */
	@Override
	public String toString() {
		return "PersonalHomepageBean [uid=" + uid + ", gender=" + gender + ", nickname=" + nickname + ", city=" + city
				+ ", image=" + image + ", signature=" + signature + ", follow=" + follow + ", fans=" + fans
				+ ", records=" + records + ", pid=" + pid + ", distance=" + distance + ", count=" + count + ", runtime="
				+ runtime + ", state=" + state + ", plan=" + plan + ", complete=" + complete + ", jump=" + jump
				+ ", type=" + type + "]";
	}
}
