/*
 * Hosts two pages in a ViewPager, the subscription container and the article square, with a
 * sliding tab strip over them and a button for adding subscriptions. Page changes and the add
 * button are handled by listener objects created once per fragment, each holding a reference back
 * to it. After the view is set up, a posted task runs, and showFirstRunTip lays a tip over the
 * whole screen that its own listener removes.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.RssPagerAdapter;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.PagerSlidingTabStrip;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现：订阅、文章广场两个页卡，右上角添加订阅
 */
public class FindContainerFragment extends BaseFragment {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener = new FindContainerPageListener(this);
    private View.OnClickListener addRssListener = new FindContainerAddRssListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_find_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Fragment> fragments = new ArrayList<Fragment>();
        // 页卡0订阅，页卡1文章广场（与FindContainerPageListener的统计一致）
        fragments.add(Fragment.instantiate(getActivity(), MyRssContainerFragment.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(), SquareContainerFragment.class.getName()));
        viewPager = (ViewPager) view.findViewById(R.id.vip_find_container);
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows this fragment and not the activity.
        viewPager.setAdapter(new RssPagerAdapter(getChildFragmentManager(), fragments));
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tpi_find_container);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        view.findViewById(R.id.imb_myrss_add).setOnClickListener(addRssListener);
        // Posting queues the first-run task on the view's message queue, so it runs after
        // onViewCreated has returned instead of inline.
        view.post(new FindContainerFirstRunTask(this));
    }

    /**
     * 第一次进入发现页的提示层，点击后移除
     */
    final void showFirstRunTip() {
        ViewGroup parent = (ViewGroup) getView();
        // getView() is null once the view is destroyed, so a late call does nothing.
        if (CheckUtils.isNull(parent)) {
            return;
        }
        // Inflating with attachToRoot false still applies the parent's layout params, and addView
        // below does the attach. The tip is appended as the last child, so it draws above the
        // pager.
        RelativeLayout tipView = (RelativeLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.view_find_container_tip, parent, false);
        tipView.setOnClickListener(new FindContainerTipDismissListener(this, parent, tipView));
        parent.addView(tipView);
    }
}
