/*
 * Holds one group member entry as ten string fields plus an isPraise flag, with accessors and a
 * toString that prints all eleven. Two separate praise values share accessor names: praise is a
 * String and isPraise a boolean, told apart only by the setter's parameter type.
 */
package com.garberen.bean.group;

import java.io.Serializable;

public class GroupUserBean implements Serializable {

	private String nickname;
	private String image;
	private String gender;
	private String uid;
	private String rid;
	private String datetime;
	private String distance;
	private String runtime;
	private String praise;
	private String state;

	private boolean isPraise;// 是否点过赞

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the String praise field, not the boolean; use isPraise() for the flag.
     */
    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isPraise() {
        return isPraise;
    }

    /**
     * Overloads setPraise(String): a boolean argument updates only isPraise and a String updates
     * only praise, so setPraise(true) leaves the text field untouched.
     */
    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    /**
     * Includes both praise and isPraise, so logs show the text and the flag side by side.
     */
    @Override
    public String toString() {
        return "GroupUserBean [nickname=" + nickname + ", image=" + image + ", gender=" + gender + ", uid=" + uid + ", rid="
                + rid + ", datetime=" + datetime + ", distance=" + distance + ", runtime=" + runtime + ", praise="
                + praise + ", state=" + state + ", isPraise=" + isPraise + "]";
    }

}
