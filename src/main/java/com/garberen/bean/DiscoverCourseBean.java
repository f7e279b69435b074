/*
 * Mutable holder with a getter and setter for each field and no other logic. Ints start at 0 and
 * strings at null until set.
 */
package com.garberen.bean;

/**
 * 发现-教程: 一条教程或合集 (轮播图、精选合集、推荐分类共用)
 */
public class DiscoverCourseBean {

    /**
     * An int id, unlike the String id of DiscoverMessageBean.
     */
    private int id;
    private int pid;
    private int jump;
    private String name;
    private String title;
    /**
     * Stored as given; nothing here checks that it is a URL.
     */
    private String image;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
