/*
 * Plain mutable record of one calendar day; the constructor sets only the date and leaves both
 * padding flags false.
 */
package com.garberen.widght.weekcalendar.entity;

/**
 * 周日历的一天: 年月日 (月从 1 起), 以及它是否是上个月或下个月补进当月各周的日子.
 */
public class CalendarData {

    public int year;
    public int month;
    public int day;
    /** 上个月补在当月第一周前面的日子 */
    public boolean isLastMonthDay;
    /** 下个月补在当月最后一周后面的日子 */
    public boolean isNextMonthDay;

    public CalendarData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Compares the date only, so a padded day equals the same date without flags; null gives
     * false.
     */
    public boolean isSameDay(CalendarData other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }
}
