package com.garberen.widght.searchview;

/** 搜索框焦点与内容变化的回调 */
public interface EditTextFocusCallBack {
    /** @param result true when the box gained focus */
    void focus(boolean result);

    /** @param result true when the box became empty */
    void isNoText(boolean result);
}
