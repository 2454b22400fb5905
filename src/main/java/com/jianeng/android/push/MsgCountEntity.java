/*
 * Holds the count of unread system messages that PushMsgManager reads from and writes to
 * preferences.
 */
package com.jianeng.android.push;

/**
 * 未读推送消息数
 */
public class MsgCountEntity {

    private int systemMsgCount;

    public int getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setSystemMsgCount(int systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }
}
