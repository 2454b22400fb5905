/*
 * A scroll view that reports each change of scroll offset, with the new and old x and y, to one
 * optional listener once the superclass has handled it.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 带滚动监听的滚动视图
 *
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Only one listener is held; setting another replaces it, and null stops the reports.
     */
    private ScrollViewListener scrollListener;

    public ObservableScrollView(Context context) {
        this(context,null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * 重载
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx,int oldy) {
        // The superclass runs first, so the view's own scroll handling completes before the
        // callback sees the offsets.
        super.onScrollChanged(x, y, oldx,oldy);
        if(scrollListener!=null){
        	scrollListener.onScrolled(this, x, y, oldx, oldy);
        }
    }
    
    /**
     * 设置滚动监听
     */
    public void setOnScrollListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }
    
    /**
     * 滚动监听回调
     *
     */
    public interface ScrollViewListener {
        void onScrolled(ScrollView scrollView, int x, int y, int oldx,int oldy);
    }
}
