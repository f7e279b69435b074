/*
 * Reads the upload answer for a group head image; getReturnData and getData return the same
 * object, and getUrl and getHeadpic lead to the same fullname string.
 */
package com.garberen.bean.group;

/**
 * 上传跑团头像的返回 (group_upgroupicon): returnData.fullname 是上传后的图片地址
 */
public class GroupPostGroupHeadBean {

    private int returnValue;
    private String returnMsg;
    private ReturnDataBean returnData;

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    /** 同 getReturnData() (创建跑团页这样叫) */
    public ReturnDataBean getData() {
        return returnData;
    }

    /** 上传后的图片地址, 即 returnData.fullname (设置页这样叫) */
    public String getUrl() {
        // Checking returnData first makes getUrl return null, instead of throwing, when the answer
        // carried no data.
        return returnData == null ? null : returnData.getFullname();
    }

    public static class ReturnDataBean {

        private String fullname;

        public String getFullname() {
            return fullname;
        }

        /** 同 getFullname() */
        public String getHeadpic() {
            return fullname;
        }
    }
}
