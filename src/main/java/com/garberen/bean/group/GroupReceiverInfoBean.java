/*
 * Holds a receiver address result. The nested ReturnDataBean stores the raw fields, and getData()
 * wraps that same object in GroupReceiverInfoData so address screens can read it under other
 * getter names. The wrapper keeps a reference rather than a copy, so setter calls on
 * ReturnDataBean made after wrapping show up through the wrapper.
 */
package com.garberen.bean.group;

import com.garberen.bean.NetResult;

public class GroupReceiverInfoBean extends NetResult {


    private ReturnDataBean returnData;
    private String returnMsg;
    /**
     * This is an int code that reads 0 until it is set.
     */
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

    /** returnData 的另一种叫法 (联系人、电话、省、市、详细地址), 收货地址页用它 */
    public GroupReceiverInfoData getData() {
        // A new wrapper is built on each call and is not cached, so two calls give distinct
        // objects that share one ReturnDataBean. A null payload gives null instead of a wrapper
        // whose getters would throw NullPointerException.
        return returnData == null ? null : new GroupReceiverInfoData(returnData);
    }

    /** 收货地址: 读的是 returnData 的 uname/utelno/uprovince/ucity/udetail */
    public static class GroupReceiverInfoData {

        private final ReturnDataBean address;

        /**
         * The constructor is package-private, so only code in this package can build a wrapper;
         * getData() only passes it a non-null bean.
         */
        GroupReceiverInfoData(ReturnDataBean address) {
            this.address = address;
        }

        public String getContactname() {
            return address.getUname();
        }

        public String getContactmobile() {
            return address.getUtelno();
        }

        public String getProvincedesc() {
            return address.getUprovince();
        }

        public String getCitydesc() {
            return address.getUcity();
        }

        public String getAddress() {
            return address.getUdetail();
        }
    }

    public static class ReturnDataBean {

        private String ucity;
        private String udetail;
        private String uname;
        private String uprovince;
        private String utelno;

        public String getUcity() {
            return ucity;
        }

        public String getUdetail() {
            return udetail;
        }

        public String getUname() {
            return uname;
        }

        public String getUprovince() {
            return uprovince;
        }

        public String getUtelno() {
            return utelno;
        }

        public void setUcity(String ucity) {
            this.ucity = ucity;
        }

        public void setUdetail(String udetail) {
            this.udetail = udetail;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUprovince(String uprovince) {
            this.uprovince = uprovince;
        }

        public void setUtelno(String utelno) {
            this.utelno = utelno;
        }
    }
}
