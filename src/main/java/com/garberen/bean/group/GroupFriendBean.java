/*
 * Carries the friend list for group invitations: a returnValue code and friends with id, nickname
 * and image.
 */
package com.garberen.bean.group;

import java.util.List;

/**
 * 邀请好友入团: 好友列表的返回
 */
public class GroupFriendBean {

    private int returnValue;
    private String returnMsg;
    private List<ReturnDataBean> returnData;

    public int getReturnValue() {
        return returnValue;
    }

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    /** 一个可邀请的好友; isInvited 是本地记下的已邀请 */
    public static class ReturnDataBean {

        private String fid;
        private String nickname;
        private String image;
        /**
         * isInvited is a plain boolean that starts false on every entry, and setInvited changes
         * only this object, so the mark does not survive building a fresh list.
         */
        private boolean isInvited;

        public String getFid() {
            return fid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public boolean isInvited() {
            return isInvited;
        }

        public void setInvited(boolean invited) {
            isInvited = invited;
        }
    }
}
