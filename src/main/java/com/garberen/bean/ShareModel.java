/*
 * Gathers what one share needs: title, text, link, and an image given as a local path, a URL or a
 * Bitmap. Every field starts null.
 */
package com.garberen.bean;

import android.graphics.Bitmap;

/**
 * 分享内容: 标题、文字、链接和图片
 */
public class ShareModel {

    private String title;
    private String text;
    private String url;
    private String imagePath;
    /**
     * imageUrl has a getter but no setter here, so this class gives callers no way to fill it.
     */
    private String imageUrl;
    /**
     * Holding a Bitmap here keeps its pixel memory reachable for as long as this model is.
     */
    private Bitmap imageBitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
