/*
 * A horizontally scrolling strip of text tabs, one per page of the attached ViewPager, that colors
 * the current tab and draws an underline beneath it. setViewPager must come before any method that
 * reads pager, since notifyDataSetChanged, setCurrentPosition and refreshSelection use it
 * directly. Page events update currentPosition and currentPositionOffset, which onDraw uses to
 * slide the underline between neighbouring tabs during a swipe; the same events go on to a
 * delegate listener. Tab clicks go through the listener returned by createTabClickListener, which
 * subclasses can override.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面标题栏：每页一个标题，当前页标题着色并画下划线；点击其他标题直接切页，点击当前标题回调重选
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int NORMAL_TEXT_COLOR = 0xFF555555;

    private final LinearLayout tabsContainer;
    /**
     * 未选中标题的颜色：布局里的 android:textColor，没有时为 NORMAL_TEXT_COLOR
     */
    private final int normalTextColor;
    /**
     * Shares the selected color with the tab text; the constructor and setTextColor keep the two
     * in step.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both sizes come from display density: at density 2.0 the underline is 4 px high and each tab
     * gets 24 px of padding on either side.
     */
    private final int indicatorHeight;
    private final int tabPadding;

    /**
     * Package-visible and null until setViewPager; the methods that read it assume it is set.
     */
    ViewPager pager;
    int currentPosition = 0;
    /**
     * Fraction, from 0 to below 1, of the way the current swipe has moved from currentPosition
     * toward the next page; only onDraw reads it.
     */
    private float currentPositionOffset = 0f;
    private int textColor = Color.BLACK;

    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabReselectListener tabReselectListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads only android:textColor from the layout; the array must be recycled after use.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textColor});
        normalTextColor = a.getColor(0, NORMAL_TEXT_COLOR);
        a.recycle();
        // Fill viewport stretches the tab row to the strip width when the tabs are narrower.
        // setWillNotDraw(false) is needed, or onDraw would not run and no underline would appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        indicatorPaint.setColor(textColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Adds the listener rather than setting it, so calling this twice registers two
        // PageListeners.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectListener listener) {
        this.tabReselectListener = listener;
    }

    /**
     * 选中标题与下划线的颜色
     */
    public void setTextColor(int color) {
        this.textColor = color;
        indicatorPaint.setColor(color);
        updateTabStyles();
    }

    /**
     * 按适配器重建标题
     */
    public void notifyDataSetChanged() {
        // Rebuilds every tab from the adapter; a missing adapter leaves the strip empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(createTabClickListener(i));
            // Wrap-content width with weight 1: when all tabs fit, the spare width is shared among
            // them; when they do not, each keeps its text width and the strip scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // The offset is cleared so the underline sits exactly under the current tab after a
        // rebuild.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        scrollToCurrentTab();
    }

    View.OnClickListener createTabClickListener(int position) {
        return new TabClickListener(this, position);
    }

    public ViewGroup getTabContainerView() {
        return tabsContainer;
    }

    public void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == currentPosition ? textColor : normalTextColor);
            }
            // The selected state lets tab backgrounds or state lists react, and the invalidate
            // below redraws the underline.
            tab.setSelected(i == currentPosition);
        }
        invalidate();
    }

    /**
     * 选中指定页
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        currentPositionOffset = 0f;
        // Jumps without animation and updates styles, but does not scroll the strip to the tab.
        pager.setCurrentItem(position, false);
        updateTabStyles();
    }

    /**
     * 把当前标题滚到可见处
     */
    public void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // Centers the tab: in a strip 720 px wide, a tab at left 900 with width 120 scrolls to
            // 900 - 300 = 600. HorizontalScrollView clamps targets outside its scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * 按页面的当前页刷新选中状态
     */
    public void refreshSelection() {
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        scrollToCurrentTab();
    }

    /**
     * 点击了当前页的标题
     */
    void onCurrentTabClick(int position) {
        if (tabReselectListener != null) {
            tabReselectListener.onTabReselected(position);
        }
    }

    /**
     * 点击标题切页之后
     */
    void notifyTabClick() {
        refreshSelection();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before any tabs exist there is no child at this index and nothing is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves each edge toward the next tab by the swipe fraction: a left edge of 0 with the
        // next tab's left at 200 and offset 0.25 draws at 50. The last tab has no next child and
        // keeps its own edges.
        if (currentPositionOffset > 0f && next != null) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        int height = getHeight();
        // The underline fills the bottom indicatorHeight pixels of the strip's full height.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    /**
     * 重选当前标题的回调
     */
    public interface OnTabReselectListener {
        void onTabReselected(int position);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the underline is redrawn during a swipe; text colors and scroll position change
            // in onPageSelected.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            scrollToCurrentTab();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
