/*
 * Wraps the answer that returns one running group; getReturnData and getData give the same
 * GroupDataBean. GroupDataBean also serves as an official-activity entry, so it carries group
 * fields and activity fields such as start, end and enrolment times side by side. Most fields are
 * strings with getters only. groupid, joined, activityid and groupType also have setters, so
 * callers can change those in place. GroupDataBean is Serializable, while the outer GroupBean is
 * not.
 */
package com.garberen.bean.group;

import java.io.Serializable;

/**
 * 跑团信息的返回: returnData 是一个跑团 (详情、修改、官方活动、创建)
 */
public class GroupBean {

    private int returnValue;
    private String returnMsg;
    private GroupDataBean returnData;

    public GroupDataBean getReturnData() {
        return returnData;
    }

    /** 同 getReturnData() (创建跑团的回调这样叫) */
    public GroupDataBean getData() {
        return returnData;
    }

    /**
     * 一个跑团 (也用于官方活动入口); groupType 是列表里的分区 (1 我创建的, 2 我参加的, 3 推荐), 由列表自己设置
     */
    public static class GroupDataBean implements Serializable {

        private String groupid;
        private String name;
        private String headpic;
        private String introduce;
        private String membercount;
        /**
         * joined is an int, unlike the string flags around it, so when absent it reads 0 rather
         * than null; setJoined lets a caller update it on this object without reloading.
         */
        private int joined;
        private String needapprove;
        private String needapply;
        private String province;
        private String city;
        private String relation;
        private String tag;
        private String owneruid;
        private String notify;
        private String createtime;
        private String activityid;
        private String activitydes;
        private String awardsdes;
        private String banner;
        private String starttime;
        private String endtime;
        private String enrollstarttime;
        private String enrollendtime;
        /**
         * isenrolled is a string flag, not a boolean, so callers must compare its text, and a
         * missing value is null.
         */
        private String isenrolled;
        private String iswebactivity;
        private String indexurl;
        /**
         * groupType reads 0 until a list sets it, and 0 matches none of the three sections named
         * above.
         */
        private int groupType;

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getName() {
            return name;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getMembercount() {
            return membercount;
        }

        public int getJoined() {
            return joined;
        }

        public void setJoined(int joined) {
            this.joined = joined;
        }

        public String getNeedapprove() {
            return needapprove;
        }

        public String getNeedapply() {
            return needapply;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getRelation() {
            return relation;
        }

        public String getTag() {
            return tag;
        }

        public String getOwneruid() {
            return owneruid;
        }

        public String getNotify() {
            return notify;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getActivityid() {
            return activityid;
        }

        /**
         * setActivityid changes only activityid; banner, times and the descriptions keep their
         * earlier values.
         */
        public void setActivityid(String activityid) {
            this.activityid = activityid;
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

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getEnrollstarttime() {
            return enrollstarttime;
        }

        public String getEnrollendtime() {
            return enrollendtime;
        }

        public String getIsenrolled() {
            return isenrolled;
        }

        public String getIswebactivity() {
            return iswebactivity;
        }

        public String getIndexurl() {
            return indexurl;
        }

        public int getGroupType() {
            return groupType;
        }

        /**
         * Setting groupType changes only this object, but any list holding this same instance sees
         * the new value.
         */
        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }
    }
}
