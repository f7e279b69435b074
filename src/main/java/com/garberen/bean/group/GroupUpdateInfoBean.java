/*
 * Holds the result of a group info update: an int code, a message and the group itself as a
 * GroupBean payload, with plain getters and setters and no further logic.
 */
package com.garberen.bean.group;

import com.garberen.bean.NetResult;

public class GroupUpdateInfoBean extends NetResult {


    private GroupBean returnData;
    private String returnMsg;
    private int returnValue;

    public GroupBean getReturnData() {
        return returnData;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public void setReturnData(GroupBean returnData) {
        this.returnData = returnData;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }

}
