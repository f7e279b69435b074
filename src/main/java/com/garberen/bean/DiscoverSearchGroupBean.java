/*
 * Unlike most beans here, it does not extend NetResult. It wraps a returnMsg, an int returnValue
 * and a list of GroupBean.GroupDataBean entries, all passed through plain accessors.
 */
package com.garberen.bean;

import com.garberen.bean.group.GroupBean;

import java.util.List;

public class DiscoverSearchGroupBean {

    private String returnMsg;
    private int returnValue;
    /**
     * Stays null until set; the setter keeps the given list reference.
     */
    private List<GroupBean.GroupDataBean> returnData;

    public String getReturnMsg() {
        return returnMsg;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public List<GroupBean.GroupDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }

    public void setReturnData(List<GroupBean.GroupDataBean> returnData) {
        this.returnData = returnData;
    }
}
