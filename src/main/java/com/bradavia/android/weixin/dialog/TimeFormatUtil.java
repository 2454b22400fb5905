/*
 * Turns a number of seconds into a clock-style duration string with Locale.US digits.
 */
package com.bradavia.android.weixin.dialog;

import java.util.Locale;

/**
 * 视频时长格式化
 */
public final class TimeFormatUtil {

    private TimeFormatUtil() {
    }

    /**
     * 秒数转为 mm:ss，满一小时为 h:mm:ss
     */
    public static String formatDuration(int seconds) {
        // Example: 3725 seconds gives hours 1, minutes 2, secs 5, which formats as "1:02:05"; 125
        // seconds has no hours and becomes "02:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
