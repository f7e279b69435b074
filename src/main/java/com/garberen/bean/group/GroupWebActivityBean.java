/*
 * Holds a result whose payload is a list of web activity entries. Each entry is a ReturnDataBean
 * of sixteen string fields covering banners, URLs, start and end times and notification flags.
 * GroupWebRunResultBean reuses the same ReturnDataBean type for a single entry, so a field added
 * here shows up in both results. The accessors only store and return fields.
 */
package com.garberen.bean.group;

import com.garberen.bean.NetResult;

import java.util.List;

public  class GroupWebActivityBean extends NetResult {
    /**
     * Null until it is set, and returned by reference. An empty list and a list that was never set
     * are separate cases for callers to handle.
     */
    private List<ReturnDataBean> returnData;
    private String returnMsg;
    /**
     * This is an int code that reads 0 until it is set.
     */
    private int returnValue;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }


    /**
     * Every field is a String, including times and flags, so callers must parse them. For example,
     * starttime and endtime compare as text unless converted, and needopenappnotify or showflash
     * need an explicit string check rather than a boolean test.
     */
    public static class ReturnDataBean {

        private String activityid;
        private String banner;
        private String comletead;
        private String completeaction;
        private String indexad;
        private String descript;
        private String endtime;
        private String starttime;
        /**
         * completeurl and indexurl are stored as plain strings, with no URL checking.
         */
        private String completeurl;
        /**
         * These flag-like values are kept as strings. No accepted values are defined here, so the
         * meaning of each value lies with the code that reads it.
         */
        private String needopenappnotify;
        private String indexurl;
        private String updatetime;
        private String name;
        private String operator;
        private String showflash;
        private String needcompletenotify;

        public String getActivityid() {
            return activityid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        /**
         * The getter and setter keep the field's spelling exactly, so code that looks up this
         * value by name must use comletead.
         */
        public String getComletead() {
            return comletead;
        }

        public void setComletead(String comletead) {
            this.comletead = comletead;
        }

        public String getCompleteaction() {
            return completeaction;
        }

        public void setCompleteaction(String completeaction) {
            this.completeaction = completeaction;
        }

        public String getIndexad() {
            return indexad;
        }

        public void setIndexad(String indexad) {
            this.indexad = indexad;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getCompleteurl() {
            return completeurl;
        }

        public void setCompleteurl(String completeurl) {
            this.completeurl = completeurl;
        }

        public String getNeedopenappnotify() {
            return needopenappnotify;
        }

        public void setNeedopenappnotify(String needopenappnotify) {
            this.needopenappnotify = needopenappnotify;
        }

        public String getIndexurl() {
            return indexurl;
        }

        public void setIndexurl(String indexurl) {
            this.indexurl = indexurl;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getShowflash() {
            return showflash;
        }

        public void setShowflash(String showflash) {
            this.showflash = showflash;
        }

        public String getNeedcompletenotify() {
            return needcompletenotify;
        }

        public void setNeedcompletenotify(String needcompletenotify) {
            this.needcompletenotify = needcompletenotify;
        }
    }
}
