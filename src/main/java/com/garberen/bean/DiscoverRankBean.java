/*
 * Flat record for one ranking entry: rank, city, gender, showType, count, distance, runtime and
 * uid as ints, with image, nickname, regdate and signature as strings. Each field's getter and
 * setter sit beside it. Nothing validates or derives values, so rank is whatever the caller sets
 * and is not computed from distance or runtime.
 */
package com.garberen.bean;

public class DiscoverRankBean extends NetResult {

    private int city;
    private int gender;
    private int runtime;
    private String image;
    private String nickname;
    private int distance;
    private int rank;
    /**
     * regdate is kept as text and not parsed, so ordering by it depends on its string form.
     */
    private String regdate;
    private int count;
    private int uid;
    /**
     * showType and city are plain ints with no constants or range checks here; unset, they read as
     * 0.
     */
    private int showType;
    private String signature;

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRuntime() {
        return runtime;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
