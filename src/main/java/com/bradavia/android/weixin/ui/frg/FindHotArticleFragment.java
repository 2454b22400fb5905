/*
 * Shows the older hot-article ranking screen: a back bar and a ViewPager of three pages under a
 * tab indicator labelled from TITLES. The fragment is itself the back button's listener and just
 * finishes. Page changes go to a separate listener object that holds this fragment.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 热文排行（旧版）：今日热点、点赞最多、热门收藏三个页卡
 */
public class FindHotArticleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Its length sets the page count, and each entry is the tab label for the same position.
     */
    private static final String[] TITLES = {"今日热点", "点赞最多", "热门收藏"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_find_micro_index, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.imb_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_find_hot_rank);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_pager);
        // Pages are nested in this fragment, so they are managed by its child fragment manager.
        viewPager.setAdapter(new RankPagerAdapter(getChildFragmentManager()));
        TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.tpi_find_hot_article_indicator);
        indicator.setViewPager(viewPager);
        // The listener is given to the indicator, not the pager, because once bound the indicator
        // takes over the pager's page-change callback and forwards events.
        indicator.setOnPageChangeListener(new FindHotArticlePageListener(this));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    class RankPagerAdapter extends FragmentPagerAdapter {
        RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so each page gets one list instance that is then kept.
            return Fragment.instantiate(getActivity(), FindHotArticleListFragment.class.getName());
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
