/*
 * Makes a ViewPager page vertically in two parts. A page transformer cancels the pager's
 * horizontal shift and moves each page by its height instead. Touch events have their x and y
 * swapped and rescaled to the view's size, so a vertical drag looks like a horizontal one to the
 * pager's own logic.
 */
package master.com.tmiao.android.gamemaster.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直翻页的分页控件（公告列表）：页面上下排列，竖直滑动翻页
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 抵消水平位移，改为竖直位移
                page.setTranslationX(page.getWidth() * -position);
                // position runs from −1 to 1. At 0.5, translationX = −0.5 × width cancels the
                // pager's own offset, and translationY = 0.5 × height places the page half a
                // screen below.
                page.setTranslationY(page.getHeight() * position);
            }
        });
        // Turns off the edge glow, which would otherwise appear at the horizontal edges while the
        // content moves vertically.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 交换触摸事件的横纵坐标，竖直滑动即被当作水平滑动处理
     */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // The event is changed in place. With width 1000 and height 2000, a touch at (250, 1500)
        // becomes (1500/2000×1000, 250/1000×2000) = (750, 500), which stays inside the view.
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The pager decides on swapped coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swapping again restores the original point, (750, 500) back to (250, 1500), so children
        // that receive the event see true coordinates.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No swap back here, because the pager itself consumes this event.
        return super.onTouchEvent(swapXY(event));
    }
}
