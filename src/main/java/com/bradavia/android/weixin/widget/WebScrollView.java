/*
 * A ScrollView that reports every scroll change to an optional listener. Through a
 * QuickReturnListener, it hides the top bar when content scrolls down and shows it when it scrolls
 * back up.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 文章详情的滚动视图：向下滚动时隐藏标题栏，向上滚动时显示
 */
public class WebScrollView extends ScrollView {

    private QuickReturnListener quickReturnListener;
    private OnScrollListener onScrollListener;
    /**
     * Remembers the last request, so hideTopBar and showTopBar are each called once per change of
     * direction, not on every scroll step.
     */
    private boolean barHidden = false;

    public WebScrollView(Context context) {
        super(context);
    }

    public WebScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQuickReturnListener(QuickReturnListener listener) {
        this.quickReturnListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        if (quickReturnListener != null) {
            // t grows as content scrolls toward its end; equal positions, such as a purely
            // horizontal change, leave the bar as it is.
            if (t > oldt && !barHidden) {
                barHidden = true;
                quickReturnListener.hideTopBar();
            } else if (t < oldt && barHidden) {
                barHidden = false;
                quickReturnListener.showTopBar();
            }
        }
    }

    /**
     * 标题栏的隐藏与显示
     */
    public interface QuickReturnListener {
        void hideTopBar();

        void showTopBar();
    }

    /**
     * 滚动回调
     */
    public interface OnScrollListener {
        void onScrollChanged(ScrollView view, int left, int top, int oldLeft, int oldTop);
    }
}
