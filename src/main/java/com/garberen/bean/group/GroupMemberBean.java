/*
 * Carries the member list answer: a returnValue code, and members with uid, nickname, image and a
 * manager role code.
 */
package com.garberen.bean.group;

import java.util.List;

/**
 * 跑团成员列表的返回
 */
public class GroupMemberBean {

    private int returnValue;
    private String returnMsg;
    private List<ReturnDataBean> returnData;

    public int getReturnValue() {
        return returnValue;
    }

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    /** 一个成员: manager "0" 普通成员, "1" 团长, "2" 创建者 */
    public static class ReturnDataBean {

        private String memberuid;
        private String nickname;
        private String image;
        private String manager;

        public String getMemberuid() {
            return memberuid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public String getManager() {
            return manager;
        }

        /**
         * setManager changes the role code on this entry only, for example from "0" to "1", so a
         * list can show a changed role without reloading.
         */
        public void setManager(String manager) {
            this.manager = manager;
        }
    }
}
