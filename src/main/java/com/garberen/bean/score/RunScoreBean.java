/*
 * Holds a result made of an int status value, a message string and one nested data object, on top
 * of whatever NetResult carries. Every member is a plain getter or setter with no checks or
 * conversion.
 */
package com.garberen.bean.score;

import com.garberen.bean.NetResult;

public class RunScoreBean extends NetResult{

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
     * Nested data object with two score fields kept as text and winscore kept as an int, so
     * callers must parse the text ones themselves before doing arithmetic.
     */
    public static class ReturnDataBean {

        private String score;
        private String scoredouble;
        private int winscore;

        public String getScore() {
            return score;
        }

        public String getScoredouble() {
            return scoredouble;
        }

        public int getWinscore() {
            return winscore;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setScoredouble(String scoredouble) {
            this.scoredouble = scoredouble;
        }

        public void setWinscore(int winscore) {
            this.winscore = winscore;
        }
    }
}
