/*
 * A PagerSlidingTabStrip that overrides createTabClickListener to give each tab a
 * SecondTabClickListener; notifyDataSetChanged calls it once for each tab it builds.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频页的标题栏：点击标题平滑切页
 */
public class PagerSlidingTabStrip2 extends PagerSlidingTabStrip {

    public PagerSlidingTabStrip2(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重新显示时重建标题
     */
    public void refreshTabs() {
        notifyDataSetChanged();
    }

    @Override
    View.OnClickListener createTabClickListener(int position) {
        return new SecondTabClickListener(this, position);
    }
}
