/*
 * Mutable message holder with a getter and setter for each field and no other logic. It is
 * Serializable but declares no serialVersionUID, so Java computes one from the class shape, and
 * adding, removing or retyping a field changes it. Setter and getter names follow the field names,
 * underscore included.
 */
package com.garberen.bean;

import java.io.Serializable;

/**
 * 消息中心的一条消息 (messageList 接口的数组元素, 也存在 messages 表里)
 */
public class DiscoverMessageBean implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * The only int field; every other field is a String, even where the value may look numeric.
     */
    private int type;
    /**
     * Kept as sent; nothing here parses or checks the time format.
     */
    private String send_time;
    private String invitestatus;
    private String groupid;
    private String pid;
    private String activityid;
    private String redirecttype;
    private String redirecturl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Named after the send_time field, so it reads getSend_time rather than getSendTime.
     */
    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getInvitestatus() {
        return invitestatus;
    }

    public void setInvitestatus(String invitestatus) {
        this.invitestatus = invitestatus;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getRedirecttype() {
        return redirecttype;
    }

    public void setRedirecttype(String redirecttype) {
        this.redirecttype = redirecttype;
    }

    public String getRedirecturl() {
        return redirecturl;
    }

    public void setRedirecturl(String redirecturl) {
        this.redirecturl = redirecturl;
    }
}
