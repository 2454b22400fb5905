/*
 * Stores the unread system message count in the shared PreferenceUtils file under a single key.
 * getMsgCount builds a new MsgCountEntity from the stored value on each call, so each entity is a
 * snapshot. saveMsgCount writes the count and then sends a local broadcast with action
 * "MSG_COUNT", so receivers in the same process know to read it again.
 */
package com.jianeng.android.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * 未读推送消息计数，保存在应用配置中；保存时发送本地广播 MSG_COUNT。
 * 推送通道本身是替身（stand-in）：不会有消息到达。
 */
public final class PushMsgManager {

    private static final String KEY_SYSTEM_MSG_COUNT = "KEY_SYSTEM_MSG_COUNT";
    private static final String ACTION_MSG_COUNT     = "MSG_COUNT";

    private static PushMsgManager instance;

    private PushMsgManager() {}

    public static synchronized PushMsgManager getInstance() {
        if (instance == null) {
            instance = new PushMsgManager();
        }
        return instance;
    }

    /**
     * Delegates to the static reader, so it always reflects the stored value.
     */
    public int getUnreadCount() {
        return getMsgCount().getSystemMsgCount();
    }

    public static MsgCountEntity getMsgCount() {
        MsgCountEntity entity = new MsgCountEntity();
        // A count that was never saved reads as 0.
        entity.setSystemMsgCount(PreferenceUtils.getInstance().getInt(KEY_SYSTEM_MSG_COUNT, 0));
        return entity;
    }

    public static void saveMsgCount(Context context, MsgCountEntity entity) {
        // apply updates the in-memory preferences before returning. A receiver that calls
        // getMsgCount after the broadcast therefore sees the new count.
        PreferenceUtils.getInstance().putInt(KEY_SYSTEM_MSG_COUNT, entity.getSystemMsgCount());
        // The intent carries no extras, so receivers must read the count themselves.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_MSG_COUNT));
    }
}
