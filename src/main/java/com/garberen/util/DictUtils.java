package com.garberen.util;

import java.util.ArrayList;
import java.util.Map;

/**
 * 字典工具类 for the server's code-to-label maps (e.g. {"201":"同事", ...}).
 */
public class DictUtils {

    /**
     * The label of a code; null when the map has no such code.
     */
    public static String getValue(Map<String, String> map, String key) {
        if (map == null || key == null) {
            return null;
        }
        return map.get(key);
    }

    /**
     * The code of a label; null when no entry has that label.
     */
    public static String getKey(Map<String, String> map, String value) {
        if (map == null || value == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The labels in the map's order.
     */
    public static ArrayList<String> getValues(Map<String, String> map) {
        ArrayList<String> values = new ArrayList<String>();
        if (map != null) {
            values.addAll(map.values());
        }
        return values;
    }

    public static ArrayList<String> toList(Map<String, String> map) {
        return getValues(map);
    }
}
