/*
 * An immutable section header for the group list: an int section type and its label string, both
 * fixed by the constructor.
 */
package com.garberen.bean.group;

/**
 * 跑团列表的分区标题: type 1 我创建的团, 2 我参加的团, 3 推荐跑团
 */
public class GroupDescribeBean {

    private int type;
    private String groupType;

    public GroupDescribeBean(int type, String groupType) {
        this.type = type;
        this.groupType = groupType;
    }

    public int getType() {
        return type;
    }

    public String getGroupType() {
        return groupType;
    }
}
