/*
 * Wraps returnMsg, an int returnValue and a list of ReturnDataBean course items, each with pv,
 * image, title and id as strings. These items mirror the courses nested under DiscoverStrategyBean
 * tags but are their own type.
 */
package com.garberen.bean;

import java.util.List;

public class DiscoverStrategyCourseBean extends NetResult {

    private String returnMsg;
    private int returnValue;
    /**
     * Null until set, and the passed list reference is kept as is.
     */
    private List<ReturnDataBean> returnData;

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * Unrelated to DiscoverStrategyBean.ReturnDataBean.TagBean.CourseBean despite having identical
     * fields, so code that handles both must convert field by field.
     */
    public static class ReturnDataBean {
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
