package com.garberen.util.common;

import com.garberen.util.DateUtils;
import com.garberen.util.SportDataUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 跑团动态文字: the time and the distance/duration line of a member's latest run.
 */
public class Formatter {

    /**
     * "yyyy-MM-dd HH:mm:ss" as relative text ("5分钟前", "昨天"...), or its date part once it is
     * 30 days or more old.
     */
    public static String formatDate(String datetime) {
        if (datetime == null || datetime.length() == 0) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime);
            String ago = DateUtils.formatTimeAgo(date);
            if (ago != null) {
                return ago;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime.split(" ")[0];
    }

    /**
     * Metres and seconds as "跑了5.00公里 用时30'00\"".
     */
    public static String formatRunStats(String distance, String runtime) {
        int metres = toInt(distance);
        int seconds = toInt(runtime);
        return "跑了" + SportDataUtil.formatKilometers(metres) + "公里 用时" + SportDataUtil.formatSecondsAsTime(seconds);
    }

    private static int toInt(String value) {
        try {
            return (int) Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
