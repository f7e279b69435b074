/*
 * Holds a result whose data is a list of ScoreBean's nested detail entries rather than a single
 * object, alongside the int status value and message; it has getters and setters only.
 */
package com.garberen.bean.score;

import com.garberen.bean.NetResult;

import java.util.List;

public class ScoreDetailBean extends NetResult{

    private String returnMsg;
    private int returnValue;
    /**
     * Null until set, and the setter keeps the given reference, so later edits to that list show
     * through getReturnData.
     */
    private List<ScoreBean.ReturnDataBean.ScoredetailBean> returnData;

    public List<ScoreBean.ReturnDataBean.ScoredetailBean> getReturnData() {
        return returnData;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public void setReturnData(List<ScoreBean.ReturnDataBean.ScoredetailBean> returnData) {
        this.returnData = returnData;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }

}
