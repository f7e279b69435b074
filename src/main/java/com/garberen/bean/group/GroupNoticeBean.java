/*
 * Holds a group's details as plain data. The outer class carries a nested ReturnDataBean payload,
 * a message string and an int code, and each field is reached only through its getter and setter
 * pair. No method does anything beyond storing or returning a field, so there is no shared state,
 * no validation and no required call order. A field that has not been set reads as null, or as 0
 * for the int code.
 */
package com.garberen.bean.group;

import com.garberen.bean.NetResult;

/**
 * The payload type is the nested ReturnDataBean below, so a caller reaches the group's details
 * with getReturnData() and then that bean's getters.
 */
public class GroupNoticeBean extends NetResult{


    private ReturnDataBean returnData;
    private String returnMsg;
    /**
     * This is a primitive int, so an unset code reads as 0 and cannot be told apart from a code
     * that really is 0.
     */
    private int returnValue;

    /**
     * Returns the stored payload reference itself, not a copy, so changes made through its setters
     * are seen by every holder of this bean.
     */
    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }

    /**
     * A flat record of one group's details. The values are kept as strings, apart from three
     * Object fields, so numbers, flags and timestamps arrive unparsed and callers must convert
     * them. For example, comparing createtime with updatetime is a plain text comparison unless
     * both are parsed first.
     */
    public static class ReturnDataBean {

        private String groupid;
        private String relation;
        private String introduce;
        private String headpic;
        private String activityid;
        private String owneruid;
        private String tag;
        private String createtime;
        private String reviewedtime;
        private String updatetime;
        private String status;
        private String official;
        private String province;
        /**
         * bantime, dissolvedtime and notmeettime are typed Object, so they accept any value,
         * including null. A caller must check the runtime type with instanceof before casting, or
         * a ClassCastException follows.
         */
        private Object bantime;
        private Object dissolvedtime;
        private String notify;
        private Object notmeettime;
        private String name;
        private String city;

        public String getGroupid() {
            return groupid;
        }

        public String getRelation() {
            return relation;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getActivityid() {
            return activityid;
        }

        public String getOwneruid() {
            return owneruid;
        }

        public String getTag() {
            return tag;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getReviewedtime() {
            return reviewedtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getStatus() {
            return status;
        }

        public String getOfficial() {
            return official;
        }

        public String getProvince() {
            return province;
        }

        /**
         * Returns Object rather than String, so the caller decides how to cast it; the same holds
         * for getDissolvedtime and getNotmeettime.
         */
        public Object getBantime() {
            return bantime;
        }

        public Object getDissolvedtime() {
            return dissolvedtime;
        }

        public String getNotify() {
            return notify;
        }

        public Object getNotmeettime() {
            return notmeettime;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public void setOwneruid(String owneruid) {
            this.owneruid = owneruid;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setReviewedtime(String reviewedtime) {
            this.reviewedtime = reviewedtime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setOfficial(String official) {
            this.official = official;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setBantime(Object bantime) {
            this.bantime = bantime;
        }

        public void setDissolvedtime(Object dissolvedtime) {
            this.dissolvedtime = dissolvedtime;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }

        public void setNotmeettime(Object notmeettime) {
            this.notmeettime = notmeettime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
