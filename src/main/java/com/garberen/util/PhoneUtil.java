package com.garberen.util;

import java.util.regex.Pattern;

/**
 * 手机号工具类
 */
public class PhoneUtil {

    // 11-digit mainland mobile number: 1, then 3-9, then nine digits
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
