/*
 * initData does all the work in one pass. It reads the day list, splits it around today, builds
 * one Date per month, and then attaches the calendar, so the view must be able to supply both the
 * widget and the days before initData is called.
 */
package com.garberen.widght.calendar;

import com.garberen.widght.weekcalendar.utils.WeekCalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 月历的数据: 取页面给出的日子, 已过去的 (今天以前) 记作特殊日 2, 其余记作特殊日 1 (目标日),
 * 月份从第一天的上个月到最后一天所在的月 (第 1 页是第一天所在的月), 再把日历放进页面.
 */
public class calendarPersenter {

    private final ICalendarView view;

    public calendarPersenter(ICalendarView view) {
        this.view = view;
    }

    public void initData() {
        CommonCalendar calendar = view.getCalendar();
        List<String> days = new ArrayList<>();
        view.setReturnDate(days);
        // Sorting the fixed-width yyyy-MM-dd strings puts them in date order, so index 0 is the
        // earliest day and the last index is the latest.
        Collections.sort(days);
        String today = WeekCalendarUtil.dateToStr(new Date());
        List<String> coming = new ArrayList<>();
        List<String> passed = new ArrayList<>();
        for (String day : days) {
            (day.compareTo(today) < 0 ? passed : coming).add(day);
        }
        view.setSpecialDay1(coming);
        view.setSpecialDay2(passed);

        List<Date> months = new ArrayList<>();
        // With no days, months stays empty and setTheDate receives an empty list.
        if (!days.isEmpty()) {
            Calendar c = Calendar.getInstance();
            c.setTime(WeekCalendarUtil.strToDate(days.get(0)));
            // Moving to day 1 makes every entry the first of its month, so the loop adds one date
            // per month; the last day's month is included because its first day is never after the
            // last day.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -1);
            Date last = WeekCalendarUtil.strToDate(days.get(days.size() - 1));
            while (!c.getTime().after(last)) {
                months.add(c.getTime());
                c.add(Calendar.MONTH, 1);
            }
        }
        view.setTheDate(months);
        // The parent check stops repeated initData calls from adding the same widget again.
        if (calendar.getParent() == null) {
            view.addView(calendar);
        }
    }
}
