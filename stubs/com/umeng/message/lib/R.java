/*
 * Stand-in for the Umeng push library's resource class com.umeng.message.lib.R: only the view ids
 * the app reads, with values outside the app's 0x7f id range.
 */
package com.umeng.message.lib;

public final class R {
    public static final class id {
        public static final int notification_title = 0x7e090001;
        public static final int notification_text = 0x7e090002;
    }
}
