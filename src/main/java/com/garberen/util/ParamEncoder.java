package com.garberen.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Link parameter text: a page link carries its values percent-encoded (UTF-8), this gives the
 * plain text back, e.g. "%E8%B7%91%E6%AD%A5" gives "跑步".
 */
public class ParamEncoder {

    public static String decode(String param) {
        if (param == null) {
            return null;
        }
        try {
            return URLDecoder.decode(param, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A stray "%" is not an escape: keep the text as it came
            return param;
        }
    }
}
