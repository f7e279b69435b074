/*
 * Carries the live ranking answer for an activity: a returnValue code and a list of ranked
 * entries, each with rank, nickname, image and score as strings.
 */
package com.garberen.bean.group;

import java.util.List;

/**
 * 跑团活动实时排名的返回
 */
public class GroupActivityRankBean {

    private int returnValue;
    private String returnMsg;
    private List<ReturnDataBean> returnData;

    public int getReturnValue() {
        return returnValue;
    }

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    /** 一个名次: score 的单位随活动类型 (秒、米、大卡、步) */
    public static class ReturnDataBean {

        private String rank;
        private String nickname;
        private String image;
        /**
         * Because score is a string whose unit depends on the activity type, ordering scores needs
         * the type and a numeric parse. Plain string order would put "10" before "9".
         */
        private String score;

        public String getRank() {
            return rank;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public String getScore() {
            return score;
        }
    }
}
