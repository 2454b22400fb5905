/*
 * Shows a short hint bar over the top of an anchor view in a PopupWindow. The bar closes after two
 * seconds or when tapped, and a tap can also be forwarded to a PageTapCallback. One
 * HintDismissTask is shared by the timer and the click listener, so either of them can close the
 * same popup.
 */
package com.bradavia.android.weixin.ui.toast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradavia.android.weixin.R;

/**
 * 列表顶部落下的提示条，2 秒后收起
 */
public final class ArticleListPageUtil {

    /**
     * How long the hint stays up, in milliseconds.
     */
    private static final long SHOW_TIME = 2000;

    private ArticleListPageUtil() {
    }

    public static void showHint(View anchor, String text) {
        showMessage(anchor, text, null);
    }

    /**
     * 点击提示条时回调 {@link PageTapCallback#onPageTap()}
     */
    public static void showMessage(View anchor, String text, PageTapCallback callback) {
        // A missing window token means the anchor is not attached to a window, and showing a popup
        // there would fail with BadTokenException.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        TextView hintView = (TextView) LayoutInflater.from(anchor.getContext()).inflate(R.layout.view_list_hint, null);
        hintView.setText(text);
        // The popup is exactly as wide as the anchor, and its height follows the text.
        PopupWindow popup = new PopupWindow(hintView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(R.style.ListHintAnimation);
        HintDismissTask dismissTask = new HintDismissTask(popup);
        hintView.setOnClickListener(new HintClickListener(dismissTask, callback));
        // An upward offset of the anchor's own height lines the popup's top up with the anchor's
        // top, so it covers the anchor instead of hanging below it.
        popup.showAsDropDown(anchor, 0, -anchor.getHeight());
        // Posted on the anchor so the timed dismissal runs on the UI thread.
        anchor.postDelayed(dismissTask, SHOW_TIME);
    }

    /**
     * 提示条点击回调
     */
    public interface PageTapCallback {
        void onPageTap();
    }

    private static class HintDismissTask implements Runnable {
        private final PopupWindow popup;

        HintDismissTask(PopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void run() {
            // The task can run twice, once from a tap and once from the timer. The isShowing check
            // makes the second run do nothing.
            if (popup.isShowing()) {
                try {
                    popup.dismiss();
                } catch (RuntimeException ignored) {
                    // 所在页面已关闭
                }
            }
        }
    }

    private static class HintClickListener implements View.OnClickListener {
        private final HintDismissTask dismissTask;
        private final PageTapCallback callback;

        HintClickListener(HintDismissTask dismissTask, PageTapCallback callback) {
            this.dismissTask = dismissTask;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // The hint is dismissed before the callback runs, so the bar is already gone when the
            // page reacts to the tap.
            dismissTask.run();
            if (callback != null) {
                callback.onPageTap();
            }
        }
    }
}
