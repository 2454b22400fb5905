/*
 * Hosts three pages in a ViewPager with a sliding tab strip: newest, hot and recommend, with
 * recommend at index 2. Arguments given to this fragment go only to the recommend page and, when
 * present, make it the starting tab. refreshRecommend runs when the view is created and each time
 * the fragment is shown again. On the recommend tab it resets that page, fills in shared content
 * and hides the host's bottom bar. A local receiver for the visit-url action copies the subject
 * and text extras into a bundle, moves to the recommend tab and hands the bundle to that page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.PagerSlidingTabStrip;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场容器界面
 */
public class SquareContainerFragment extends BaseFragment implements PageFragmentImpl {
    private PagerSlidingTabStrip tabStrip = null;
    private ViewPager viewPager = null;
    private PagerAdapter pagerAdapter = null;
    private ViewPager.OnPageChangeListener pageChangeListener = new SquarePageChangeListener(this);
    /**
     * Same list object the PagerAdapter holds and rewrites in instantiateItem, so index 2 names
     * the recommend fragment actually attached.
     */
    private List<Fragment> fragments;
    /**
     * Read in onCreate and kept; non-null arguments decide the starting tab in initViews.
     */
    private Bundle arguments;
    private VisitUrlReceiver visitUrlReceiver;

    public String getPageTitle() {
        return "\u6587\u7ae0\u5e7f\u573a";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_VISIT_URL");
        visitUrlReceiver = new VisitUrlReceiver();
        // Registered in onCreate and unregistered in onDestroy through the same manager, so the
        // receiver lives as long as the fragment, not its view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(visitUrlReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_square_container, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        refreshRecommend();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(visitUrlReceiver);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only showing the fragment triggers the refresh; hiding it does nothing.
        if (!hidden) {
            refreshRecommend();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

	/*-****************************************************自定义方法区********************************************************-*/

    /**
     * 获取当前页
     */
    public int getCurrentPosition() {
        // Returns 0 before the view is built.
        return CheckUtils.isNull(viewPager) ? 0 : viewPager.getCurrentItem();
    }

    /**
     * 初始化布局
     */
    private void initViews(View view) {
        fragments = new ArrayList<Fragment>();

        Fragment recommendFragment = Fragment.instantiate(getActivity(), SquareRecommendFragment.class.getName(), arguments);

        Fragment hotFragment = Fragment.instantiate(getActivity(), SquareHotFragment.class.getName(), null);

        Fragment newFragment = Fragment.instantiate(getActivity(), SquareNewFragment.class.getName(), null);

        // This order fixes the tab order and must match the titles array in PagerAdapter.
        // Recommend must stay at index 2 for refreshRecommend and the receiver.
        fragments.add(newFragment);
        fragments.add(hotFragment);
        fragments.add(recommendFragment);
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
        viewPager = (ViewPager) view.findViewById(R.id.vip_square);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tpi_square_indicator);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps two pages alive on each side of the current one. With three pages
        // that keeps all of them loaded, so the recommend fragment stays live while another tab is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        tabStrip.setTextColor(getResources().getColor(R.color.text_green_light));
        tabStrip.updateTabStyles();
        // Any arguments at all, even without extras, start the pager on the recommend tab.
        if (CheckUtils.isNotNull(arguments)) {
            tabStrip.setCurrentPosition(2);
            tabStrip.scrollToCurrentTab();
        }

        EventTracker.onEvent(R.string.event_type_square_recommend, R.string.event_name_square_recommend);
    }

    /**
     * 初始化参数
     */
    private void initArguments() {
        arguments = getArguments();
    }

    /**
     * 刷新推荐
     */
    final void refreshRecommend() {
        // Does nothing unless the pager is on index 2, the recommend tab.
        if (isFragmentPageReady() && !CheckUtils.isNull(viewPager) && !CheckUtils.isEmpty(fragments) && 2 == viewPager.getCurrentItem()) {
            Fragment fragment = fragments.get(2);
            if (CheckUtils.isNotNull(fragment) && fragment instanceof SquareRecommendFragment) {
                ((SquareRecommendFragment) fragment).resetState();
                // A failure while filling shared content is printed and skipped, so the bottom bar
                // is still hidden.
                try {
                    ((SquareRecommendFragment) fragment).fillSharedContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cast requires the host activity to be MainActivity.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (CheckUtils.isNotNull(mainActivity.getBottomBar()) && mainActivity.getBottomBar().getVisibility() == View.VISIBLE) {
                    // The slide-out animation is set on the bar, and the bar is hidden in the same
                    // step.
                    Animation slideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
                    mainActivity.getBottomBar().setAnimation(slideOut);
                    mainActivity.getBottomBar().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * @Title: 内部类--->广播收取访问链接
     */
    private class VisitUrlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!CheckUtils.isNull(intent)) {
                if ("ACTION_VISIT_URL".equals(intent.getAction())) {
                    // Only non-empty extras are copied, so the bundle is empty when neither
                    // subject nor text was sent.
                    Bundle sharedArguments=new Bundle();
                    if(CheckUtils.isNotEmpty(intent.getStringExtra(Intent.EXTRA_SUBJECT))){
                        sharedArguments.putString(Intent.EXTRA_SUBJECT,intent.getStringExtra(Intent.EXTRA_SUBJECT));
                    }
                    if(CheckUtils.isNotEmpty(intent.getStringExtra(Intent.EXTRA_TEXT))){
                        sharedArguments.putString(Intent.EXTRA_TEXT,intent.getStringExtra(Intent.EXTRA_TEXT));
                    }
                    // Switches to the recommend tab and syncs the strip before passing the extras
                    // on. viewPager and tabStrip are set in initViews, so this relies on the view
                    // having been built.
                    viewPager.setCurrentItem(2);
                    tabStrip.refreshSelection();
                    ((SquareRecommendFragment) fragments.get(2)).applyArguments(sharedArguments);
                }
            }
        }
    }

    /**
     * 推荐、热门
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        /**
         * The three titles fix getCount at 3, so the fragment list must hold a fragment for each
         * index.
         */
        private final String[] titles = {"最新", "热门", "我要推荐"};

        private List<Fragment> fragmentList = new ArrayList<Fragment>();

        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * The child manager hands back the pages it already holds when the view is made anew, so
         * the list is set to the page that is shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // fragmentList is the same list the container passed in, so this also updates the
            // container's fragments field.
            fragmentList.set(position, fragment);
            return fragment;
        }

    }
}
