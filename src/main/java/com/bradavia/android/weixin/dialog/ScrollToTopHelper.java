/*
 * Adds a "back to top" button over a list. The button is created hidden and pinned to the
 * bottom-right of the FrameLayout that holds the SwipeRefreshLayout. A scroll-change listener
 * shows it once the list has moved past one screenful of rows. A click jumps to row 0, hides the
 * button and logs an event tagged with the caller's label.
 */
package com.bradavia.android.weixin.dialog;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 列表“返回顶部”浮动按钮
 */
public final class ScrollToTopHelper {

    /**
     * Only static helpers, so no instances are made.
     */
    private ScrollToTopHelper() {
    }

    /**
     * 在列表所在的 FrameLayout 上加一个按钮：列表滚过第一屏后显示，点击回到第一行
     *
     * @param label 列表名称，用于事件统计
     */
    public static void addBackTopButton(Activity activity, SwipeRefreshLayout refreshLayout, final ListView listView, final String label) {
        // Returns quietly unless the refresh layout's parent is a FrameLayout, because the button
        // is added as its sibling with FrameLayout.LayoutParams, which only take effect inside a
        // FrameLayout.
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(refreshLayout) || !(refreshLayout.getParent() instanceof FrameLayout)) {
            return;
        }
        final TextView button = new TextView(activity);
        button.setId(R.id.txv_back_top);
        button.setText(R.string.label_back_top);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(activity.getResources().getColor(android.R.color.white));
        button.setBackgroundResource(R.drawable.bg_back_top);
        button.setVisibility(View.GONE);
        // Converts 44 dp to pixels for a square button; at density 3.0 this gives 132 px, and the
        // size / 3 margins come to 44 px.
        int size = (int) (44 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(0, 0, size / 3, size / 3);
        ((ViewGroup) refreshLayout.getParent()).addView(button, params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
                // Hides the button at once instead of waiting for the next scroll callback to
                // recompute it.
                button.setVisibility(View.GONE);
                EventTracker.onEvent("返回顶部", label);
            }
        });
        // Registered on the list's ViewTreeObserver, so it runs on any scroll change in that view
        // tree and recomputes visibility from the list's current positions.
        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int first = listView.getFirstVisiblePosition();
                int visibleCount = listView.getLastVisiblePosition() - first + 1;
                // The button shows once the first visible row is at least one screen down. For
                // example, rows 0–7 visible gives visibleCount 8, so it appears when first reaches
                // 8. The visibleCount > 0 check keeps it hidden while the list has no laid-out
                // rows.
                button.setVisibility(first >= visibleCount && visibleCount > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
