/*
 * Holds one heart-rate record for a uid: a single heartrate reading, summary ints (average,
 * lowest, highest, count) and date pieces as strings. toString writes only the reading, its
 * datetime and the uid.
 */
package com.garberen.bean;

public class BraceletRealHeartBean extends NetResult {

    /**
     * The four date strings are independent fields, and nothing here keeps YY_MM_DD consistent
     * with year, month and day.
     */
    private String YY_MM_DD;
    private String month;
    private String year;
    private String day;
    private String datetime;
    /**
     * aveHRate, count, lowestHRate and highestHRate are reached only through their accessors and
     * are not part of toString.
     */
    private int aveHRate;
    private int count;
    private int lowestHRate;
    private String uid;
    private int heartrate;
    private int highestHRate;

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

    public int getAveHRate() {
        return aveHRate;
    }

    public int getCount() {
        return count;
    }

    public int getLowestHRate() {
        return lowestHRate;
    }

    public String getUid() {
        return uid;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public int getHighestHRate() {
        return highestHRate;
    }

    public void setYY_MM_DD(String YY_MM_DD) {
        this.YY_MM_DD = YY_MM_DD;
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

    public void setAveHRate(int aveHRate) {
        this.aveHRate = aveHRate;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLowestHRate(int lowestHRate) {
        this.lowestHRate = lowestHRate;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }

    public void setHighestHRate(int highestHRate) {
        this.highestHRate = highestHRate;
    }

    @Override
    public String toString() {
        // Concatenates a JSON-like object with short keys, quoting datetime but not uid. Example:
        // datetime "x", heartrate 72 and uid "7" give {"d":"x","h":72,"uid":7}; a null uid or
        // datetime prints as null.
        return "{" +
                "\"d\":\"" + datetime + "\"" +
                ",\"h\":" + heartrate +
                ",\"uid\":" + uid +
                '}';
    }
}
