/*
 * Carries a code and a list of ResultBean entries, each a person with nickname, image, uid and
 * gender as strings plus an int state.
 */
package com.garberen.bean;

import java.util.List;

public class GuestFansBean extends NetResult {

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

    public static class ResultBean {
        private String nickname;
        private String image;
        private String uid;
        /**
         * gender is a String here, while DiscoverLiveBean and DiscoverRankBean keep gender as an
         * int, so values from these beans need converting before comparison.
         */
        private String gender;
        /**
         * state is a plain int with no constants defined here; unset, it reads as 0.
         */
        private int state;

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public String getUid() {
            return uid;
        }

        public String getGender() {
            return gender;
        }

        public int getState() {
            return state;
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

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
