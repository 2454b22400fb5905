/*
 * Feeds a fixed list of fragments to a view pager, one page per list entry, in list order.
 */
package com.bradavia.android.weixin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bradavia.android.weixin.impl.PageFragmentImpl;

import java.util.List;

/**
 * 描述：订阅页卡Adapter，标题取自页面的 {@link PageFragmentImpl#getPageTitle()}
 */
public class RssPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public RssPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is held, not copied, so changing it afterwards changes the pages the adapter
        // reports.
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

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        // Only fragments that implement PageFragmentImpl supply a tab title; any other fragment
        // gets null.
        return fragment instanceof PageFragmentImpl ? ((PageFragmentImpl) fragment).getPageTitle() : null;
    }
}
