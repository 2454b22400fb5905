/*
 * Wraps one shared Gson instance. fromJson returns null instead of throwing, for blank input and
 * for any runtime failure during parsing, so every caller must check for null. toJson has no such
 * guard.
 */
package com.tandy.android.fw2.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 封装：解析失败返回 null，不抛异常
 */
public final class JsonHelper {

    /**
     * One Gson instance is shared by every call.
     */
    private static final Gson GSON = new Gson();

    private JsonHelper() {}

    public static <T> T fromJson(String json, Class<T> clazz) {
        // The cast to Type sends both overloads through the single guarded path below.
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        // Null and "" return null without calling Gson.
        if (CheckUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        // A null object produces the text "null".
        return GSON.toJson(object);
    }
}
