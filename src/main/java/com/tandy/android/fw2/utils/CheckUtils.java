/*
 * Null and emptiness checks for loosely typed values. isEmpty tests a fixed list of container-like
 * types, and everything else is judged non-empty once it is non-null. The other helpers are thin
 * wrappers around these checks.
 */
package com.tandy.android.fw2.utils;

import android.os.Bundle;

import org.json.JSONArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 对象判空工具
 */
public final class CheckUtils {

    private CheckUtils() {}

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * null、空字符串、空集合/Map/数组/JSONArray/Bundle 均视为空
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        // Only length counts, so " " (one space) is not empty.
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof JSONArray) {
            return ((JSONArray) object).length() == 0;
        }
        if (object instanceof Bundle) {
            return ((Bundle) object).isEmpty();
        }
        // Reflection covers primitive arrays as well, so new int[0] is empty and new int[]{5} is
        // not.
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        // Any other non-null value, such as Integer 0 or a custom object, is never considered
        // empty.
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    public static boolean isEmptyList(List<?> list) {
        // A null list is treated as empty.
        return isEmpty(list);
    }

    /**
     * 下载任务类型值
     */
    public static int toTypeValue(int type) {
        // Returns its argument unchanged.
        return type;
    }
}
