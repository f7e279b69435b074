package com.garberen.util;

/**
 * 字符串判断.
 */
public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean b(String s) {
        return isNotEmpty(s);
    }

    /**
     * Not empty and not the word "null" that some answers carry.
     */
    public static boolean isValid(String s) {
        return isNotEmpty(s) && !"null".equalsIgnoreCase(s.trim());
    }

    public static boolean isInteger(String s) {
        return s != null && s.matches("-?\\d+");
    }
}
