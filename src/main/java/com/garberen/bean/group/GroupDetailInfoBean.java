/*
 * Holds the group detail answer. Its returnData combines GroupBean's group info, one
 * GroupActivityBean, member images, top ranked entries and one latest-activity entry, plus the
 * manager uid list and a membership flag. The rank and newlive types extend their GroupRunInfoBean
 * counterparts, so they inherit those fields, and the detail rank adds distance.
 */
package com.garberen.bean.group;

import java.util.List;

/**
 * 跑团详情的返回: 跑团信息、当前活动、成员头像、排行前几名和最新动态
 */
public class GroupDetailInfoBean {

    private int returnValue;
    private String returnMsg;
    private ReturnDataBean returnData;

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    /** manager 是管理员 uid 列表, ismember "1" 已是成员 */
    public static class ReturnDataBean {

        /**
         * manager holds uids as strings, so checking whether a user manages the group means
         * searching this list for that uid; a null list is left for the caller to handle.
         */
        private List<String> manager;
        private String ismember;
        private GroupBean.GroupDataBean groupinfo;
        private GroupActivityBean activity;
        private List<MembersBean> members;
        private List<RankoneBean> rankone;
        private NewliveBean newlive;

        public List<String> getManager() {
            return manager;
        }

        public String getIsmember() {
            return ismember;
        }

        public GroupBean.GroupDataBean getGroupinfo() {
            return groupinfo;
        }

        public GroupActivityBean getActivity() {
            return activity;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public List<RankoneBean> getRankone() {
            return rankone;
        }

        public NewliveBean getNewlive() {
            return newlive;
        }

        /** 一个成员 */
        public static class MembersBean {

            private String image;

            public String getImage() {
                return image;
            }
        }

        /** 排行的一名: 同跑团主页的名次, 多了 distance (米) */
        public static class RankoneBean extends GroupRunInfoBean.ReturnDataBean.RankoneBean {

            /**
             * distance is kept as a string and must be parsed before any arithmetic or ordering.
             */
            private String distance;

            public String getDistance() {
                return distance;
            }
        }

        /** 最新动态: 同跑团主页的 newlive */
        public static class NewliveBean extends GroupRunInfoBean.ReturnDataBean.NewliveBean {
        }
    }
}
