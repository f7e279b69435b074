package com.garberen.bean;

/**
 * 通用返回: {code, msg, data} of the old API, or {returnValue, returnMsg} of the service API.
 */
public class CodeMsgBean extends NetResult {

    private int code;
    private String msg;
    private Object data;
    private int returnValue;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public int getReturnValue() {
        return returnValue;
    }
}
