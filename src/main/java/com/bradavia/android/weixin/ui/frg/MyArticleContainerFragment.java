/*
 * Hosts three child pages in a ViewPager (published articles, saved videos, collected articles)
 * under a title bar whose back, delete and edit buttons share one click listener bound to this
 * fragment. The pages are built on each view creation in a fixed order that also indexes the title
 * array. A child page calls setEditMode to switch the edit button label, and a page-change
 * listener also gets this fragment.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.mvp.videolist.v.SaveVideoFragment;
import com.bradavia.android.weixin.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的文章：我发布的、我保存的视频、我收藏的文章
 */
public class MyArticleContainerFragment extends BaseFragment {

    /** 与页面顺序一致 */
    List<Fragment> fragments = new ArrayList<Fragment>();

    ViewPager viewPager;

    private TextView editView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_my_article_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener clickListener = new MyArticleContainerClickListener(this);
        view.findViewById(R.id.imb_my_article_back).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_my_article_delete).setOnClickListener(clickListener);
        editView = (TextView) view.findViewById(R.id.txv_my_article_edit);
        editView.setOnClickListener(clickListener);

        // onViewCreated runs again whenever the view is rebuilt, so the list is emptied first;
        // otherwise it would grow to six pages and more.
        fragments.clear();
        fragments.add(Fragment.instantiate(getActivity(), MyPublishArticleListFragment.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(), SaveVideoFragment.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(), MyCollectedArticleListFragment.class.getName()));
        // Titles are read by page position, so the array needs at least as many entries as
        // fragments, in the same order.
        final String[] titles = getResources().getStringArray(R.array.my_article_titles);
        viewPager = (ViewPager) view.findViewById(R.id.vp_my_article);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
                return titles[position];
            }
        });
        viewPager.addOnPageChangeListener(new MyArticlePageChangeListener(this));
    }

    /**
     * 页面进入或退出编辑（删除）模式时更新标题栏
     */
    public void setEditMode(boolean editMode) {
        // editView is set in onViewCreated, so this must not be called before the view exists.
        editView.setText(editMode ? R.string.label_my_article_done : R.string.label_my_article_edit);
    }
}
