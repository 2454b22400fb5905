/*
 * Has a private constructor, so it is never instantiated, and callers use its static method
 * directly.
 */
package com.bradavia.android.weixin.dialog;

/**
 * 上传未发送的关注微号记录：替身，不做事
 */
public final class FollowWxUserSender {

    private FollowWxUserSender() {
    }

    public static void uploadPendingFollowHistory() {
    }
}
