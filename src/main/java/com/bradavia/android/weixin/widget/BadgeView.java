/*
 * Draws a small badge over a corner of a target view. The constructor swaps the target in its
 * parent for a FrameLayout holding the target and then the badge. Every setter that changes
 * position, margin or size rebuilds the badge's FrameLayout params, and show and hide only toggle
 * visibility.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 目标视图上的小红点或数字：把目标包进一个 FrameLayout，徽标叠在它的一角
 */
public class BadgeView extends TextView {

    /**
     * 右上角
     */
    private static final int POSITION_TOP_RIGHT = 2;

    /**
     * Any value other than 2 places the badge at the top left.
     */
    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin = 0;
    private int verticalMargin = 0;

    public BadgeView(Context context, View target) {
        super(context);
        // Starts hidden until show is called.
        setVisibility(View.GONE);
        setGravity(Gravity.CENTER);
        // The target must already be inside a ViewGroup parent, or the cast or the null parent
        // throws.
        ViewGroup parent = (ViewGroup) target.getParent();
        // The index and params are saved before removal, so the container takes the target's exact
        // slot and size in the parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, targetParams);
        // The target fills the container, so the wrapper and the target keep the same bounds.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last so the badge draws above the target.
        container.addView(this);
        applyLayoutParams();
    }

    /**
     * 2 为右上角，其他为左上角
     */
    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyLayoutParams();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
        applyLayoutParams();
    }

    public void setBadgeBackgroundColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        setBackgroundDrawable(drawable);
    }

    @Override
    public void setWidth(int pixels) {
        super.setWidth(pixels);
        applyLayoutParams();
    }

    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);
        applyLayoutParams();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyLayoutParams() {
        // Example: after setWidth(24) and setHeight(24) the params are 24 by 24. Without them,
        // both sides wrap the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getMinWidth() > 0 ? getMinWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                getMinHeight() > 0 ? getMinHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (badgePosition == POSITION_TOP_RIGHT) {
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            // The horizontal margin is measured from the side of the chosen corner: the right edge
            // here and the left edge in the other branch.
            params.rightMargin = horizontalMargin;
        } else {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = horizontalMargin;
        }
        params.topMargin = verticalMargin;
        setLayoutParams(params);
    }
}
