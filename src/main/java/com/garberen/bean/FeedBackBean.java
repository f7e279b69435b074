/*
 * Wraps returnMsg, an int returnValue and a single FeedBackHistoryBean.ChatMsgBean as returnData,
 * reusing that nested type instead of defining its own.
 */
package com.garberen.bean;

public class FeedBackBean extends NetResult {

    /**
     * Holds one message object, not a list, and is null until set.
     */
    private FeedBackHistoryBean.ChatMsgBean returnData;
    private String returnMsg;
    private int returnValue;

    public FeedBackHistoryBean.ChatMsgBean getReturnData() {
        return returnData;
    }

    public void setReturnData(FeedBackHistoryBean.ChatMsgBean returnData) {
        this.returnData = returnData;
    }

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
}
