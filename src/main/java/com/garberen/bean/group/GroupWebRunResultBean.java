/*
 * Holds a result whose payload is a single GroupWebActivityBean.ReturnDataBean rather than a list,
 * alongside a message and an int code. One activity entry can therefore be read with the same
 * getters used for the list items in GroupWebActivityBean.
 */
package com.garberen.bean.group;

import com.garberen.bean.NetResult;

public  class GroupWebRunResultBean extends NetResult {

            private GroupWebActivityBean.ReturnDataBean returnData;
            private String returnMsg;
            private int returnValue;

            public GroupWebActivityBean.ReturnDataBean getReturnData() {
                return returnData;
            }

            public String getReturnMsg() {
                return returnMsg;
            }

            public int getReturnValue() {
                return returnValue;
            }

            public void setReturnData(GroupWebActivityBean.ReturnDataBean returnData) {
                this.returnData = returnData;
            }

            public void setReturnMsg(String returnMsg) {
                this.returnMsg = returnMsg;
            }

            public void setReturnValue(int returnValue) {
                this.returnValue = returnValue;
            }

}
