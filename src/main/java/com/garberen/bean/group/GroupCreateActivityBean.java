/*
 * Reads only the result code of the create-activity answer; returnMsg has no getter.
 */
package com.garberen.bean.group;

/**
 * 创建跑团活动的返回: returnValue 0 成功
 */
public class GroupCreateActivityBean {

    private int returnValue;
    private String returnMsg;

    public int getReturnValue() {
        return returnValue;
    }
}
