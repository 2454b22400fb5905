/*
 * A vertical pair of a text view and an arrow image that lets long text fold to collapsedLines and
 * unfold to lineCount. setText lifts the line limit and sets needMeasure, and a pre-draw listener
 * built with this view is registered on the text view's tree observer. Clicking the arrow flips
 * collapsed and calls animateLines, which runs ExpandAnimationRunnable on a new thread with the
 * start and end line counts. setExpandState then shows the final limit and the matching arrow.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;

/**
 * 可展开的文字：超过 collapsedLines 行时折叠，点击箭头逐行展开或收起
 */
public class TextViewExpandableAnimation extends LinearLayout {

    TextView textView;
    Handler handler;
    int sleepTime = 20;
    boolean needMeasure = false;
    boolean expandable = false;
    boolean collapsed = true;
    int lineCount = 0;
    int collapsedLines = 3;
    private final ImageView arrowView;

    public TextViewExpandableAnimation(Context context) {
        this(context, null);
    }

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView);
        arrowView = new ImageView(context);
        arrowView.setVisibility(View.GONE);
        arrowView.setOnClickListener(new ToggleClickListener());
        addView(arrowView);
        handler = new ExpandAnimationHandler(this);
        textView.getViewTreeObserver().addOnPreDrawListener(new ExpandablePreDrawListener(this));
    }

    /**
     * 设置文字，下一次绘制前量出行数决定是否折叠
     */
    public void setText(CharSequence text) {
        textView.setText(text);
        // Integer.MAX_VALUE removes any earlier limit so the text lays out at its full line count
        // before the next draw.
        reMeasure(Integer.MAX_VALUE);
    }

    /**
     * 动画结束：显示最终行数与对应的箭头
     */
    void setExpandState(int maxLines) {
        textView.setMaxLines(maxLines);
        arrowView.setVisibility(View.VISIBLE);
        // The arrow follows the collapsed flag at the moment this runs: down while collapsed, up
        // while expanded.
        arrowView.setImageResource(collapsed ? R.drawable.ic_expend_arrow_down : R.drawable.ic_expend_arrow_up);
    }

    void reMeasure(int maxLines) {
        textView.setMaxLines(maxLines);
        needMeasure = true;
        requestLayout();
    }

    /**
     * 在工作线程里逐行改变行数
     */
    void animateLines(int startLines, int endLines, int messageWhat) {
        // Every call starts its own thread with the start and end line counts and the message code
        // passed in.
        new Thread(new ExpandAnimationRunnable(this, startLines, endLines, messageWhat)).start();
    }

    void onNotExpandable() {
        arrowView.setVisibility(View.GONE);
    }

    private class ToggleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Until expandable is set, clicks do nothing, even if the arrow is visible.
            if (!expandable) {
                return;
            }
            // The flag is flipped first, so it already holds the target state. Collapsing animates
            // from lineCount down to collapsedLines, for example 8 to 3, and expanding runs 3 to
            // 8.
            collapsed = !collapsed;
            if (collapsed) {
                animateLines(lineCount, collapsedLines, 3);
            } else {
                animateLines(collapsedLines, lineCount, 3);
            }
        }
    }
}
