/*
 * Hosts the reply list as the single page of a ViewPager and wires the back button and a
 * page-change listener to this fragment. The one child is created per view and returned for every
 * position, and its title comes from the child itself.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.bradavia.android.weixin.ui.base.BaseFragment;

/**
 * 我的评论：回复我的
 */
public class MyCommentContainerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_my_comment_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.imb_tab_indicator_back).setOnClickListener(new MyCommentClickListener(this));
        final Fragment replyFragment = Fragment.instantiate(getActivity(), MyReplyFragment.class.getName());
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_my_comment);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount is 1, so position is always 0 and the one page is returned.
                return replyFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The cast requires MyReplyFragment to implement PageFragmentImpl; otherwise it
                // throws ClassCastException here.
                return ((PageFragmentImpl) replyFragment).getPageTitle();
            }
        });
        viewPager.addOnPageChangeListener(new MyCommentPageChangeListener(this));
    }
}
