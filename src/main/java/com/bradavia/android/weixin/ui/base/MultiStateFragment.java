/*
 * Wraps a subclass's content view in a frame with loading, empty, error and optional custom
 * layers, and showLayer makes exactly one of them visible. onCreateView is final: it inflates the
 * shared layout, puts the subclass content at the bottom of the frame, and can lift a menu bar out
 * of the content so no state layer covers it. The retry button shows loading and then calls
 * retry(). Right swipes from the host layout close the page.
 */
package com.bradavia.android.weixin.ui.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.impl.GestureResultImpl;
import com.bradavia.android.weixin.widget.SwipeGestureLayout;

/**
 * 多状态页面：内容、加载中、空数据、错误（可重试）四层，加载中最先显示
 */
public abstract class MultiStateFragment extends BaseFragment implements GestureResultImpl {

    private View contentView;
    private View loadingView;
    private TextView emptyView;
    private View errorView;
    private TextView errorTextView;
    private FrameLayout frameLayout;
    private View customView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is a LinearLayout so that a non-overlay menu bar can sit above the frame.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.frg_multi_state, container, false);
        frameLayout = (FrameLayout) root.findViewById(R.id.frl_multi_state);
        loadingView = root.findViewById(R.id.lin_state_loading);
        emptyView = (TextView) root.findViewById(R.id.txv_state_empty);
        errorView = root.findViewById(R.id.lin_state_error);
        errorTextView = (TextView) root.findViewById(R.id.txv_state_error);
        root.findViewById(R.id.btn_state_retry).setOnClickListener(new RetryClickListener(this));

        contentView = onCreateContentView(inflater);
        // Index 0 places the content beneath every state layer in the frame.
        frameLayout.addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE rather than GONE, so the content still takes part in layout while a state
        // layer is shown.
        contentView.setVisibility(View.INVISIBLE);

        // 标题栏移出内容，放在状态层之上，状态视图不会盖住它
        int menuBarId = getMenuBarLayoutId();
        View menuBar = menuBarId == 0 ? null : contentView.findViewById(menuBarId);
        if (menuBar != null && menuBar.getParent() instanceof ViewGroup) {
            // Keeps the bar's own height, falling back to WRAP_CONTENT when it has no layout
            // params.
            int height = menuBar.getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : menuBar.getLayoutParams().height;
            ((ViewGroup) menuBar.getParent()).removeView(menuBar);
            if (isMenuOverlay()) {
                // Added last to the frame, so it draws above the content and every state layer.
                frameLayout.addView(menuBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
                        Gravity.TOP));
            } else {
                // Otherwise the bar becomes the root's first child, above the frame and not
                // overlapping it.
                root.addView(menuBar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        }
        return root;
    }

    /**
     * 创建内容视图
     */
    protected abstract View onCreateContentView(LayoutInflater inflater);

    /**
     * 错误视图的重试按钮
     */
    protected abstract void retry();

    /**
     * 标题栏的 id，0 表示没有
     */
    protected int getMenuBarLayoutId() {
        return 0;
    }

    /**
     * 标题栏是否浮在内容之上
     */
    protected boolean isMenuOverlay() {
        return false;
    }

    public void showContentView() {
        showLayer(contentView);
    }

    public void showEmptyView() {
        emptyView.setText(R.string.label_state_empty);
        showLayer(emptyView);
    }

    public void showEmptyView(String text) {
        emptyView.setText(text);
        showLayer(emptyView);
    }

    public void showErroView() {
        errorTextView.setText(R.string.label_network_error);
        showLayer(errorView);
    }

    public void showErrorView(String text) {
        errorTextView.setText(text);
        showLayer(errorView);
    }

    /**
     * 显示自定义的状态视图（如带图的空页面）
     */
    public void showCustomView(View view) {
        // Passing the same view again only shows it; a different view replaces the previous custom
        // one.
        if (customView != view) {
            if (customView != null) {
                frameLayout.removeView(customView);
            }
            customView = view;
            // 放在状态层之上、浮动标题栏之下
            frameLayout.addView(view, frameLayout.indexOfChild(errorView) + 1, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showLayer(view);
    }

    void showLoadingView() {
        showLayer(loadingView);
    }

    private void showLayer(View layer) {
        // Does nothing before onCreateView has run. Content is hidden with INVISIBLE and the other
        // layers with GONE.
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(layer == contentView ? View.VISIBLE : View.INVISIBLE);
        loadingView.setVisibility(layer == loadingView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(layer == emptyView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(layer == errorView ? View.VISIBLE : View.GONE);
        if (customView != null) {
            customView.setVisibility(layer == customView ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unchecked cast to the caller's type; it uses getView() directly, so it is valid only while
     * the fragment has a view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }

    public String getCacheKey() {
        return buildCacheKey();
    }

    protected String buildCacheKey() {
        // By default there is one key per subclass, so every instance of a class shares it.
        return getClass().getName();
    }

    /**
     * 当前主题的标题栏颜色
     */
    public int getTitleBarColor() {
        return getResources().getColor(NightModeHelper.isNightMode() ? R.color.bg_title_bar_night : R.color.bg_title_bar);
    }

    /**
     * 左滑的处理，返回是否已处理
     */
    protected boolean actionGestureLeft() {
        return false;
    }

    /**
     * 右滑关闭页面，左滑交给 {@link #actionGestureLeft()}
     */
    @Override
    public void onGestureResult(SwipeGestureLayout.SwipeDirection direction) {
        if (direction == SwipeGestureLayout.SwipeDirection.Right) {
            finish();
        } else if (direction == SwipeGestureLayout.SwipeDirection.Left) {
            // The left-swipe return value is ignored, and other directions do nothing.
            actionGestureLeft();
        }
    }

    private static class RetryClickListener implements View.OnClickListener {
        private final MultiStateFragment fragment;

        RetryClickListener(MultiStateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Loading is shown before retry(), so retry must later switch to the content, empty or
            // error layer.
            fragment.showLoadingView();
            fragment.retry();
        }
    }
}
