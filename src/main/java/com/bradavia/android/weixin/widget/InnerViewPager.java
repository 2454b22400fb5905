/*
 * A ViewPager for carousels inside scrolling lists, with a page-turn animation that runs for a
 * fixed, settable time on a fast-then-slow curve. While a touch goes down or moves, it stops the
 * parent from intercepting, so horizontal drags stay with the pager. The speed works by putting a
 * FixedSpeedScroller into ViewPager's private scroller field by reflection. setScrollerSpeed then
 * changes that shared scroller's duration.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 列表里的轮播页：可设翻页时长，横向拖动时不让外层列表抢走手势
 */
public class InnerViewPager extends ViewPager {

    private final FixedSpeedScroller scroller;

    public InnerViewPager(Context context) {
        this(context, null);
    }

    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FixedSpeedScroller(context);
        // If the field lookup or set fails, the pager keeps its own scroller, and setScrollerSpeed
        // only changes an object the pager does not use.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            // 保留 ViewPager 自带的翻页速度
        }
    }

    /**
     * @param duration 翻一页的毫秒数
     */
    public void setScrollerSpeed(int duration) {
        scroller.duration = duration;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The request is renewed on every down and move event; up and cancel events are passed
            // on without touching it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private static class FixedSpeedScroller extends Scroller {
        private static final Interpolator INTERPOLATOR = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Shifting t by one gives (t-1)^5+1, so t=0 gives 0, t=1 gives 1 and t=0.5 already
                // gives 0.96875: the motion is fast at first and slows at the end.
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };

        int duration = 250;

        FixedSpeedScroller(Context context) {
            super(context, INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
