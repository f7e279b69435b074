package com.garberen.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串判断.
 */
public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0;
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

    /**
     * A link from a page parameter, percent-decoded and without its scheme, ready for another
     * scheme in front: "https%3A%2F%2Fm.example%2Fx" gives "m.example/x".
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        String link = url.trim();
        try {
            link = URLDecoder.decode(link, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // not percent-encoded: keep it as it is
        }
        return link.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://", "");
    }
}
