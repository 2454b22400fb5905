/*
 * Keeps a running points total in preferences. showScore shows a scoring result as a toast and
 * adds it to the total, and every change made through addScore sends the local ACTION_TOTAL_SCORE
 * broadcast so open pages can reload the figure.
 */
package com.bradavia.android.weixin.position;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 积分：得分提示与本机记录的积分总数，总数变化时发出 ACTION_TOTAL_SCORE 广播
 */
public final class IntegralHelper {

    private static final String ACTION_TOTAL_SCORE = "ACTION_TOTAL_SCORE";

    private static final String KEY_TOTAL_SCORE = "KEY_TOTAL_SCORE";

    private IntegralHelper() {
    }

    /**
     * 本次操作得了分时，提示得分说明并计入总数
     */
    public static void showScore(Context context, IntegralScoreEntity entity) {
        // Nothing happens for a null context or entity, an unsuccessful result, or a score of 0.
        if (CheckUtils.isNull(context) || CheckUtils.isNull(entity) || !entity.getSuccess() || entity.getScore() == 0) {
            return;
        }
        // 说明已带分数（如“+2 阅读文章”），没有说明时只提示分数
        String text = CheckUtils.isEmpty(entity.getDescription())
                ? (entity.getScore() > 0 ? "+" : "") + entity.getScore() : entity.getDescription();
        // Without a description the text is just the signed number, so 3 gives "+3" and -2 gives
        // "-2"; the icon follows the sign of the score.
        ToastHelper.show(context, entity.getScore() > 0 ? R.drawable.ic_integral_add : R.drawable.ic_integral_sub, text);
        addScore(entity.getScore());
    }

    /**
     * 已登录时提示得分
     */
    public static void updateScore(Object loginUser, IntegralScoreEntity entity) {
        if (CheckUtils.isNotNull(loginUser)) {
            showScore(TandyApplication.getContext(), entity);
        }
    }

    public static void addScore(int score) {
        // Reads the stored total, writes it back with the score added, then broadcasts; two calls
        // in a row add both scores.
        PreferenceUtils.getInstance().putInt(KEY_TOTAL_SCORE, getTotalScore() + score);
        refresh();
    }

    public static int getTotalScore() {
        return PreferenceUtils.getInstance().getInt(KEY_TOTAL_SCORE, 0);
    }

    public static void refresh(Activity activity) {
        refresh();
    }

    /**
     * 通知打开的页面刷新积分总数
     */
    public static void refresh() {
        // LocalBroadcastManager delivers only to receivers registered with it inside this app.
        LocalBroadcastManager.getInstance(TandyApplication.getContext()).sendBroadcast(new Intent(ACTION_TOTAL_SCORE));
    }

    /**
     * 退出登录时清零
     */
    public static void reset() {
        // Writes 0 without sending the broadcast that addScore sends.
        PreferenceUtils.getInstance().putInt(KEY_TOTAL_SCORE, 0);
    }
}
