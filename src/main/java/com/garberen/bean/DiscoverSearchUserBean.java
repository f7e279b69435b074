/*
 * Does not extend NetResult. It wraps returnMsg, an int returnValue and a ReturnDataBean whose
 * only content is a list of PersonBean under user, so reading the users takes
 * getReturnData().getUser().
 */
package com.garberen.bean;

import java.util.List;

public class DiscoverSearchUserBean {

    private ReturnDataBean returnData;
    private String returnMsg;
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

    /**
     * Both returnData and its user list can be null when unset, so each level needs a check.
     */
    public static class ReturnDataBean {
        private List<PersonBean> user;

        public List<PersonBean> getUser() {
            return user;
        }

        public void setUser(List<PersonBean> user) {
            this.user = user;
        }

    }
}
