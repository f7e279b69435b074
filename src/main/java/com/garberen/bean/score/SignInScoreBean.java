/*
 * Holds a result with an int status value, a message and one nested data object of five text
 * fields about scores plus an advise string. It only stores and returns what it is given.
 */
package com.garberen.bean.score;

import com.garberen.bean.NetResult;

public class SignInScoreBean extends NetResult{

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
     * Unlike RunScoreBean's data object, whose winscore is an int, every field here is a string,
     * including getscore and scoredouble.
     */
    public static class ReturnDataBean {

        private String advise;
        /**
         * The getter is getGetscore because the field name itself begins with get; renaming the
         * field renames both accessors.
         */
        private String getscore;
        private String score;
        private String scoredouble;
        private String willvalidscore;

        public String getAdvise() {
            return advise;
        }

        public String getGetscore() {
            return getscore;
        }

        public String getScore() {
            return score;
        }

        public String getScoredouble() {
            return scoredouble;
        }

        public String getWillvalidscore() {
            return willvalidscore;
        }

        public void setAdvise(String advise) {
            this.advise = advise;
        }

        public void setGetscore(String getscore) {
            this.getscore = getscore;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setScoredouble(String scoredouble) {
            this.scoredouble = scoredouble;
        }

        public void setWillvalidscore(String willvalidscore) {
            this.willvalidscore = willvalidscore;
        }
    }
}
