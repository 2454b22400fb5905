/*
 * ViewGroup that places children left to right and wraps onto new lines, for tags, optionally
 * limited to maxLine lines. onMeasure and onLayout apply the same wrap rule with margin-inclusive
 * widths, so the lines laid out match the measured size. Children that do not fit within maxLine
 * lines get empty bounds. FlowLayoutParams is enforced for every child so margins can always be
 * read.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局（标签）；可限制最多行数，超出的子视图不显示
 */
public class FlowLayout extends ViewGroup {

    /**
     * No line limit by default.
     */
    private int maxLine = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content width available for lines, excluding horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        int line = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and never start a new line.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // A line wraps only when it already holds a child, so a child wider than the row gets
            // a line of its own instead of leaving an empty one. Example: maxWidth 300 and widths
            // 120, 120, 120 give 240 on line one. Adding the third would reach 360, which is over
            // 300, so it starts line two.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                // Once the limit is reached, measuring stops, and later children add nothing to
                // the size.
                if (line >= maxLine) {
                    break;
                }
                line++;
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            width = Math.max(width, lineWidth);
        }
        // The last line's height is added after the loop, because inside the loop only a wrap adds
        // a line's height.
        height += lineHeight;
        // resolveSize fits the wanted size to the spec: AT_MOST caps it, and EXACTLY replaces it.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same content width as in onMeasure, now taken from the final bounds.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int left = 0;
        int top = 0;
        int lineHeight = 0;
        int line = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            if (left > 0 && left + childWidth > maxWidth) {
                line++;
                top += lineHeight;
                left = 0;
                lineHeight = 0;
            }
            // Children past maxLine get zero-size bounds, so they show nothing while staying
            // attached.
            if (line > maxLine) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // The margins offset only the child's own rectangle, while the line advance uses the
            // margin-inclusive width.
            int childLeft = getPaddingLeft() + left + params.leftMargin;
            int childTop = getPaddingTop() + top + params.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are kept when the source already carries them. Otherwise only the width and
        // height are copied.
        return p instanceof MarginLayoutParams ? new FlowLayoutParams((MarginLayoutParams) p) : new FlowLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When this check fails, ViewGroup converts the params through generateLayoutParams. That
        // way every child ends up with the FlowLayoutParams that onMeasure and onLayout cast to.
        return p instanceof FlowLayoutParams;
    }

    /**
     * 子视图的布局参数（带边距）
     */
    public static class FlowLayoutParams extends MarginLayoutParams {
        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        FlowLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        FlowLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
