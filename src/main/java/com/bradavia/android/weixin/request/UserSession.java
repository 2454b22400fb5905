/*
 * Keeps the signed-in user's identity in a private SharedPreferences file, opened through
 * TandyApplication's context on every call, so nothing is cached in memory here. A third-party
 * sign-in stores its own fields through the setters. saveLogin then overwrites uid, nickname and
 * avatarurl with the app's values and adds token and bindtype. isLoggedIn depends only on that
 * token. logout wipes the whole file and sends a local broadcast. shouldReportStart uses a
 * separate preferences file, so clearing the session never resets the daily flag.
 */
package com.bradavia.android.weixin.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.entity.resp.UserLoginInfoRespEntity;
import com.tandy.android.fw2.utils.app.TandyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登录用户信息，保存在 SharedPreferences "user_session" 中。
 * 第三方授权先写入第三方身份（setUserId 等），应用登录成功后 saveLogin 写入应用的 uid 与 token。
 */
public final class UserSession {

    private static final String PREFS_NAME = "user_session";

    private UserSession() {}

    private static SharedPreferences prefs() {
        return TandyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * token 不为空即为已登录
     */
    public static boolean isLoggedIn() {
        return prefs().getString("token", "").length() > 0;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static int getUserId() {
        try {
            // uid is kept as a decimal string. An absent or non-numeric value makes parseInt
            // throw, and the method returns 0 instead; the empty default "" before any login is
            // one such case.
            return Integer.parseInt(prefs().getString("uid", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getUid() {
        return getUserId();
    }

    public static String getUserToken() {
        return prefs().getString("token", "");
    }

    public static String getToken() {
        return getUserToken();
    }

    /**
     * 1 为已绑定手机
     */
    public static int getBindType() {
        // Only saveLogin writes this int key, and it writes only 0 or 1. Without a saved login the
        // default is 0.
        return prefs().getInt("bindtype", 0);
    }

    public static void setUserId(String uid) {
        put("uid", uid);
    }

    public static void setUid(String uid) {
        setUserId(uid);
    }

    public static void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public static void setAvatarUrl(String avatarUrl) {
        put("avatarurl", avatarUrl);
    }

    public static void setHeadUrl(String avatarUrl) {
        setAvatarUrl(avatarUrl);
    }

    public static void setAccessToken(String accessToken) {
        put("accesstoken", accessToken);
    }

    public static void setGender(String gender) {
        put("gender", gender);
    }

    /**
     * "1" QQ，"2" 新浪，"3" 微信
     */
    public static void setLoginType(String loginType) {
        put("logintype", loginType);
    }

    /**
     * 保存应用登录接口返回的用户
     */
    public static void saveLogin(UserLoginInfoRespEntity user) {
        // All fields go through one editor and one apply, so they land together. bindtype is 1 for
        // a non-empty phone and 0 for null or "". accesstoken, gender and logintype from the
        // setters are left in place.
        prefs().edit().putString("uid", String.valueOf(user.getUid())).putString("token", user.getToken())
                .putString("nickname", user.getNickname()).putString("avatarurl", user.getAvatarurl())
                .putInt("bindtype", user.getPhone() == null || user.getPhone().length() == 0 ? 0 : 1).apply();
    }

    /**
     * 清除登录信息并通知订阅页刷新
     */
    public static boolean logout(Activity activity) {
        // clear() drops every key, third-party fields included, so afterwards isLoggedIn is false
        // and getUserId returns 0.
        prefs().edit().clear().apply();
        // The activity serves only as the context for LocalBroadcastManager. Receivers must
        // register for this exact action string. The method then returns true unconditionally.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_WECHAT_USER_LOGIN"));
        return true;
    }

    /**
     * 每天第一次启动时为 true
     */
    public static boolean shouldReportStart() {
        // Formats the current day as an eight-digit yyyyMMdd string in the device's time zone, so
        // the day rolls over at local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        SharedPreferences prefs = TandyApplication.getContext().getSharedPreferences("start_report", Context.MODE_PRIVATE);
        // A stored day equal to today means an earlier call already returned true today.
        if (today.equals(prefs.getString("date", ""))) {
            return false;
        }
        // Today is recorded before returning true, so any later call on the same day takes the
        // branch above and returns false.
        prefs.edit().putString("date", today).apply();
        return true;
    }
}
