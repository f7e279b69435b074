/*
 * Models a run home-screen response: returnValue and returnMsg sit on the outer bean, and
 * returnData gathers the user's distance, rank and uid with a runmode object and two lists of
 * course and activity entries. Each nested class is a plain holder whose accessors read or write
 * one field, with no parsing, defaults or copies, so the lists a caller gets back are the same
 * ones the bean holds.
 */
package com.garberen.bean;

import java.util.List;

public class RunHomeInfoBean extends NetResult{

    /**
     * returnValue is an int and reads 0 when never set, while the other two outer fields read
     * null.
     */
    private int returnValue;
    private String returnMsg;
    private ReturnDataBean returnData;

    public int getReturnValue() {
        return returnValue;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    /**
     * Unlike the ReturnDataBean classes in MedalsListBean and MiniProAndRunTimeBean, this payload
     * does not extend NetResult.
     */
    public static class ReturnDataBean {

        /**
         * distance and rank are text, so sorting or summing them means parsing first, and a
         * missing value is null, not 0.
         */
        private String distance;
        private String rank;
        private String uid;
        /**
         * runmode is one object, while course and homeactivity are lists. None of the three is
         * created here, so each stays null until set.
         */
        private RunModeBean runmode;
        private List<CourseBean> course;
        private List<HomeactivityBean> homeactivity;

        public String getDistance() {
            return distance;
        }

        public String getRank() {
            return rank;
        }

        public String getUid() {
            return uid;
        }

        public RunModeBean getRunmode() {
            return runmode;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public List<HomeactivityBean> getHomeactivity() {
            return homeactivity;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setRunmode(RunModeBean runmode) {
            this.runmode = runmode;
        }

        public void setCourse(List<CourseBean> course) {
            this.course = course;
        }

        public void setHomeactivity(List<HomeactivityBean> homeactivity) {
            this.homeactivity = homeactivity;
        }

        /**
         * Each course entry carries its own link target as the jumplink and jumptype strings, and
         * nothing here checks them against each other.
         */
        public static class CourseBean {

            private String courseid;
            private String tagid;
            private String tagname;
            private String banner;
            private String jumplink;
            private String jumptype;

            public String getCourseid() {
                return courseid;
            }

            public void setCourseid(String courseid) {
                this.courseid = courseid;
            }

            public String getTagid() {
                return tagid;
            }

            public String getTagname() {
                return tagname;
            }

            public String getBanner() {
                return banner;
            }

            public String getJumplink() {
                return jumplink;
            }

            public String getJumptype() {
                return jumptype;
            }

            public void setTagid(String tagid) {
                this.tagid = tagid;
            }

            public void setTagname(String tagname) {
                this.tagname = tagname;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setJumplink(String jumplink) {
                this.jumplink = jumplink;
            }

            public void setJumptype(String jumptype) {
                this.jumptype = jumptype;
            }
        }

        /**
         * Activity entries carry title, banner, url and type as strings. CourseBean also has a
         * banner field, but the two are unrelated types and one cannot stand in for the other in a
         * list.
         */
        public static class HomeactivityBean {

            private String title;
            private String banner;
            private String url;
            private String type;

            public String getTitle() {
                return title;
            }

            public String getBanner() {
                return banner;
            }

            public String getUrl() {
                return url;
            }

            public String getType() {
                return type;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
