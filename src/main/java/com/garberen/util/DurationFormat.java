/*
 * Formats a count of seconds as H:MM:SS with unpadded hours. For example, 3725 gives 1:02:05, and
 * anything of 100 hours or more is capped to 99:59:59.
 */
package com.garberen.util;

public class DurationFormat {
    public static String formatDuration(int duration) {
        int hours = duration / 60 / 60;
        if (hours > 99) {
            return "99:59:59";
        } else {
            int sub = 60 * 60 * hours;
            int minutes = (duration - sub) / 60;
            sub += minutes * 60;
            int seconds = duration - sub;

            return hours + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }
    }

    public static String padTwoDigits(int value) {
        // Only 0 to 9 gain a leading zero.
        if (value < 0 || value >= 10) {
            return "" + value;
        }
        return "0" + Integer.toString(value);
    }
}
