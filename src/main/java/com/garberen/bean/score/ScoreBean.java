/*
 * Holds a result with an int status value, a message and one nested data object carrying a month
 * label, display strings, score totals and a list of per-entry detail records. Each level is a
 * plain holder with getters and setters, and nothing is parsed, validated or copied. The list
 * handed to setScoredetail is the same one getScoredetail returns. The innermost detail type is
 * also used as the element type of ScoreDetailBean's list.
 */
package com.garberen.bean.score;

import com.garberen.bean.NetResult;

import java.util.List;

public class ScoreBean extends NetResult{

    private ReturnDataBean returnData;
    private String returnMsg;
    private int returnValue;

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
     * Scores here are strings, so any arithmetic needs the caller to parse them and decide what an
     * empty or null value means.
     */
    public static class ReturnDataBean {

        private String curmonth;
        private String detailurl;
        private String headicon;
        private String nickname;
        private String score;
        private String willvalidscore;
        /**
         * Stays null until setScoredetail is called, so callers iterating it must handle null as
         * well as an empty list.
         */
        private List<ScoredetailBean> scoredetail;

        public String getCurmonth() {
            return curmonth;
        }

        public String getDetailurl() {
            return detailurl;
        }

        public String getHeadicon() {
            return headicon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getScore() {
            return score;
        }

        public String getWillvalidscore() {
            return willvalidscore;
        }

        public List<ScoredetailBean> getScoredetail() {
            return scoredetail;
        }

        public void setCurmonth(String curmonth) {
            this.curmonth = curmonth;
        }

        public void setDetailurl(String detailurl) {
            this.detailurl = detailurl;
        }

        public void setHeadicon(String headicon) {
            this.headicon = headicon;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setWillvalidscore(String willvalidscore) {
            this.willvalidscore = willvalidscore;
        }

        public void setScoredetail(List<ScoredetailBean> scoredetail) {
            this.scoredetail = scoredetail;
        }

        /**
         * A single detail entry whose remark, score and updatetime are all kept as text.
         * ScoreDetailBean holds lists of this same class, so adding or renaming a field here
         * changes both results.
         */
        public static class ScoredetailBean {

            private String remark;
            private String score;
            private String updatetime;

            public String getRemark() {
                return remark;
            }

            public String getScore() {
                return score;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }
        }
    }
}
