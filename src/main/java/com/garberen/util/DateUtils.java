/*
 * Static helpers convert among timestamps, date strings and Date values, and format durations and
 * relative times as Chinese labels. String timestamps are classed by length: exactly 13 characters
 * is read as milliseconds, and any other length as seconds. Formatters and calendars are created
 * per call, so the only state shared between calls is the three public static year, month and day
 * strings written by refreshCurrentDate and refreshCurrentMonth. Week helpers use Monday-first
 * calendars: getWeekStartDate and getWeekEndDate feed formatWeekStart and formatWeekEnd, and
 * isSameWeek reads getWeekStartDate. Many string readers take fixed character positions, so they
 * expect zero-padded yyyy-MM-dd text.
 */
package com.garberen.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 日期时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * 刷新当前年、月，并返回当前日
     * <p/>
     */
    public static int refreshCurrentDate() {
        // The calendar starts at the current instant, and the fixed GMT+8 zone makes YEAR, MONTH
        // and DATE read as wall-clock values at that offset whatever the device zone is. This
        // method writes currentYear and currentMonth but not currentDay, which only
        // refreshCurrentMonth sets, so callers needing all three call both. Calendar.MONTH is
        // zero-based, hence the +1.
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(timeZone);
        currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * 将 时:分 转换成分钟
     *
     * @param time
     * @return
     */
    public static int toMinutes(String time) {
        // Splits on ":" and takes the first two parts as hours and minutes, e.g. "08:30" gives
        // 8*60+30 = 510. Text without a colon throws ArrayIndexOutOfBoundsException, non-digit
        // parts throw NumberFormatException, and anything after a second colon is ignored.
        return Integer.valueOf(time.split(":")[0]) * 60
                + Integer.valueOf(time.split(":")[1]);
    }

    /**
     * 计算两个时间 的天数差
     *
     * @param begin
     * @param end
     * @return
     */
    public static Double daysBetween(String begin, String end) {
        // Only the text before the first space is kept, so "yyyy-MM-dd HH:mm" inputs are reduced
        // to their date and the time of day plays no part.
        String a = begin.split(" ")[0];
        String b = end.split(" ")[0];
        int num = 0;
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date beginDate = s.parse(a);
            Date endDate = s.parse(b);
            // The difference is begin minus end, so the result is positive when begin is the later
            // date. Both parse to local midnight, so dates six calendar days apart give
            // 6*86,400,000 ms and 6.0. A parse failure lands in the empty catch and returns 0.0.
            long diffMillis = beginDate.getTime() - endDate.getTime();
            long num_mimutes = diffMillis / 1000 / 60;
            long num_hours = num_mimutes / 60;
            num = (int) (num_hours / 24);

        } catch (Exception e) {
        }
        return Double.valueOf(num);
    }

    /**
     * 将秒数格式化为 小时：分钟
     *
     * @param seconds
     * @return
     */
    public static String formatMinutes(int seconds) {
        // The argument is in seconds: 3725 gives minutes 62 and hours 1, then minutes 62 % 60 = 2,
        // so the result is hours and minutes joined by a colon, with the seconds dropped. From
        // 360,000 seconds (100 hours) on, the fixed string "99:59:59" is returned instead.
        int minutes = seconds / 60;
        int hours = minutes / 60;
        if (hours > 99)
            return "99:59:59";

        minutes = minutes % 60;
        // Hours go through DurationFormat.padTwoDigits and minutes through this class's
        // padTwoDigits, which turns 2 into "02".
        return DurationFormat.padTwoDigits(hours) + ":"
                + padTwoDigits(minutes);
    }

    /**
     * 格式化 日期
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static String formatDate(int year, int month, int day) {
        // The year is prefixed with "20", so a two-digit year such as 14 becomes "2014". Month and
        // day follow after dashes as returned by DurationFormat.padTwoDigits.
        StringBuffer date = new StringBuffer("20"+String.valueOf(year));
        DurationFormat.padTwoDigits(month);
        date.append("-" + DurationFormat.padTwoDigits(month) + "-"
                + DurationFormat.padTwoDigits(day));
        return date.toString();
    }

    /**
     * 格式化时间为[ x分xx.xx秒]
     *
     * @param millTime long 毫秒
     * @return string
     */
    public static String formatMinuteSecond(long millTime) {
        // minute counts whole minutes; second holds the milliseconds left within that minute, 0 to
        // 59,999.
        long minute = millTime / 60000;
        String minutrStr = minute + "";
        long second = millTime % 60000;
        String secondStr = second + "";
        if (minutrStr.length() < 2) {
            minutrStr = "0" + minute + "";// 不足两位补零
        }
        minutrStr = minutrStr + "";
        // Left-pads the leftover milliseconds to five digits so that the first two are whole
        // seconds. For example, 125,300 ms gives minute 2 ("02") and second 5,300, which is padded
        // to "05300" and cut to "05", producing 02'05". Minute counts of 10 or more are printed
        // unpadded and in full.
        if (secondStr.length() == 4) {
            secondStr = "0" + second + "";
        } else if (secondStr.length() == 3) {
            secondStr = "00" + second + "";
        } else if (secondStr.length() == 2) {
            secondStr = "000" + second + "";
        } else if (secondStr.length() == 1) {
            secondStr = "0000" + second + "";
        }
        secondStr = secondStr.trim();
        secondStr = secondStr.substring(0, 2);
        return minutrStr + "'" + secondStr + "\"";
    }

    /**
     * 格式化13位毫秒数
     *
     * @param mills 毫秒数值
     * @param format 日期格式，例"yy-MM-dd"
     * @return 格式化的时间，如传入格式为"yy-MM-dd"，则返回"14-06-04"，错误时返回null
     */
    public static String formatMillis(long mills, String format) {
        String millStr = String.valueOf(mills);
        // Only values whose decimal form has exactly 13 characters are formatted. A 10-digit
        // seconds timestamp or any shorter value returns null, so callers holding seconds convert
        // first, e.g. with toMillis.
        if (millStr.toCharArray().length == 13) {
            SimpleDateFormat longSdf = new SimpleDateFormat(format);
            Date date = new Date(mills);
            return longSdf.format(date);
        }
        return null;
    }

    /**
     * 获取周开始日期
     *
     * @param time
     * @param week
     * @return
     */
    public static String getWeekStartDate(String time, int week) {
        // Month and day are parsed, but only the year reaches the calendar. It is moved to January
        // 1 of that year, keeping the current time of day, and then forward week*7 days. Week 1
        // thus lands seven days after January 1, and formatWeekStart turns that day into the MM/dd
        // of its Monday. The year must sit at positions 0–3, or parseInt or substring throws.
        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8, 10));
        GregorianCalendar gc = new GregorianCalendar();
        gc.setFirstDayOfWeek(Calendar.MONDAY);
        gc.set(Calendar.YEAR, year);
        gc.set(Calendar.MONTH, 1 - 1);
        gc.set(Calendar.DATE, 1);
        // The clone leaves gc at January 1 while gcLast is advanced.
        GregorianCalendar gcLast = (GregorianCalendar) gc.clone();
        int week_num = week * 7;
        gcLast.add(Calendar.DATE, week_num);

        return formatWeekStart(gcLast.getTime());
    }

    /**
     * 获取周结束日期
     *
     * @param time
     * @param week
     * @return
     */
    public static String getWeekEndDate(String time, int week) {
        // Walks the calendar the same way as getWeekStartDate, but formatWeekEnd reports the
        // Sunday that ends the Monday-started week holding January 1 plus week*7 days.
        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8, 10));
        GregorianCalendar gc = new GregorianCalendar();
        gc.setFirstDayOfWeek(Calendar.MONDAY);
        gc.set(Calendar.YEAR, year);
        gc.set(Calendar.MONTH, 1 - 1);
        gc.set(Calendar.DATE, 1);
        GregorianCalendar gcLast = (GregorianCalendar) gc.clone();
        int week_num = week * 7;
        gcLast.add(Calendar.DATE, week_num);

        return formatWeekEnd(gcLast.getTime());
    }

    /**
     * 格式化时间戳，13位毫秒或10位秒，可选择返回日期加时间或仅日期
     *
     * @param dateTime 时间戳
     * @param isNeedTime 是否需要返回时间
     * @return 若返回时间则格式为"yyyy-MM-dd HH:mm"，若不返回时间则格式为"yyyy-MM-dd"
     */
    public static String formatTimestampOptionalTime(String dateTime,
                                                     boolean isNeedTime) {
        // A new formatter is built per call; SimpleDateFormat is not thread-safe, so none is kept
        // in a field.
        SimpleDateFormat sdf = null;
        if (isNeedTime) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }

        // The length test decides the unit: exactly 13 characters is read as milliseconds, and
        // anything else as seconds multiplied by 1000. A non-numeric string throws
        // NumberFormatException.
        if (dateTime.length() == 13) {
            return sdf.format(new Date(Long.parseLong(dateTime)));
        } else {
            return sdf.format(new Date(Long.parseLong(dateTime) * 1000));
        }
    }

    /**
     * 返回相对日期
     * <p/>
     * [时间格式：小于1小时：刚刚，同一天：今天，前一天：昨天，其他：xxx天前]
     *
     * @return 相对日期
     */
    public static String formatRelativeDay(Date endDate) {
        // The difference is now minus endDate. A future endDate gives a negative difference and so
        // falls into the first branch.
        long startTime = new Date().getTime();
        long endTime = endDate.getTime();
        long dateDiff = startTime - endTime;// 时间差
        // Both instants are reduced to their yyyy-MM-dd text and parsed back, giving local
        // midnights, so the day count below counts calendar days rather than 24-hour spans.
        String startDate0 = formatMillis(new Date().getTime(), "yyyy-MM-dd");
        String endDate0 = formatMillis(endDate.getTime(), "yyyy-MM-dd");
        long startDateNum = parseToMillis(startDate0, "yyyy-MM-dd");
        long endDateNum = parseToMillis(endDate0, "yyyy-MM-dd");
        // The order matters. Under one hour wins even across midnight, then the same calendar day,
        // then the previous day through isYesterday. Otherwise, midnights three days apart give
        // 3*86,400,000 ms, toDays gives 3, and the label is "3天前"; a count of 0 or less is shown
        // as 1.
        if (dateDiff < 3600 * 1000) {
            return "刚刚";
        } else if (startDate0.equals(endDate0)) {
            return "今天";
        } else if (isYesterday(endDate0)) {
            return "昨天";
        } else {
            return (toDays(startDateNum - endDateNum) <= 0 ? 1
                    : toDays(startDateNum - endDateNum)) + "天前";
        }
    }

    /**
     * 将毫秒转换成秒
     *
     * @param millis 毫秒数
     * @return 秒数
     */
    private static long toSeconds(long millis) {
        // Integer division truncates toward zero, so 1,999 ms gives 1 and -500 gives 0.
        return millis / 1000;
    }

    /**
     * 10位秒级时间戳转换成毫秒，其他原样返回
     *
     * @param millis 时间戳
     * @return 毫秒数
     */
    public static long toMillis(long millis) {
        // Exactly ten decimal digits is treated as a seconds timestamp and scaled by 1000. Every
        // other value, including 13-digit milliseconds and negatives, is returned unchanged.
        String millisString = Long.toString(millis);
        if (millisString.length() == 10) {
            millis = millis * 1000;
        }
        return millis;
    }

    /**
     * 将毫秒转换成分钟
     *
     * @param millis 毫秒数
     * @return 分钟数
     */
    private static long toMinutes(long millis) {
        // Each unit helper divides the result of the next smaller one, so the truncations compound
        // like a single division. For example, 90 minutes of milliseconds becomes 5,400 s, then 90
        // min, then 1 h.
        return toSeconds(millis) / 60;
    }

    /**
     * 将毫秒转换成天
     *
     * @param millis 毫秒数
     * @return 天数
     */
    private static long toDays(long millis) {
        // Builds on toHours, so 47 hours of milliseconds gives 1 day.
        return toHours(millis) / 24;
    }

    /**
     * 将毫秒转换成小时
     *
     * @param millis 毫秒数
     * @return 小时数
     */
    private static long toHours(long millis) {
        return toMinutes(millis) / 60;
    }

    /**
     * Counts of zero are shown as 1. An age of 50 minutes misses the 45-minute branch, and toHours
     * gives 0, so the label is "1小时前". A future date has a negative age, lands in the first branch
     * and yields "1秒前". Ages of 30 days or more return null, so callers must handle null.
     */
    public static String formatTimeAgo(Date date) {

        long currentTimeMillis = System.currentTimeMillis();

        long time = date.getTime();

        long ago = currentTimeMillis - time;

        /**
         * 一分钟以内显示"xx秒前" 45分钟以内显示"xx分钟前"
         * 一天以内显示："xx小时前" 两天以内显示："昨天" 小于一个月：xx天前 否则返回null
         */
        if (ago < (1000L * 60)) {
            return (toSeconds(ago) <= 0 ? 1 : toSeconds(ago)) + "秒前";

        } else if (ago < (1000L * 60 * 45)) {
            return (toMinutes(ago) <= 0 ? 1 : toMinutes(ago)) + "分钟前";

        } else if (ago < (1000L * 60 * 60 * 24)) {
            return (toHours(ago) <= 0 ? 1 : toHours(ago)) + "小时前";

        } else if (ago < (1000L * 60 * 60 * 24 * 2)) {
            return "昨天";

        } else if (ago < (1000L * 60 * 60 * 24 * 30)) {
            return (toDays(ago) <= 0 ? 1 : toDays(ago)) + "天前";

        } else {
            return null;
        }

    }

    /**
     * 得到用户的年龄
     *
     * @param birthDayStr birthDay format:yyyy-MM-dd;
     * @return
     */
    public static final int getAge(String birthDayStr) {
        // age starts at 0, and that value is returned when parsing fails.
        int age = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDay = null;
        try {
            birthDay = df.parse(birthDayStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable birthday, such as the empty one of a profile not filled in, gives 0.
            return age;
        }
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        // Today's fields are read before cal is reused for the birthday, because setTime
        // overwrites them.
        int yearNow = cal.get(Calendar.YEAR); // 当前年份
        int monthNow = cal.get(Calendar.MONTH); // 当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); // 当前日期
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Takes the year difference and subtracts one if this year's birthday has not yet come.
        // Born in month index 5 on day 10, with today in month 5 on day 9: monthNow <= monthBirth,
        // the months match and 9 < 10, so one is subtracted. On day 10 or later, or in any later
        // month, nothing is subtracted.
        age = yearNow - yearBirth; // 计算整岁数
        if (monthNow <= monthBirth) {
            if (monthNow != monthBirth || dayOfMonthNow < dayOfMonthBirth) {
                // 今年生日还没到，年龄需要-1
                age--;
            }
        }
        return age;
    }

    /**
     * 把时间string 转换 时间戳 如：string "2014-05-23" 转换long 毫秒数
     *
     * @param dateStr 字符串时间
     * @param format 时间格式
     * @return long
     */

    public static long parseToMillis(String dateStr, String format) {
        // A parse failure leaves millis at 0, which callers cannot tell apart from the epoch
        // itself.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long millis = 0;// 精确到毫秒
        try {
            Date date = sdf.parse(dateStr);
            millis = date.getTime();
        } catch (ParseException e) {
            e.getStackTrace();
        }
        return millis;
    }

    /**
     * 把时间string 按指定格式转换成毫秒数，解析失败返回0
     *
     * @param dateStr 字符串时间
     * @param format 时间格式
     * @return long
     */
    public static long parseTimeMillis(String dateStr, String format) {
        // Gives the same result as parseToMillis, 0 on failure, but prints the stack trace.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long millis;
        try {
            millis = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            millis = 0;
        }
        return millis;
    }

    /**
     * 把时间string 按指定格式转换成Date，解析失败返回null
     *
     * @param dateStr 字符串时间
     * @param format 时间格式
     * @return Date
     */
    public static Date parseDate(String dateStr, String format) {
        // Returns null when the text does not fit the pattern, so callers check before using the
        // Date. The formatter is lenient by default, so out-of-range fields such as month 13 roll
        // over instead of failing.
        DateFormat df = new SimpleDateFormat(format);
        Date date;
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * 当前时间的10位秒级时间戳
     *
     * @return 秒数的字符串
     */
    public static String currentTimeSeconds() {
        // Integer division drops the milliseconds, giving the 10-digit seconds value that the
        // length-based helpers here treat as seconds.
        long time = System.currentTimeMillis() / 1000;// 获取系统时间的10位的时间戳
        String str = String.valueOf(time);
        return str;
    }

    /**
     * 将整型的秒 转换成 ###时###分###秒，如：324578 转换成
     * 90时9分38秒
     *
     * @param time
     * @return 返回秒的总和：###时###分###秒
     */
    public static String formatSecondsChinese(int time) {
        // h is whole hours, m the minutes left after removing h hours, and s the remainder modulo
        // 60. Hours are not capped, so 3725 gives "1时2分5秒" and spans of a day or more keep
        // counting hours.
        int h = time / 3600;
        int m = (time - h * 3600) / 60;
        int s = time % 60;
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append(String.format("%d时%d分%d秒", h, m, s))
                .toString();
    }

    /**
     * 将long型 时间毫秒 格式化成时钟格式 如：1588365 转换成 00:26:28
     *
     * @param ms
     * @return 返回时间串 xx:xx:xx
     */
    public static String formatMillisClock(long ms) {

        long totalms = ms;
        // hr is unbounded whole hours, min the minutes within the hour, and sec the milliseconds
        // within the minute.
        long hr = totalms / (60 * 60 * 1000);
        int min = (int) (totalms % (60 * 60 * 1000) / (60 * 1000));
        long sec = totalms % (60 * 1000);
        String hrStr = hr + "";
        String minStr = min + "";
        String secStr = sec + "";
        if (hrStr.length() < 2) {
            hrStr = "0" + hr + "";
        }
        if (minStr.length() < 2) {
            minStr = "0" + min + "";// 不足两位补零
        }
        minStr = minStr + "";
        // As in formatMinuteSecond, the leftover milliseconds are left-padded to five digits and
        // the first two kept. For example, 3,723,400 ms gives hr 1, min 2 and sec 3,400, which
        // becomes "03400" and then "03", so the result is "01:02:03". Hours of 100 or more print
        // in full.
        if (secStr.length() == 4) {
            secStr = "0" + sec + "";
        } else if (secStr.length() == 3) {
            secStr = "00" + sec + "";
        } else if (secStr.length() == 2) {
            secStr = "000" + sec + "";
        } else if (secStr.length() == 1) {
            secStr = "0000" + sec + "";
        }
        secStr = secStr.trim();
        secStr = secStr.substring(0, 2);
        return hrStr + ":" + minStr + ":" + secStr;
    }

    /**
     * Moves date to the Sunday that closes its Monday-started week and formats it as MM/dd,
     * without the year. Calendar.MONDAY is 2, so the field is set to 8; the lenient calendar
     * resolves this to six days after that week's Monday.
     */
    public static String formatWeekEnd(Date date) {

        GregorianCalendar gc = new GregorianCalendar();
        gc.setFirstDayOfWeek(Calendar.MONDAY);
        gc.setTime(date);

        gc.set(Calendar.DAY_OF_WEEK, gc.getFirstDayOfWeek() + 6);

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        return sdf.format(gc.getTime());

    }

    /**
     * Moves date back to the Monday of its week, or keeps it if it is already Monday, because the
     * first day of the week is Monday. The result is formatted as MM/dd; the time of day is kept
     * but not printed.
     */
    public static String formatWeekStart(Date date) {

        GregorianCalendar gc = new GregorianCalendar();
        gc.setFirstDayOfWeek(Calendar.MONDAY);
        gc.setTime(date);

        gc.set(Calendar.DAY_OF_WEEK, gc.getFirstDayOfWeek());

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        return sdf.format(gc.getTime());

    }

    /**
     * 将毫秒数格式化成 MM/dd
     *
     * @param mills 毫秒数值
     * @return 格式：MM/dd
     */
    public static String formatMonthDay(long mills) {
        // Formats in the device's default time zone, unlike the refresh methods, which fix GMT+8.
        return new SimpleDateFormat("MM/dd").format(new Date(mills));
    }

    /**
     * 获取当前日期的年份
     *
     * @param date 当前日期 时间串 格式：2014-11-07
     * @return 返回当前年份 如 2014
     */
    public static int getYear(String date) {
        // Reads the first four characters as the year; shorter strings throw.
        return Integer.valueOf(date.substring(0, 4));
    }

    /**
     * 获取当前月
     *
     * @param date 时间串
     * @return
     */
    public static int getMonth(String date) {
        // Character 5 is the tens digit of the month. A leading "0" is skipped, so "06" yields 6
        // and "11" yields 11. This assumes zero-padded yyyy-MM-dd.
        String monthString = date.substring(5, 6);
        if (monthString.equals("0")) {
            monthString = date.substring(6, 7);
        } else {
            monthString = date.substring(5, 7);
        }
        return Integer.valueOf(monthString);
    }

    /**
     * 获取当前月的天数
     *
     * @param date 时间串 2014-11-12
     * @return
     */
    public static int getDayOfMonth(String date) {
        // Reads the day of the month from characters 8–9, not the number of days in the month:
        // "04" yields 4 and "12" yields 12.
        String day = date.substring(8, 9);
        if (day.equals("0")) {
            day = date.substring(9, 10);
        } else {
            day = date.substring(8, 10);
        }
        return Integer.valueOf(day);
    }

    /**
     * 刷新当前年、日，并且返回当前月份
     *
     * @return 当前月份
     */
    public static int refreshCurrentMonth() {
        // Uses the fixed GMT+8 zone as refreshCurrentDate does. This method writes currentYear and
        // currentDay, leaves currentMonth untouched, and returns the one-based month.
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(timeZone);
        currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        int monthNum =calendar.get(Calendar.MONTH) + 1;
        currentDay = String.valueOf(calendar.get(Calendar.DATE));
        return monthNum;
    }

    /**
     * 获取指定时间与当前时间之差的格式化时间串
     *
     * @param time 时间戳，13位毫秒或10位秒
     * @return string
     */
    public static String formatElapsed(String time) {
        // The absolute value makes past and future timestamps format alike. Detection of
        // milliseconds versus seconds comes from toMillisFromString.
        long date1 = Math.abs(toMillisFromString(time)
                - System.currentTimeMillis());

        long days, year, hours, minutes, months;
        // Years count as 360 days and months as 30, and each is removed before the next unit. For
        // example, 400 days and 3 hours gives 1年 (360 days), 1月 (30 days), 10天 and 3小时. Zero units
        // are skipped, anything under a minute gives "0分钟", and seconds are dropped.
        year = date1 / (12L * 30 * 24 * 60 * 60 * 1000);
        date1 = date1 % (12L * 30 * 24 * 60 * 60 * 1000);
        months =date1/ (24L * 60 * 60 * 1000 * 30);
        date1 = date1 % (24L * 60 * 60 * 1000 * 30);
        // The int product 86,400,000 fits in an int. The month divisor, 2,592,000,000, does not,
        // which is why the larger divisors start with 12L and 24L to be computed in long.
        days = date1 / (24 * 60 * 60 * 1000);
        date1 = date1 % (24 * 60 * 60 * 1000);
        hours = date1 / (60 * 60 * 1000);
        date1 = date1 % (60 * 60 * 1000);
        minutes = date1 / (60 * 1000);
        StringBuffer sb = new StringBuffer();
        if (year != 0) {
            sb.append(year + "年");
        }
        if (months != 0) {
            sb.append(months+"月");
        }
        if (days != 0) {
            sb.append(days + "天");
        }
        if (hours != 0) {
            sb.append(hours + "小时");
        }
        if (minutes != 0) {
            sb.append(minutes + "分钟");
        }
        if ("".equals(sb.toString())) {
            sb.append("0分钟");
        }

        return sb.toString();
    }

    /**
     * 判断时间是否在当前时间之后，或早于当前时间不足10分钟
     *
     * @param time 毫秒数
     * @return
     */
    public static boolean isRecent(long time) {
        // A time at or after now counts. Otherwise, now minus time must be under 600,000 ms (10
        // minutes), so a time exactly 10 minutes ago returns false.
        long currentTimeMillis = System.currentTimeMillis();
        if (time >= currentTimeMillis) {
            return true;
        }
        return currentTimeMillis - time < 10 * 60 * 1000;
    }

    /**
     * 转换时间串成毫秒数值
     *
     * @param str 时间戳，13位为毫秒，否则按秒处理
     * @return
     */
    public static long toMillisFromString(String str) {
        // 13 characters are read as milliseconds, and any other length as seconds times 1000.
        // Non-numeric text throws NumberFormatException.
        long millis = 0;
        if (str.length() == 13) {
            millis = Long.parseLong(str);
        } else {
            millis = Long.parseLong(str) * 1000;
        }
        return millis;
    }

    /**
     * 判断时间戳是否在当前时间之后
     *
     * @param str 时间戳，13位为毫秒，否则按秒处理
     * @return
     */
    public static boolean isFuture(String str) {
        // Uses the same 13-character rule as toMillisFromString; a value equal to now is not in
        // the future.
        long currentTimeMillis = System.currentTimeMillis();
        return (str.length() == 13 ? Long.parseLong(str)
                : Long.parseLong(str) * 1000) > currentTimeMillis;
    }

    /**
     * 将整型的秒 格式化成 天时分秒
     *
     * @param time
     * @return 返回string 时分秒，超过一天时带天数
     */

    public static String formatDuration(int time) {
        String duration;
        // A day is 86,400 seconds. When days is non-zero, the remainder is split into hours,
        // minutes and seconds and prefixed with the day count, so 90,061 gives "1天1时1分1秒". Under a
        // day, 3,725 gives "1时2分5秒". Zero fields print as 0.
        int days = time / 86400;
        if (days != 0) {
            time %= 86400;
            int hour, minute, second;
            hour = time / 3600;
            minute = (time - hour * 3600) / 60;
            second = time % 60;
            duration = String.format("%d天%d时%d分%d秒", days, hour, minute,
                    second);
        } else {
            int hour, minute, second;
            hour = time / 3600;
            minute = (time - hour * 3600) / 60;
            second = time % 60;
            duration = String.format("%d时%d分%d秒", hour, minute, second);
        }

        return duration;
    }

    /**
     * 将秒数字符串格式化成 小时分秒，秒为0时显示0秒
     *
     * @param seconds 秒数
     * @return
     */
    public static String formatSeconds(String seconds) {
        // Hours and minutes appear only when non-zero, but seconds always appear, as "0秒" when
        // zero. For example, 3,725 gives "1小时2分5秒" and 3,600 gives "1小时0秒".
        long total = Long.parseLong(seconds);
        long hours = total / 3600;
        long rest = total % 3600;
        long minutes = rest / 60;
        long secs = rest % 60;
        StringBuffer sb = new StringBuffer();
        if (hours != 0) {
            sb.append(hours + "小时");
        }
        if (minutes != 0) {
            sb.append(minutes + "分");
        }
        if (secs != 0) {
            sb.append(secs + "秒");
        } else {
            sb.append("0秒");
        }
        if ("".equals(sb.toString())) {
            sb.append("0秒");
        }
        return sb.toString();
    }

    /**
     * 将秒数转换成小时，保留两位小数
     *
     * @param time
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String formatHours(int time) {
        // Float division keeps the fraction, so 5,400 gives "1.50 " with a trailing space. The
        // default locale applies, so the decimal separator can be a comma.
        return String.format("%.2f ", (float) time / 3600);
    }

    /**
     * 获取当前日期
     *
     * @return 格式：yyyy-MM-dd
     */
    public static String getToday() {
        // Uses the device's default time zone. isToday builds the same yyyy-MM-dd text for its
        // comparison.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 获取指定时间是星期几
     *
     * @param mills
     * @return
     */
    public static String getWeekdayName(long mills) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the cases map these
        // to Chinese day names after the "星期" prefix. The locale's first day of the week does not
        // change DAY_OF_WEEK.
        String weekdayName = "星期";
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mills);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case 1:
                weekdayName += "日";
                break;
            case 2:
                weekdayName += "一";
                break;
            case 3:
                weekdayName += "二";
                break;
            case 4:
                weekdayName += "三";
                break;
            case 5:
                weekdayName += "四";
                break;
            case 6:
                weekdayName += "五";
                break;
            case 7:
                weekdayName += "六";
                break;
            default:
                break;
        }

        return weekdayName;
    }

    /**
     * 当前时间
     *
     * @return 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getNowDateTime() {
        // The current instant is formatted to the second in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 将 0-9,转换成 00-09
     *
     * @param value
     * @return 范围 00-09
     */
    public static String padTwoDigits(int value) {

        // Only 0–9 gain a leading zero, so 7 gives "07". Values of 10 and above and negative
        // values print unchanged, so -5 gives "-5".
        if (value >= 0 && value < 10) {

            return "0" + Integer.toString(value);

        } else {

            return "" + value;
        }
    }

    /**
     * 转换long 时间 成时间字符串
     *
     * @param milliseconds 毫秒
     * @return 时间 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long milliseconds) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // DateFormat.format(Object) accepts the boxed long as a Number of milliseconds, so the
        // output matches formatFullDateTime.
        String hms = formatter.format(milliseconds);
        return hms;
    }

    /**
     * 转换毫秒数 成时间字符串
     *
     * @param milliseconds 毫秒
     * @return 时间 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String formatFullDateTime(long milliseconds) {
        // Gives the same output as formatDateTime but wraps the value in a Date explicitly.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(milliseconds));
    }

    /**
     * 转换时间串为较短的时间串，当年的省略年份
     *
     * @param dateLong 时间串 格式：yyyy-MM-dd HH:mm:ss
     * @return 当年为"MM-dd HH:mm"，否则为"yyyy-MM-dd HH:mm"，出错返回空串
     */
    public static String formatDateShort(String dateLong) {
        try {
            SimpleDateFormat longSdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat shortSdf = new SimpleDateFormat("MM-dd HH:mm");
            SimpleDateFormat yearSdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            // Any parse failure jumps to the catch, and the method returns "". The year is taken
            // as the text before the first '-' and compared with the current calendar year; on a
            // match the year is left out.
            Date date = longSdf.parse(dateLong);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);// 获取年
            String yearFromTime = dateLong.split("-")[0];// 提取年
            if (null != yearFromTime && yearFromTime.equals(String.valueOf(year))) {
                return shortSdf.format(date);
            }
            return yearSdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 按指定格式格式化时间戳，13位按毫秒，否则按秒处理
     *
     * @param str 时间格式
     * @param timestamp 时间戳
     * @return 返回该格式的string。如："23-03-13 19:31"
     */
    public static String formatTimestampWithPattern(String str, String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        // The pattern comes first, then the timestamp. 13 characters mean milliseconds, and other
        // lengths mean seconds times 1000.
        if (timestamp.length() == 13) {
            Date date1 = new Date(Long.parseLong(timestamp));
            return sdf.format(date1);
        }

        Date date2 = new Date(Long.parseLong(timestamp) * 1000);
        return sdf.format(date2);
    }

    /**
     * 格式化时间戳，13位按毫秒，否则按秒处理
     *
     * @param timestamp 时间戳
     * @return 时间值，格式"yyyy-MM-dd HH:mm"
     */
    public static String formatDateMinute(String timestamp) {
        // Uses the same 13-character rule and the pattern "yyyy-MM-dd HH:mm", so the output equals
        // formatTimestampOptionalTime with isNeedTime true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (timestamp.length() == 13) {
            Date date1 = new Date(Long.parseLong(timestamp));
            return sdf.format(date1);
        }

        Date date2 = new Date(Long.parseLong(timestamp) * 1000);
        return sdf.format(date2);
    }

    // 判断是否是当天
    public static boolean isToday(String endDate) {

        // Uses plain string equality with today's yyyy-MM-dd text, so the argument must be in
        // exactly that form; an unpadded month or a trailing time of day does not match.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(date);

        if (endDate.equals(today)) {
            return true;
        } else {
            return false;
        }
    }

    // 判断是否是当周
    public static boolean isSameWeek(String time) {
        // Reads fixed positions of yyyy-MM-dd; month and day feed calendarSecond below.
        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8, 10));

        // Monday-first with minimal days 1, so week 1 is the week holding January 1. calendarFirst
        // keeps the current date.
        Calendar calendarFirst = Calendar.getInstance();
        calendarFirst.setFirstDayOfWeek(Calendar.MONDAY);
        calendarFirst.setMinimalDaysInFirstWeek(1);
        int todyWeek = calendarFirst.get(Calendar.WEEK_OF_YEAR);
        Log.e("DateUtils", "mWeek == 1:" + (todyWeek == 1) + ",getFirstDayOfWeek数值:" + Integer.valueOf(getWeekStartDate(time, 1).split("/")[1])
                + ",getFirstDayOfWeek:" + (Integer.valueOf(getWeekStartDate(time, 1).split("/")[1]) != 1));
        // When today falls in week 1, the week number is raised by one if the day part of
        // getWeekStartDate(time, 1) is not 1. That day part is the MM/dd of the Monday of the week
        // holding the day seven days after January 1 of time's year. The Log.e call computes the
        // same values for logging only.
        if (todyWeek == 1 && Integer.valueOf(getWeekStartDate(time, 1).split("/")[1]) != 1)
            todyWeek ++;
        Log.e("DateUtils", "今天是第几周:" + todyWeek);
        // The given date is placed in a calendar with the same week rules. The result is the
        // equality of its WEEK_OF_YEAR and the adjusted value above.
        Calendar calendarSecond = Calendar.getInstance();
        calendarSecond.setFirstDayOfWeek(Calendar.MONDAY);
        calendarSecond.setMinimalDaysInFirstWeek(1);
        calendarSecond.set(Calendar.YEAR, year);
        calendarSecond.set(Calendar.MONTH, month - 1);
        calendarSecond.set(Calendar.DATE, day);
        int week = calendarSecond.get(Calendar.WEEK_OF_YEAR);
        Log.i("DateUtils", "日期是第几周:" + time);

        if (todyWeek == week) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断是否是当月
     *
     * @param time
     * @return
     */
    public static boolean isThisMonth(String time) {
        // The month becomes one-based after the +1. Characters 5–6 of the string must hold a
        // two-digit month.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int timeYear = Integer.parseInt(time.substring(0, 4));
        int timeMonth = Integer.parseInt(time.substring(5, 7));
        return (year == timeYear && month == timeMonth);
    }

    /**
     * 判断是否是上个月
     *
     * @param time
     * @return
     */
    public static boolean isLastMonth(String time) {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        // January wraps to December of the previous year, so in January a "yyyy-12" string from
        // the year before matches.
        if (month == 1) {
            month = 12;
            year = year - 1;
        } else {
            month = month - 1;
        }
        int timeYear = Integer.parseInt(time.substring(0, 4));
        int timeMonth = Integer.parseInt(time.substring(5, 7));
        return (year == timeYear && month == timeMonth);
    }

    // 判断是否是当年
    public static boolean isThisYear(String time) {
        // Compares only the first four characters with the current calendar year.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int timeYear = Integer.parseInt(time.substring(0, 4));

        return year == timeYear;
    }

    // 判断是否是去年
    public static boolean isLastYear(String time) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting 1 gives the previous calendar year, compared against the first four
        // characters.
        int year = calendar.get(Calendar.YEAR) - 1;
        int timeYear = Integer.parseInt(time.substring(0, 4));
        return year == timeYear;
    }

    // 判断是否是上周
    public static boolean isLastWeek(String time) {
        Calendar calendarFirst = Calendar.getInstance();
        calendarFirst.setFirstDayOfWeek(Calendar.MONDAY);
        // With seven minimal days, week 1 is the first full Monday-to-Sunday week, and earlier
        // January days count in the previous year's last week. The week number of the day seven
        // days ago is compared, and both dates must also lie close together.
        calendarFirst.setMinimalDaysInFirstWeek(7);
        calendarFirst.add(Calendar.DATE, -7);
        int todyWeek = calendarFirst.get(Calendar.WEEK_OF_YEAR);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarSecond = Calendar.getInstance();
        calendarSecond.setFirstDayOfWeek(Calendar.MONDAY);
        calendarSecond.setMinimalDaysInFirstWeek(7);
        try {
            // If parsing fails the calendar stays at now, so its week number is not last week's and
            // the method returns false.
            calendarSecond.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int week = calendarSecond.get(Calendar.WEEK_OF_YEAR);
        // calendarFirst is now minus seven days, with its time of day; calendarSecond is the
        // parsed date at midnight. A day in the same week lies under seven days away, while a
        // same-numbered week of another year is about 364 days away and fails the 8-day bound.
        if (todyWeek == week && Math.abs(calendarFirst.getTimeInMillis()
                - calendarSecond.getTimeInMillis()) < 8L * 24 * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }

    }

    // 判断是否是昨天
    public static boolean isYesterday(String endDate) {

        // Takes now minus one calendar day, formats it as yyyy-MM-dd and compares it as text, so
        // the argument must be in that exact form; formatRelativeDay passes text of that form.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(date);

        if (endDate.equals(today)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared mutable state. These fields are null until refreshCurrentDate or refreshCurrentMonth
     * runs, and in this class they are written only by those methods, so they go stale after
     * midnight unless refreshed.
     */
    public static String currentYear;
    public static String currentMonth;
    public static String currentDay;

    /**
     * 将String类型时间解析成Date。
     * <p/>
     * 格式：2013-02-20 10:10:33
     *
     * @param datetime
     * @return
     */
    public static Date parseDateTime(String datetime) {

        // The ParsePosition overload returns null instead of throwing when the text does not fit.
        // Text after the seconds is ignored, because the parse need not consume the whole string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format.parse(datetime, new ParsePosition(0));

        return date;
    }

    // 获取指定日期是星期几
    public static String getWeekdayNameFromDate(String dateString) {
        String weekdayName = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // If parsing fails, the calendar keeps the current date, so today's weekday label is
        // returned.
        try {
            calendar.setTime(format.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The checks are independent, but DAY_OF_WEEK holds a single value, so exactly one label
        // is appended: "周日" for 1 through "周六" for 7.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            weekdayName += "周日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            weekdayName += "周一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            weekdayName += "周二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            weekdayName += "周三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            weekdayName += "周四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            weekdayName += "周五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            weekdayName += "周六";
        }

        return weekdayName;
    }

    // 第几个周
    public static int getWeekOfYear(String time) {
        // Assumes zero-padded yyyy-MM-dd. The fields are set on a calendar that holds now and are
        // resolved when the week is read.
        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8, 10));

        // Monday-first with minimal days 1 makes week 1 the Monday-started week containing January
        // 1, so late-December days that share that week report 1.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);

        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        return week;
    }

}
