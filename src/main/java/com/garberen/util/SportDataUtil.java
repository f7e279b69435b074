/*
 * Turns treadmill workout values into display numbers and strings. calculateCalories and
 * calculateCaloriesForPlan use one scheme: add each speed offset to the saved base speed from
 * AppPrefs, clamp it between 1 and a cap set by the configured treadmill type, multiply by a fixed
 * time slice and sum. calculateSteps scales that sum. The other methods convert distances,
 * durations, speeds and paces into rounded numbers or padded time strings, using MathUtil for
 * decimal arithmetic and padTwoDigits for two-digit fields.
 */
package com.garberen.util;

import android.content.Context;

import com.garberen.bean.PlanDetailInfoBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 将传递的参数经过相应的公式换算返回想要的数据
 */

public class SportDataUtil {

    // 返回 Steps
    public static float calculateSteps(Context context, int time, List<Float> speedList) {
        // Steps are the calculateCalories result times 1000 / 0.6; a result of 0.3 gives 500.
        float calorie = calculateCalories(context, time, speedList);
        double step = calorie * 1E3f / 0.6;
        return (float) step;
    }

    // 返回 Kcal
    public static float calculateCalories(Context context, int time, List<Float> speedList) {

        // Stays 0 when the treadmill type is not in the switch; then any speed above 1 is clamped
        // down to 0 and adds nothing.
        float speedmax = 0f;
        float speedmin = 1f; // 最小速度 1km/h

        float calorie = 0f;
        float[] speed_incline = AppPrefs.getSpeedAndIncline(context);//退出re时读取到的该次训练数据[0]速度;[1]倾斜
        int type = AppPrefs.getConfigTreadmill(context);
        float v0 = speed_incline[0];
        switch (type) {
            case 1:
            case 4:
                speedmax = 18f;//18km/h
                break;
            case 2:
            case 5:
            case 8:
            case 9:
                speedmax = 12f;//12km/h
                break;
            case 3:
                speedmax = 8f;//8km/h
                break;
            case 6:
            case 7:
                speedmax = 9f;//9km/h
                break;
            case 10:
                speedmax = 6f;//6km/h
                break;

        }

        // Treats time as seconds split into 15 equal slices measured in hours. For example, time
        // 900 gives 1/60 h, and 15 offsets that bring the speed to 6 sum to 15 × 6 / 60 = 1.5.
        // Lists longer than 15 simply add more slices.
        float deltaT = (float) time / 15f / 3600f;//15次速度来平均这一段时间内的速度
        for (Float step : speedList) {
            float vi = v0 + step;


            // The lower bound is checked first, so a speed at or below 1 becomes 1 even when the
            // cap is 0.
            if (vi <= speedmin) vi = speedmin;
            else if (vi >= speedmax) vi = speedmax;

            calorie += vi * deltaT;
        }
        return calorie;
    }

    /**
     * Same calculation as calculateCalories, taking the time span and speed offsets from the plan;
     * each list entry is cast to Float.
     */
    public static float calculateCaloriesForPlan(Context context, PlanDetailInfoBean planDetail) {
        float speedmax = 0f;
        float speedmin = 1f;
        float calorie = 0f;
        float[] speed_incline = AppPrefs.getSpeedAndIncline(context);//退出re时读取到的该次训练数据[0]速度;[1]倾斜
        int type = AppPrefs.getConfigTreadmill(context);
        float v0 = speed_incline[0];
        // This table matches calculateCalories. An unlisted type leaves the cap at 0.
        switch (type) {
            case 1:
            case 4:
                speedmax = 18f;//18km/h
                break;
            case 2:
            case 5:
            case 8:
            case 9:
                speedmax = 12f;//12km/h
                break;
            case 3:
                speedmax = 8f;//8km/h
                break;
            case 6:
            case 7:
                speedmax = 9f;//9km/h
                break;
            case 10:
                speedmax = 6f;//6km/h
                break;

        }

        float deltaT = planDetail.getTime() / 15f / 3600f;//15次速度来平均这一段时间内的速度
        for (int i = 0; i < planDetail.getV().size(); i++) {
            float step = (Float) planDetail.getV().get(i);
            float vi = v0 + step;

            if (vi <= speedmin) vi = speedmin;
            else if (vi >= speedmax) vi = speedmax;

            calorie += vi * deltaT;
        }
        return calorie;
    }

    //返回 km 两位小数
    public static float toKilometers(int distance) {
        // The tiny offset keeps exact values from truncating low. For example, 1230 gives 1.23;
        // without the offset, new BigDecimal(1.23) holds 1.2299999..., which ROUND_DOWN cuts to
        // 1.22.
        return new BigDecimal(MathUtil.divide2(0.0000001d + distance, 1E3)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
    }

    // 返回 km 数
    public static String formatKilometers(int distance) {
        // Same computation as toKilometers, but returned as text that always has two decimals, for
        // example "1.20".
        return new BigDecimal(MathUtil.divide2(0.0000001d + distance, 1E3)).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    // 返回 min'sec"
    public static String formatSecondsAsTime(int seconds) {
        return DateUtils.formatMinuteSecond((long) (seconds * 1000));
    }

    // 返回 min'sec''
    public static String formatMinutesSeconds(int totalSeconds) {
        if (totalSeconds <= 0) return "00:00";
        String t = "";
        int minute = totalSeconds / 60;
        if (minute < 60) {
            int sec = totalSeconds % 60;
            t = "" + padTwoDigits(minute) + "'" + padTwoDigits(sec) + "''";
        } else {
            int hour = minute / 60;
            if (hour > 99) return "99:59:59";
            minute = minute % 60;
            int sec = totalSeconds - hour * 3600 - minute * 60;
            t = "" + padTwoDigits(hour) + "'" + padTwoDigits(minute) + "''" + padTwoDigits(sec);

        }
        return t;
    }

    // 返回 0:min:sec
    public static String formatHoursMinutesSeconds(int totalSeconds) {
        if (totalSeconds <= 0) return "00:00:00";
        String s = "";
        int minute = totalSeconds / 60;
        if (minute < 60) {
            int sec = totalSeconds % 60;
            s = "0:" + padTwoDigits(minute) + ":" + padTwoDigits(sec);
        } else {
            int hour = minute / 60;
            minute = minute % 60;
            int sec = totalSeconds - hour * 3600 - minute * 60;
            s = "" + hour + ":" + padTwoDigits(minute) + ":" + padTwoDigits(sec);
        }
        return s;
    }

    /**
     * The ratio at 3 decimals is multiplied by 3.6, for example 1000 and 300 give 3.333 × 3.6 =
     * 11.9988, shown as "12.00". Zero seconds makes divideWithScale throw ArithmeticException.
     */
    public static String formatSpeed(int distance, int seconds) {
        double a = MathUtil.divideWithScale(distance, seconds, 3) * 3.6;
        return MathUtil.formatTwoDecimals(a);
    }

    public static String padTwoDigits(int i) {
        // Only 0 to 9 get a leading zero; negatives and larger values are printed as they are, so
        // -5 gives "-5".
        return "" + ((i >= 0 && i < 10) ? "0" + Integer.toString(i) : i);
    }

    /**
     * Counts adjacent pairs that differ: [1, 1, 2, 2, 3] gives 2, and an empty or single-item list
     * gives 0.
     */
    public static int countValueChanges(List<Float> v) {
        int change = 0;
        for (int i = 0; i < v.size() - 1; i++) {
            float a = v.get(i);
            float b = v.get(i + 1);
            if (Math.abs(a - b) != 0) change++;
        }
        return change;
    }

    // 返回配速 min'sec''
    public static String formatPace(int distance, int time) {

        // Divides distance by time in thousandths, truncates the result and formats it as seconds.
        // For example, 3000 and 600000 give 5, shown as "00'05''". A time of 0 yields Infinity,
        // which casts to Integer.MAX_VALUE and shows "99:59:59".
        float speedinms = distance / (time / 1000.0f);
        int pace = (int) speedinms;
        return formatMinutesSeconds(pace);
    }
}
