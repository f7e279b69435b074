/*
 * Carries a code and a ResultBean made of a macid string, two time strings (alldaytime and
 * heartratetime) and an int uid, all passed through plain accessors without validation.
 */
package com.garberen.bean;

public class BraceletBean extends NetResult{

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
        private String macid;
        private String alldaytime;
        private String heartratetime;
        /**
         * uid is an int here, while BraceletDayAllDataBean and BraceletRealHeartBean keep uid as a
         * String, so comparing them needs a conversion.
         */
        private int uid;

        public String getMacid() {
            return macid;
        }

        public String getAlldaytime() {
            return alldaytime;
        }

        public String getHeartratetime() {
            return heartratetime;
        }

        public int getUid() {
            return uid;
        }

        public void setMacid(String macid) {
            this.macid = macid;
        }

        public void setAlldaytime(String alldaytime) {
            this.alldaytime = alldaytime;
        }

        public void setHeartratetime(String heartratetime) {
            this.heartratetime = heartratetime;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
