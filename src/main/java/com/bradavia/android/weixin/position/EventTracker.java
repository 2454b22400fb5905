/*
 * Static helpers for the UI: onEvent logs a statistics event under the tag EventTracker, and
 * getRespondMessage picks the server's description or a fallback string. The format methods turn
 * publish times and millisecond values into display text. getCityCode always returns the same
 * fixed code.
 */
package com.bradavia.android.weixin.position;

import android.content.Context;
import android.util.Log;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ResultRespEntity;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 统计事件（统计服务的替身：写入日志）、服务端提示文字与日期文字
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";

    /**
     * 定位服务的替身：固定为北京
     */
    private static final String LOCATED_CITY_CODE = "101";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private EventTracker() {
    }

    /**
     * @param typeRes 事件类型的字符串资源
     * @param nameRes 事件名称的字符串资源
     */
    public static void onEvent(int typeRes, int nameRes) {
        // Resolves both resource ids through the application context, so it works without an
        // Activity but throws if either id does not exist.
        Context context = TandyApplication.getContext();
        onEvent(context.getString(typeRes), context.getString(nameRes));
    }

    public static void onEvent(String type, String name) {
        Log.i(TAG, type + ": " + name);
    }

    /**
     * 服务端的提示文字，没有时用默认文字
     */
    public static String getRespondMessage(Context context, int fallbackRes, RespondEntity entity) {
        return message(context, fallbackRes, entity == null ? null : entity.getDescription());
    }

    public static String getRespondMessage(Context context, int fallbackRes, ResultRespEntity entity) {
        return message(context, fallbackRes, entity == null ? null : entity.getDescription());
    }

    /**
     * A null entity and an empty description both fall back to the fallbackRes string.
     */
    private static String message(Context context, int fallbackRes, String description) {
        return CheckUtils.isEmpty(description) ? context.getString(fallbackRes) : description;
    }

    /**
     * 发布时间（yyyy-MM-dd HH:mm:ss）转为显示文字：刚刚、N分钟前、N小时前、MM-dd
     */
    public static String formatTime(String date) {
        if (CheckUtils.isEmpty(date)) {
            return "";
        }
        Date time;
        try {
            // A new SimpleDateFormat is made on every call because instances are not thread-safe;
            // parsing uses the device's default time zone.
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // Text that does not parse is shown as it came.
            return date;
        }
        // A time 150 seconds ago gives 150000 ms, which is below HOUR, so 150000 / MINUTE gives
        // "2分钟前"; 90 minutes ago gives "1小时前"; a future time makes passed negative and shows "刚刚".
        long passed = System.currentTimeMillis() - time.getTime();
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        }
        // A time a day or more ago shows only the month and day, with no year.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(time);
    }

    /**
     * 毫秒时间转为 yyyy-MM-dd HH:mm
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 定位到的城市代码
     */
    public static String getCityCode() {
        return LOCATED_CITY_CODE;
    }
}
