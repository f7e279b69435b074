/*
 * Pairs an image file name with its raw bytes; the setter keeps the array reference it is given
 * and the getter returns that same array.
 */
package com.garberen.bean;

/**
 * 缓存在数据库里的图片: 文件名和图片数据
 */
public class MyImageBean {

    private String imageName;
    private byte[] image;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
