/*
 * Flat record combining a user's identity fields (uid, nickname, image, gender), activity numbers
 * (runtime, distance, and calories kept as a String) and praise data. The praise data is a boolean
 * flag, an int count, and lists of praisers and medals whose element types come from
 * DiscoverPraiserBean and MedalBean.
 */
package com.garberen.bean;

import java.util.List;

public class DiscoverLiveBean extends NetResult {

    private String calories;
    private int count;
    /**
     * The boolean isPraise and the int praise are separate fields. The boolean is read with
     * isPraise() and written with setIsPraise(), while getPraise() and setPraise() touch only the
     * int.
     */
    private boolean isPraise;
    private int runtime;
    private String image;
    private int rid;
    private String nickname;
    private String datetime;
    private int state;
    private int praise;
    private int gender;
    private int distance;
    /**
     * uid is an int here, but the DiscoverPraiserBean.ResultBean entries in praiserList hold uid
     * as a String.
     */
    private int uid;
    private String url;
    /**
     * Both lists keep the references passed to their setters and stay null until set.
     */
    private List<DiscoverPraiserBean.ResultBean> praiserList;
    private List<MedalBean.ReturnDataBean> medal;

    public String getCalories() {
        return calories;
    }

    public int getCount() {
        return count;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public int getRuntime() {
        return runtime;
    }

    public String getImage() {
        return image;
    }

    public int getRid() {
        return rid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getState() {
        return state;
    }

    public int getPraise() {
        return praise;
    }

    public int getGender() {
        return gender;
    }

    public int getDistance() {
        return distance;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public List<DiscoverPraiserBean.ResultBean> getPraiserList() {
        return praiserList;
    }

    public List<MedalBean.ReturnDataBean> getMedal() {
        return medal;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    /**
     * The parameter is named praise, so assigning to isPraise without "this." works because the
     * names differ; renaming the parameter to isPraise would turn this into a self-assignment.
     */
    public void setIsPraise(boolean praise) {
        isPraise = praise;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPraiserList(List<DiscoverPraiserBean.ResultBean> praiserList) {
        this.praiserList = praiserList;
    }

    public void setMedal(List<MedalBean.ReturnDataBean> medal) {
        this.medal = medal;
    }
}
