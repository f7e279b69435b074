/*
 * Mutable holder for one search keyword; the keyword is null until setKeyword is called.
 */
package com.garberen.widght.searchview;

/** 搜索关键字（经EventBus发给各搜索结果页） */
public class SearchBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
