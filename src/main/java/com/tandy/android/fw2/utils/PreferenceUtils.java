/*
 * Gives access to the single private SharedPreferences file "tandy_preferences". The instance is
 * bound to the context TandyApplication holds and is reopened when that context changes. Readers
 * return the default value when a key is absent. Writers use apply, so the in-memory value changes
 * at once while the disk write happens later.
 */
package com.tandy.android.fw2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 应用唯一的 SharedPreferences 文件
 */
public final class PreferenceUtils {

    /**
     * Every key in the app shares this one file, so key names must not collide.
     */
    private static final String NAME = "tandy_preferences";

    private static PreferenceUtils instance;

    private final Context           context;
    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 应用上下文更换（如进程重建）时重新打开
     */
    public static synchronized PreferenceUtils getInstance() {
        // If TandyApplication.setContext has not run, this is null and creating a new instance
        // throws.
        Context context = TandyApplication.getContext();
        // This is a reference comparison. Any different context object opens the file again.
        if (instance == null || instance.context != context) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Reading a key that was stored as another type throws ClassCastException instead of
        // returning the default.
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply returns before the disk write finishes, so the value can be lost if the process is
        // killed immediately afterwards.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // PushMsgManager's unread count is stored through this method.
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Storing null as the value removes the key, so later reads return the default.
        preferences.edit().putString(key, value).apply();
    }
}
