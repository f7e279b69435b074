/*
 * Holds one record of activity totals for a uid as long counters (steps, calories, distance,
 * active and still times), with its date pieces kept as strings. toString turns a subset of these
 * values into compact JSON-like text with short keys.
 */
package com.garberen.bean;

public class BraceletDayAllDataBean extends NetResult {

    /**
     * activecal and silencecal pair with activetime and silencetime; toString writes them as atc
     * and stc, next to at and st.
     */
    private long activecal;
    private long silencecal;
    private long distance;
    private long cal;
    private String uid;
    private long step;
    private String YY_MM_DD;

    public void setYY_MM_DD(String YY_MM_DD) {
        this.YY_MM_DD = YY_MM_DD;
    }

    /**
     * YY_MM_DD, month, year and day are stored but left out of the toString output, which writes
     * only datetime.
     */
    private String month;
    private String year;
    private String day;
    private String datetime;
    private long silencetime;
    private long activetime;

    public long getActivecal() {
        return activecal;
    }

    public long getSilencecal() {
        return silencecal;
    }

    public long getDistance() {
        return distance;
    }

    public long getCal() {
        return cal;
    }

    public String getUid() {
        return uid;
    }

    public long getStep() {
        return step;
    }

    public String getYY_MM_DD() {
        return YY_MM_DD;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getDay() {
        return day;
    }

    public String getDatetime() {
        return datetime;
    }

    public long getSilencetime() {
        return silencetime;
    }

    public long getActivetime() {
        return activetime;
    }

    public void setActivecal(long activecal) {
        this.activecal = activecal;
    }

    public void setSilencecal(long silencecal) {
        this.silencecal = silencecal;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setCal(long cal) {
        this.cal = cal;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setSilencetime(long silencetime) {
        this.silencetime = silencetime;
    }

    public void setActivetime(long activetime) {
        this.activetime = activetime;
    }

    /*
    用户ID： String
	日期：String
	步数：long
	千卡：long
	距离：long
	活动时间：long
	活动时间消耗：long
	静止时间：long
	静止时间消耗：long
	 */
    @Override
    public String toString() {
        // Builds the text by string concatenation. uid goes in without quotes and datetime inside
        // quotes, and a null String field prints as null. Example: uid "7", datetime "x", step
        // 100, cal 5 and all other counters 0 give
        // {"uid":7,"d":"x","s":100,"c":5,"di":0,"at":0,"atc":0,"st":0,"stc":0}.
        return "{" +
                "\"uid\":" + uid +
                ",\"d\":\"" + datetime + "\"" +
                ",\"s\":" + step +
                ",\"c\":" + cal +
                ",\"di\":" + distance +
                ",\"at\":" + activetime +
                ",\"atc\":" + activecal +
                ",\"st\":" + silencetime +
                ",\"stc\":" + silencecal +

                '}';
    }
}
