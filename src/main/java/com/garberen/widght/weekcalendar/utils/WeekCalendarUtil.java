/*
 * Converts between yyyy-MM-dd strings, Date and CalendarData, and lays a month out as whole
 * Sunday-to-Saturday weeks. CalendarData months count from 1 while Calendar months count from 0,
 * so the private calendar and data helpers shift them both ways, and every month-level method goes
 * through them. getWholeMonthDay builds the padded day list, getWholeWeeks cuts it into numbered
 * weeks, and getTheWeekPosition finds the week holding a given day, so the three are used in that
 * order. The weekday arithmetic relies on Calendar.SUNDAY to SATURDAY being 1 to 7.
 */
package com.garberen.widght.weekcalendar.utils;

import android.content.Context;

import com.garberen.widght.weekcalendar.entity.CalendarData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 周日历工具: 日期 yyyy-MM-dd 与 Date 互转, 周 (周日到周六) 的首尾, 一年的周数, 以及把一个月
 * 补齐成整周 (前后补上月、下月的日子) 再按周分组.
 */
public class WeekCalendarUtil {

    private static final String PATTERN = "yyyy-MM-dd";

    private static Calendar calendar(CalendarData data) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, so the calendar holds midnight of the given date
        // and later day arithmetic carries no hours.
        c.clear();
        // The month is shifted to Calendar's zero-based form; Calendar is lenient by default, so
        // out-of-range days roll over, e.g. day 32 of January becomes February 1.
        c.set(data.year, data.month - 1, data.day);
        return c;
    }

    private static CalendarData data(Calendar c) {
        return new CalendarData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static Date strToDate(String str) {
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe; unparseable
            // text yields null rather than an exception.
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToStr(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(date);
    }

    /** 这一周的周日 */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Moves back to the Sunday: a Wednesday has DAY_OF_WEEK 4, so 1 - 4 = -3 days are added;
        // the time of day is kept.
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        return c.getTime();
    }

    /** 这一周的周六 */
    public static Date getLastDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Moves forward to the Saturday: a Wednesday adds 7 - 4 = 3 days, and a Saturday adds 0.
        c.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - c.get(Calendar.DAY_OF_WEEK));
        return c.getTime();
    }

    /** 日期 date 往后 days 天 (负数往前) */
    public static String getDateStr(String date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(strToDate(date));
        // add carries over month and year ends, e.g. 2020-12-30 plus 3 gives 2021-01-02.
        c.add(Calendar.DAY_OF_MONTH, days);
        return dateToStr(c.getTime());
    }

    /** 日期在当年的第几周 */
    public static int getWeekOfYear(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(strToDate(date));
        // Numbering follows the default locale's first day of week and minimal days, so one date
        // can fall in different weeks under different locales.
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /** 一年的周数 */
    public static int getWeekNumByYear(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // A mid-year date stays clear of the first and last weeks, which can belong to a
        // neighbouring year.
        c.set(year, Calendar.JULY, 1);
        return c.getActualMaximum(Calendar.WEEK_OF_YEAR);
    }

    /** 各列的星期名, 从周日起 */
    public static List<String> getWeekString(Context context) {
        // Index 0 is Sunday, matching the 0-based weekdays the two methods below return.
        return Arrays.asList("日", "一", "二", "三", "四", "五", "六");
    }

    /** 下个月 1 号 */
    public static CalendarData getTheDayOfNextMonth(CalendarData data) {
        Calendar c = calendar(data);
        // Resets to the 1st before adding, so the result is always a first of month; December
        // rolls to January of the next year.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        return data(c);
    }

    /** 上个月 1 号 */
    public static CalendarData getTheDayOfLastMonth(CalendarData data) {
        Calendar c = calendar(data);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // January goes back to December of the previous year.
        c.add(Calendar.MONTH, -1);
        return data(c);
    }

    /** 当月 1 号是星期几, 周日为 0 */
    public static int getWeekdayOfFirstDayInMonth(CalendarData data) {
        Calendar c = calendar(data);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 to 6.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** 当月最后一天是星期几, 周日为 0 */
    public static int getWeekdayOfEndDayInMonth(CalendarData data) {
        Calendar c = calendar(data);
        // getActualMaximum gives the month's length, 28 to 31, with leap years counted.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** 当月的日子, 前面补上月的日子到周日, 后面补下月的日子到周六 */
    public static List<CalendarData> getWholeMonthDay(CalendarData data) {
        List<CalendarData> days = new ArrayList<>();
        Calendar c = calendar(data);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar's zero-based month of the target, used to tell padding days from the month's
        // own days.
        int month = c.get(Calendar.MONTH);
        // Steps back to the Sunday on or before the 1st; when the 1st is a Sunday this moves 0
        // days and the first loop adds nothing.
        c.add(Calendar.DAY_OF_MONTH, -getWeekdayOfFirstDayInMonth(data));
        while (c.get(Calendar.MONTH) != month) {
            CalendarData day = data(c);
            day.isLastMonthDay = true;
            days.add(day);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Adds each day of the month and stops on the 1st of the next month, where c is left for
        // the padding loop.
        while (c.get(Calendar.MONTH) == month) {
            days.add(data(c));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads with next month's days until the list is whole weeks. Example: a 31-day month
        // starting on Wednesday gives 3 + 31 = 34 days, so 1 more is added for 35, five weeks.
        while (days.size() % 7 != 0) {
            CalendarData day = data(c);
            day.isNextMonthDay = true;
            days.add(day);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** 按 7 天一周分组, 键为周的序号 0, 1, 2 ... */
    public static Map<Integer, List> getWholeWeeks(List<CalendarData> days) {
        Map<Integer, List> weeks = new HashMap<>();
        for (int i = 0; i < days.size(); i += 7) {
            // Each week is copied out of the list, so later changes to days do not reach the map;
            // a final part shorter than 7 days is kept as it is.
            weeks.put(i / 7, new ArrayList<>(days.subList(i, Math.min(i + 7, days.size()))));
        }
        return weeks;
    }

    /** 含有这一天的周的序号, 没有时为 0 */
    public static int getTheWeekPosition(Map<Integer, List> weeks, CalendarData day) {
        // HashMap does not iterate in key order, but in a getWholeWeeks map of one month each date
        // sits in one week only, so the first match is the answer.
        for (Map.Entry<Integer, List> week : weeks.entrySet()) {
            for (Object d : week.getValue()) {
                if (((CalendarData) d).isSameDay(day)) {
                    return week.getKey();
                }
            }
        }
        // A day that is not found gives 0, the same as a day in the first week.
        return 0;
    }
}
