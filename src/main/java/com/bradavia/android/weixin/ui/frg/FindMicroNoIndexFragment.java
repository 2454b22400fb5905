/*
 * Top-level screen with a back title bar and a three-page ViewPager tied to a TabPageIndicator.
 * setupViews builds FindMicroNoFragment, FindMicroNoCategroyFragment and FindMicroNoRankFragment,
 * in that order, and hands the list to TabPagerAdapter. The adapter serves the pages by position
 * and returns a fixed title for each index, which the indicator shows. The back button calls
 * goBack, and the skin callbacks restyle the title bar and the indicator.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 微号
 */
public class FindMicroNoIndexFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_find_micro_index, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view){
        view.findViewById(R.id.imb_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(getString(R.string.title_find_micro_no));
        // The order in this list is the page order and must match the indices in titleFor.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        FindMicroNoFragment microno = new FindMicroNoFragment();
        FindMicroNoCategroyFragment categroy = new FindMicroNoCategroyFragment();
        FindMicroNoRankFragment rank = new FindMicroNoRankFragment();

        fragments.add(microno);
        fragments.add(categroy);
        fragments.add(rank);


        // The pages are nested fragments, so the adapter uses the child fragment manager.
        TabPagerAdapter adapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), fragments);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_pager);
        viewPager.setAdapter(adapter);
        // With three pages and a limit of 3, all pages are created at once and kept, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);

        TabPageIndicator indicator = (TabPageIndicator) view
                .findViewById(R.id.tpi_find_hot_article_indicator);

        // The indicator takes its tab labels from the adapter's getPageTitle.
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imb_back) {
            goBack();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invokedDaySkin() {
        super.invokedDaySkin();
        getView().findViewById(R.id.lin_title_back).setBackgroundResource(R.drawable.bg_title_bar_normal);
        ((ImageButton)getView().findViewById(R.id.imb_back)).setImageResource(R.drawable.ic_back);
        ((TextView)getView().findViewById(R.id.txv_back_title)).setTextColor(getResources().getColor(android.R.color.white));
        getView().findViewById(R.id.tpi_find_hot_article_indicator).setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invokedNightSkin() {
        super.invokedNightSkin();
        getView().findViewById(R.id.lin_title_back).setBackgroundResource(R.drawable.bg_title_bar_normal_night);
        ((ImageButton)getView().findViewById(R.id.imb_back)).setImageResource(R.drawable.ic_back_night);
        ((TextView)getView().findViewById(R.id.txv_back_title)).setTextColor(getResources().getColor(R.color.text_title_bar_night));
        // Night mode sets a drawable on the indicator, while day mode sets a plain white colour.
        getView().findViewById(R.id.tpi_find_hot_article_indicator).setBackgroundResource(R.drawable.vpi__tab_indicator_night);
    }

    /**
     * Serves fragment instances given in the constructor. FragmentPagerAdapter calls getItem only
     * when no fragment is already attached for a position.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private ArrayList<Fragment> fragments;

        @Override
        public CharSequence getPageTitle(int position) {
            return titleFor(position);
        }

        public TabPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Indices 0 to 2 get fixed titles. Any other index falls back to the app_name string; for
         * example, position 3 gets the app name.
         */
        public String titleFor(int index) {
            String title = null;
            if (0 == index) {
                title = "微号";
            } else if (1 == index) {
                title = "分类";
            } else if (2 == index) {
                title = "排行";
            } else {
                title = context.getResources().getString(R.string.app_name);
            }
            return title;
        }
    }
}
