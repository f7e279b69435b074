package com.garberen.widght.wheel.views;

/** 滚轮开始、结束滚动的监听 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    /** Called once the wheel has come to rest on an item. */
    void onScrollingFinished(WheelView wheel);
}
