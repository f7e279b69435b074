/*
 * Wraps returnMsg, an int returnValue and a ReturnDataBean that groups three lists: banner
 * entries, device entries and tags. Each tag carries its own list of CourseBean items, giving a
 * tree that runs from returnData to tag to course. All nested classes are plain holders with no
 * validation, and every leaf value, ids included, is a String.
 */
package com.garberen.bean;

import java.util.List;

public class DiscoverStrategyBean extends NetResult {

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
     * Groups the three lists. Each one is null until its setter runs and then holds the reference
     * passed in, so callers iterate only after a null check.
     */
    public static class ReturnDataBean {
        private List<BannerBean> banner;
        private List<DeviceBean> device;
        private List<TagBean> tag;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<DeviceBean> getDevice() {
            return device;
        }

        public void setDevice(List<DeviceBean> device) {
            this.device = device;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        public void setTag(List<TagBean> tag) {
            this.tag = tag;
        }

        /**
         * One banner entry: name and banner text, a jumplink, a jumptype string, and courseid and
         * tagid strings. Nothing in this class ties jumptype to which of jumplink, courseid or
         * tagid is filled in; that pairing is left to whoever reads these fields.
         */
        public static class BannerBean {
            private String name;
            private String banner;
            private String jumplink;
            private String jumptype;
            private String courseid;
            private String tagid;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getJumplink() {
                return jumplink;
            }

            public void setJumplink(String jumplink) {
                this.jumplink = jumplink;
            }

            public String getJumptype() {
                return jumptype;
            }

            public void setJumptype(String jumptype) {
                this.jumptype = jumptype;
            }

            public String getCourseid() {
                return courseid;
            }

            public void setCourseid(String courseid) {
                this.courseid = courseid;
            }

            public String getTagid() {
                return tagid;
            }

            public void setTagid(String tagid) {
                this.tagid = tagid;
            }
        }

        /**
         * Has the same fields as BannerBean but is a separate type. A DeviceBean cannot be passed
         * where a BannerBean is expected, and a change to one class's fields is not carried over
         * to the other.
         */
        public static class DeviceBean {
            private String name;
            private String banner;
            private String jumplink;
            private String jumptype;
            private String courseid;
            private String tagid;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getJumplink() {
                return jumplink;
            }

            public void setJumplink(String jumplink) {
                this.jumplink = jumplink;
            }

            public String getJumptype() {
                return jumptype;
            }

            public void setJumptype(String jumptype) {
                this.jumptype = jumptype;
            }

            public String getCourseid() {
                return courseid;
            }

            public void setCourseid(String courseid) {
                this.courseid = courseid;
            }

            public String getTagid() {
                return tagid;
            }

            public void setTagid(String tagid) {
                this.tagid = tagid;
            }
        }

        /**
         * A tag that pairs a String id and tagname with its own list of CourseBean items; this is
         * the only list nested below ReturnDataBean's three lists.
         */
        public static class TagBean {
            /**
             * The tag id is text, so comparing ids needs equals, because == on Strings compares
             * references.
             */
            private String id;
            private String tagname;
            /**
             * Null until set; an empty list and a missing list are distinct cases for anyone
             * iterating the courses.
             */
            private List<CourseBean> course;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTagname() {
                return tagname;
            }

            public void setTagname(String tagname) {
                this.tagname = tagname;
            }

            public List<CourseBean> getCourse() {
                return course;
            }

            public void setCourse(List<CourseBean> course) {
                this.course = course;
            }

            /**
             * Has four String fields (pv, image, title, id), the same shape as
             * DiscoverStrategyCourseBean.ReturnDataBean. The two are unrelated types, so moving an
             * item between them means copying each field.
             */
            public static class CourseBean {
                /**
                 * pv is a String, so any numeric use of it needs parsing first.
                 */
                private String pv;
                private String image;
                private String title;
                private String id;

                public String getPv() {
                    return pv;
                }

                public void setPv(String pv) {
                    this.pv = pv;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
