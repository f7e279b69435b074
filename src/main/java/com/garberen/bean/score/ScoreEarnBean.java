/*
 * Holds a result with an int status value, a message and one nested data object of nine text
 * fields covering score totals, rates, display flags and a link. Every member is a direct getter
 * or setter, so nothing is checked, trimmed or converted on the way in or out.
 */
package com.garberen.bean.score;

import com.garberen.bean.NetResult;

public class ScoreEarnBean extends NetResult{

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
     * All nine fields are strings, numeric-looking and flag-looking alike. The class does no
     * parsing, so callers decide how to read each value and what null or an empty string means.
     */
    public static class ReturnDataBean {

        private String checkinmaxscore;
        private String detailurl;
        private String newuserpraisescore;
        private String onekiloscore;
        private String score;
        private String sharerate;
        /**
         * Kept as text rather than boolean, so a caller testing it must compare against the exact
         * string the sender uses; the same holds for showshare below.
         */
        private String shownewuserpraise;
        private String showshare;
        /**
         * Stored separately from score; the holder keeps both side by side and relates them in no
         * way.
         */
        private String willvalidscore;

        public String getCheckinmaxscore() {
            return checkinmaxscore;
        }

        public String getDetailurl() {
            return detailurl;
        }

        public String getNewuserpraisescore() {
            return newuserpraisescore;
        }

        public String getOnekiloscore() {
            return onekiloscore;
        }

        public String getScore() {
            return score;
        }

        public String getSharerate() {
            return sharerate;
        }

        public String getShownewuserpraise() {
            return shownewuserpraise;
        }

        public String getShowshare() {
            return showshare;
        }

        public String getWillvalidscore() {
            return willvalidscore;
        }

        public void setCheckinmaxscore(String checkinmaxscore) {
            this.checkinmaxscore = checkinmaxscore;
        }

        public void setDetailurl(String detailurl) {
            this.detailurl = detailurl;
        }

        public void setNewuserpraisescore(String newuserpraisescore) {
            this.newuserpraisescore = newuserpraisescore;
        }

        public void setOnekiloscore(String onekiloscore) {
            this.onekiloscore = onekiloscore;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSharerate(String sharerate) {
            this.sharerate = sharerate;
        }

        public void setShownewuserpraise(String shownewuserpraise) {
            this.shownewuserpraise = shownewuserpraise;
        }

        public void setShowshare(String showshare) {
            this.showshare = showshare;
        }

        public void setWillvalidscore(String willvalidscore) {
            this.willvalidscore = willvalidscore;
        }
    }
}
