/*
 * Holds a group run activity result as nested plain data. The outer class carries a message, an
 * int code and a ReturnDataBean. That bean groups an activity detail object, a NewliveBean entry
 * with distance, runtime and datetime, a list of RankoneBean entries that each carry a rank, a
 * MyselfBean entry and a list of manager strings. Every method only stores or returns a field:
 * nothing is computed, validated or ordered, and unset references read as null.
 */
package com.garberen.bean.group;

import com.garberen.bean.NetResult;

import java.util.List;

public class GroupRunInfoBean extends NetResult{


    private ReturnDataBean returnData;
    private String returnMsg;
    /**
     * This is an int code that reads 0 until it is set.
     */
    private int returnValue;

    /**
     * Returns null until setReturnData is called, so callers must check for null before reaching
     * into activitydetail, rankone or myself.
     */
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
     * Each nested type is a static class, so instances can be built without an outer
     * GroupRunInfoBean.
     */
    public static class ReturnDataBean {

        private GroupActivityBean activitydetail;
        private String official;
        private NewliveBean newlive;
        /**
         * The rankone and manager lists are returned by reference with no copy or null check. A
         * caller iterating them must handle a list that was never set, and edits to a returned
         * list change this bean.
         */
        private List<RankoneBean> rankone;
        private MyselfBean myself;
        private List<String> manager;
        /**
         * activitytype, activityname and shareflag have getters but no setters, so code outside
         * this class can read them but never assign them. The other six fields have both a getter
         * and a setter.
         */
        private String activitytype;
        private String activityname;
        private String shareflag;


        public GroupActivityBean getActivitydetail() {
            return activitydetail;
        }

        public void setActivitydetail(GroupActivityBean activitydetail) {
            this.activitydetail = activitydetail;
        }

        public List<String> getManager() {
            return manager;
        }

        public NewliveBean getNewlive() {
            return newlive;
        }

        public MyselfBean getMyself() {
            return myself;
        }

        public List<RankoneBean> getRankone() {
            return rankone;
        }

        public String getOfficial() {
            return official;
        }
        public void setManager(List<String> manager) {
            this.manager = manager;
        }

        public void setNewlive(NewliveBean newlive) {
            this.newlive = newlive;
        }

        public void setMyself(MyselfBean myself) {
            this.myself = myself;
        }

        public void setOfficial(String official) {
            this.official = official;
        }

        public void setRankone(List<RankoneBean> rankone) {
            this.rankone = rankone;
        }

        public String getActivitytype() {
            return activitytype;
        }

        public String getActivityname() {
            return activityname;
        }

        public String getShareflag() {
            return shareflag;
        }

        /**
         * All seven fields are strings, including rank and score, so ordering by them needs
         * parsing first. For example, as strings "10" sorts before "9".
         */
        public static class MyselfBean {
            private String image;
            private String activitystatus;
            private String score;
            private String nickname;
            private String timetoover;
            private String rank;
            private String uid;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }


            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getActivitystatus() {
                return activitystatus;
            }

            public void setActivitystatus(String activitystatus) {
                this.activitystatus = activitystatus;
            }

            public String getScore() {
                return score;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getTimetoover() {
                return timetoover;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setScore(String score) {
                this.score = score;
            }

            /**
             * timetoover is stored exactly as given, with no unit or format applied here, so any
             * display built from it must parse it first.
             */
            public void setTimetoover(String timetoover) {
                this.timetoover = timetoover;
            }
        }

        /**
         * Unlike in MyselfBean, rank here is an int while score stays a string. Comparing this
         * entry's rank with MyselfBean's rank therefore needs Integer.parseInt on the latter,
         * which throws NumberFormatException for a non-numeric string.
         */
        public static class RankoneBean {
            private int rank;
            private String image;
            private String uid;
            private String nickname;
            private String score;

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /**
         * The types are mixed: state is an int that reads 0 when unset, while distance, runtime,
         * praise and datetime are strings that callers must parse before any arithmetic.
         */
        public static class NewliveBean {
            private String image;
            private String uid;
            private String nickname;
            private String distance;
            private String gender;
            private int state;
            private String praise;
            private String runtime;
            private String datetime;
            private String rid;

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getRuntime() {
                return runtime;
            }

            public void setRuntime(String runtime) {
                this.runtime = runtime;
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

        }

    }
}
