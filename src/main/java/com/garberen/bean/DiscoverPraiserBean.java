/*
 * Carries a code and a list of ResultBean entries, each giving a praiser's nickname, image, uid
 * and time as strings. DiscoverLiveBean reuses ResultBean for its praiserList.
 */
package com.garberen.bean;

import java.util.List;

public class DiscoverPraiserBean extends NetResult {

    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Extends NetResult like the outer class. Every field is a String, uid included, so numeric
     * uids from other beans need converting before comparison.
     */
    public static class ResultBean extends NetResult {
        private String nickname;
        private String image;
        private String uid;
        private String time;

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public String getUid() {
            return uid;
        }

        public String getTime() {
            return time;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
