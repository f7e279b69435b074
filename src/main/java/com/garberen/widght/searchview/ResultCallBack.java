/*
 * Callback that receives the trimmed, non-empty keyword when the search box submits.
 */
package com.garberen.widght.searchview;

/** 搜索框提交搜索的回调 */
public interface ResultCallBack {
    void SearchAction(String key);
}
