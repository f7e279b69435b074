/*
 * Decimal arithmetic and number formatting helpers. Most arithmetic methods work through
 * BigDecimal values built from Double.toString or Float.toString, so operands keep their short
 * decimal form. The divide and round methods round HALF_UP at a given scale, and divide2 fixes
 * that scale at 10. The format methods return strings: formatWithScale truncates, while the
 * DecimalFormat ones round with the default HALF_EVEN mode.
 */
package com.garberen.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtil {
    // 除法, 保留10位小数
    public static double divide2(double d1, double d2){
        return divideWithScale(d1, d2, 10);
    }
    /**
     * A negative scale is rejected. For example, (1, 3, 2) gives 0.33 and (2, 3, 2) gives 0.67; a
     * zero divisor makes BigDecimal throw ArithmeticException.
     */
    public static double divideWithScale(double d1, double d2, int scale){
        if (scale < 0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 保留小数点指定位数
    public static double roundToScale(double d, int scale) {
        if (scale < 0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d));;
        BigDecimal b2 = new BigDecimal("1");
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 四舍五入取整数
    public static int roundHalfUp(double d) {
        // Adding 0.5 and truncating rounds half up for non-negative values (2.5 gives 3), but
        // truncation goes toward zero, so -2.5 gives -2 and -2.7 gives -2.
        return (int) (d + 0.5);
    }

    // 加法
    public static float addFloat(float f1, float f2){
        BigDecimal b1 = new BigDecimal(Float.toString(f1));
        BigDecimal b2 = new BigDecimal(Float.toString(f2));
        return b1.add(b2).floatValue();
    }

    // 减法
    public static float subtractFloat(float f1, float f2){
        BigDecimal b1 = new BigDecimal(Float.toString(f1));
        BigDecimal b2 = new BigDecimal(Float.toString(f2));
        return b1.subtract(b2).floatValue();
    }

    // 乘法
    public static double multiply2(double d1, double d2){
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }

    // 减法
    public static double subtract2(double d1, double d2){
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }

    // 取整成int
    public static int toInt(double d) {
        // new BigDecimal(d) takes the exact binary value, and intValue drops the fraction: 2.99
        // gives 2 and -2.99 gives -2.
        BigDecimal b1 = new BigDecimal(d);
        return b1.intValue();
    }

    // sting to float to int
    public static int parseFloatToInt(String v) {
        // A non-numeric string makes Float.valueOf throw NumberFormatException; the value is
        // truncated, so "3.9" gives 3.
        float f = Float.valueOf(v).floatValue();
        return (int)f;
    }

    // format into decimal
    public static String formatWithScale(int scale, double v) {
        // Double.toString keeps the short decimal form, so truncation does not drop a digit. For
        // example, 0.29 at scale 2 gives "0.29".
        BigDecimal b1 = new BigDecimal(Double.toString(v));
        return b1.setScale(scale, BigDecimal.ROUND_DOWN).toString();
    }

    //取出整数部分  参数为double形(如str="12.345" 将返回12)，再转为String
    public static String integerPart (double str){
        // Keeps the text before the decimal point: 12.345 gives "12" and -3.5 gives "-3".
        return String.valueOf(str).split("\\.")[0];
    }

    //取出保留1位后的小数部分 参数为double形(如str="12.345" 将返回3 )，再转为String
    public static String fractionDigit (double str){
        // Rounds to one decimal first: 12.36 becomes 12.4 and returns "4", and 12.0 returns "0".
        return String.valueOf(roundToScale(str,1)).split("\\.")[1];

    }

    /**
     * The pattern keeps at least one integer digit and uses the default locale's symbols;
     * HALF_EVEN rounding gives "0.2" for 0.25.
     */
    public static String formatOneDecimal(double number){
        DecimalFormat df = new DecimalFormat("###0.0");
        if(number == 0.0)return "0.0";
        return df.format(number);
    }
    public static String formatTwoDecimals(double number){
        DecimalFormat df = new DecimalFormat("###0.00");
        // Zero returns "0.00" here.
        if(number == 0.0)return "0.00";
        return df.format(number);
    }

    /**
     * Rounds half even: 2.5 gives "2" and 3.5 gives "4".
     */
    public static String formatWholeNumber(double number){
        DecimalFormat df = new DecimalFormat("###0");
        if(number == 0.0)return "0";
        return df.format(number);
    }
}
