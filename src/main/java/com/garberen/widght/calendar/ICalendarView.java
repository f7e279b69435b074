/*
 * Contract between the month calendar page and calendarPersenter: the presenter takes the calendar
 * widget and the day list from the page, then hands back the split days and the months to show.
 */
package com.garberen.widght.calendar;

import android.view.View;

import java.util.Date;
import java.util.List;

/**
 * 月历页面: calendarPersenter 通过它拿到日历控件, 放进页面, 交给它各类日子.
 */
public interface ICalendarView {

    void addView(View view);

    void dismissProgressDialog();

    /**
     * initData adds the returned widget to the page through addView, but only while the widget has
     * no parent.
     */
    CommonCalendar getCalendar();

    View getClickView();

    void jumpBack();

    void setBottomTipsText(String str);

    void setClickView(View view);

    void setMidTipsText(String str);

    void setMyPoints(String str);

    void setNoNetView(boolean visiable);

    /** 页面把要显示的日子 (yyyy-MM-dd) 加进 returnDate */
    void setReturnDate(List<String> returnDate);

    void setSpecialDay1(List<String> specialDay1);

    void setSpecialDay2(List<String> specialDay2);

    /** 日历要显示的各月 */
    void setTheDate(List<Date> date);

    void showNormalToast(String msg);

    void showPopWin(View clickView, String imgUrl, String msg);

    void showProgressDialog();

    void showSpecialToast(String msg);
}
