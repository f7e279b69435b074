/*
 * Holds the group home list answer, where returnData splits groups into four lists: official
 * activities, created, joined and recommended.
 */
package com.garberen.bean.group;

import java.util.List;

/**
 * 跑团首页列表的返回
 */
public class GroupListBean {

    private int returnValue;
    private String returnMsg;
    private ReturnDataBean returnData;

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    /** 官方活动、我创建的团、我参加的团、推荐跑团 */
    public static class ReturnDataBean {

        /**
         * All four lists reuse GroupDataBean, and this class never sets an item's groupType, so
         * each item reads 0 there until the list code assigns a section. Any list left absent is
         * null.
         */
        private List<GroupBean.GroupDataBean> officialactivity;
        private List<GroupBean.GroupDataBean> mycreategroup;
        private List<GroupBean.GroupDataBean> myjoingroup;
        private List<GroupBean.GroupDataBean> myrecgroup;

        public List<GroupBean.GroupDataBean> getOfficialactivity() {
            return officialactivity;
        }

        public List<GroupBean.GroupDataBean> getMycreategroup() {
            return mycreategroup;
        }

        public List<GroupBean.GroupDataBean> getMyjoingroup() {
            return myjoingroup;
        }

        public List<GroupBean.GroupDataBean> getMyrecgroup() {
            return myrecgroup;
        }
    }
}
