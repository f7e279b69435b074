/*
 * Keeps the text before the first space, minus its last three characters; "72bpm" gives "72".
 */
package com.garberen.util;

public class UnitStripper {
    public static String stripUnitSuffix(String value) {
        String digits = value.split(" ")[0];
        return digits.substring(0, digits.length() - 3);
    }
}
