/*
 * Exposes the past-activity list only through getData, which returns returnData as is, null when
 * absent.
 */
package com.garberen.bean.group;

import java.util.List;

/**
 * 历史活动列表的返回: returnData 是活动列表
 */
public class GroupHistoricalBean {

    private int returnValue;
    private String returnMsg;
    private List<GroupActivityBean> returnData;

    /** 即 returnData */
    public List<GroupActivityBean> getData() {
        return returnData;
    }
}
