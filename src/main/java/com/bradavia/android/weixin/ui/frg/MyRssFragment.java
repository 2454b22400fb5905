/*
 * Hosts the subscription screen as two swipeable tabs, MyRssMicrnoListFragment and
 * MyRssArticleListFragment. initPager creates both child fragments and hands them to an
 * RssPagerAdapter on the child fragment manager. It then links the TabPageIndicator to the pager
 * and opens on the article tab.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.RssPagerAdapter;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 订阅
 */
public class MyRssFragment extends BaseFragment {
	
	private TabPageIndicator tabIndicator;
	private List<Fragment> fragments;
	private ViewPager.OnPageChangeListener pageChangeListener = new MyRssPageChangeListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_my_rss_contianer, container ,false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initPager(view);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * @Title: initPager
	 * @Description: 加载容器
	 * @param view
	 * @return void
	 */
	private void initPager(View view) {
		ViewPager pager = (ViewPager) view.findViewById(R.id.vip_my_rss);
		tabIndicator = (TabPageIndicator) view.findViewById(R.id.tpi_my_rss);
		fragments = new ArrayList<Fragment>();
		Bundle bundle = new Bundle();
		// The same Bundle object, holding position 0, is given to both pages as their arguments.
		bundle.putInt("KEY_RSS_SELECTED_POSITION", 0);
        Fragment micronoFragment = Fragment.instantiate(getActivity(), MyRssMicrnoListFragment.class.getName(), bundle);
		Fragment articleFragment = Fragment.instantiate(getActivity(), MyRssArticleListFragment.class.getName(), bundle);
		fragments.add(micronoFragment);
		fragments.add(articleFragment);
		pager.setAdapter(new RssPagerAdapter(getChildFragmentManager(),fragments));
		tabIndicator.setViewPager(pager);
		// The listener goes on the indicator, because TabPageIndicator takes the pager's
		// page-change events and forwards them to it.
		tabIndicator.setOnPageChangeListener(pageChangeListener);
		// Index 1 is MyRssArticleListFragment, the second fragment added.
		tabIndicator.setCurrentItem(1);
	}
}
