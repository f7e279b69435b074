/*
 * Wraps a code and a ResultBean that groups, for one uid, a list of BraceletDayAllDataBean records
 * and a list of BraceletRealHeartBean records. The setters keep the list references passed in, so
 * later changes to those lists show through the getters.
 */
package com.garberen.bean;

import java.util.List;

public class BraceletAllDayHeartRateBean extends NetResult {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int uid;
        private List<BraceletDayAllDataBean> allday;
        /**
         * A list that was never set stays null rather than empty, so callers check for null before
         * iterating.
         */
        private List<BraceletRealHeartBean> heartrate;

        public int getUid() {
            return uid;
        }

        public List<BraceletDayAllDataBean> getAllday() {
            return allday;
        }

        public List<BraceletRealHeartBean> getHeartrate() {
            return heartrate;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setAllday(List<BraceletDayAllDataBean> allday) {
            this.allday = allday;
        }

        public void setHeartrate(List<BraceletRealHeartBean> heartrate) {
            this.heartrate = heartrate;
        }

    }
}
