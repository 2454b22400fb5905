/*
 * Keeps a static list of PushMessageListener objects that screens add and remove. register skips a
 * listener that is already present, so each one is held only once.
 */
package com.bradavia.android.weixin.dialog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息管理：登记需要在收到系统消息后刷新的页面。推送通道本身是替身（init 不连接任何服务）。
 */
public class PushMessageManager {

    private static final List<PushMessageListener> LISTENERS = new ArrayList<PushMessageListener>();

    /**
     * 收到新消息时重新加载消息列表
     */
    public interface PushMessageListener {
        void loadMessages();
    }

    /**
     * 启动推送服务（替身，不做任何事）
     */
    public static void init(Activity activity) {
    }

    public static void register(Context context, PushMessageListener listener) {
        // contains compares with equals, so a listener registered twice is stored once, and a
        // single unregister removes it.
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(PushMessageListener listener) {
        LISTENERS.remove(listener);
    }
}
