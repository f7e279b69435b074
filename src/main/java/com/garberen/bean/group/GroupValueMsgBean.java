/*
 * Holds a result whose payload is just a list of strings, next to a message and an int code; the
 * accessors only store and return fields.
 */
package com.garberen.bean.group;

import com.garberen.bean.NetResult;

import java.util.List;

public class GroupValueMsgBean  extends NetResult{

    private String returnMsg;
    private int returnValue;
    /**
     * Null until it is set, and the list is returned by reference, not copied.
     */
    private List<String> returnData;

    public String getReturnMsg() {
        return returnMsg;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public List<String> getReturnData() {
        return returnData;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }

    public void setReturnData(List<String> returnData) {
        this.returnData = returnData;
    }
}
