/*
 * Describes one running-group activity. Every field, numbers and times included, is a string
 * exposed by a getter only, so nothing here parses or checks values. It implements Serializable
 * without a serialVersionUID, so adding or renaming fields changes its stream identity.
 * GroupDetailInfoBean and GroupHistoricalBean hold it.
 */
package com.garberen.bean.group;

import java.io.Serializable;

/**
 * 跑团活动: type 0竞速赛 1耐力赛 2卡路里赛 3步数赛, param 是目标 (米)
 */
public class GroupActivityBean implements Serializable {

    private String activityid;
    private String groupid;
    private String name;
    /**
     * type is compared as text, so "0" and "00" differ, and nothing here rejects codes outside the
     * four listed above.
     */
    private String type;
    /**
     * Parsing param to a number is left to callers; a null or non-numeric value is not handled
     * here.
     */
    private String param;
    private String starttime;
    private String endtime;
    private String activitystatus;
    private String enrolled;
    private String membercount;
    private String activitydes;
    private String awardsdes;
    private String banner;
    private String iswebactivity;
    private String indexurl;

    public String getActivityid() {
        return activityid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getParam() {
        return param;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getActivitystatus() {
        return activitystatus;
    }

    public String getEnrolled() {
        return enrolled;
    }

    public String getMembercount() {
        return membercount;
    }

    public String getActivitydes() {
        return activitydes;
    }

    public String getAwardsdes() {
        return awardsdes;
    }

    public String getBanner() {
        return banner;
    }

    public String getIswebactivity() {
        return iswebactivity;
    }

    public String getIndexurl() {
        return indexurl;
    }
}
