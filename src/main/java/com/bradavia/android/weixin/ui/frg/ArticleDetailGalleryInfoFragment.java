/*
 * Shows an article's gallery as full-screen pages in a ViewPager, built from the article detail
 * entity passed in the arguments. onCreate reads the entity, then onViewCreated builds a
 * GalleryPagerAdapter from the gallery pictures and the related galleries. A page listener tells
 * the parent container whether to show the publisher info. Taps on a picture come back through
 * onTap, which redraws the pages.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.GalleryPagerAdapter;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * <pre>
 * desc   : 文章详情 图集：全屏翻页的图片和说明，最后一页为相关图集
 * </pre>
 */
public class ArticleDetailGalleryInfoFragment extends BaseFragment implements GalleryPagerAdapter.GalleryTapListener {
	/**
	 * Stays null when the arguments lack the entity, and onViewCreated then leaves the pager
	 * without an adapter.
	 */
	private ArticleDetailDataRespEntity articleDetail;
	private GalleryPagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (CheckUtils.isNotNull(args)) {
			articleDetail = args.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_article_detail_gallery, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (CheckUtils.isNull(articleDetail)) {
			return;
		}
		ViewPager pager = (ViewPager) view.findViewById(R.id.vip_article_detail_gallery);
		// This fragment is passed as the tap listener, so taps on a page reach onTap.
		adapter = new GalleryPagerAdapter(getActivity(), articleDetail.getGalleryinfo(), articleDetail.getRefgallery(), this);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 图片页显示发布人信息，相关图集页显示标题
				Fragment parent = getParentFragment();
				// Positions below the picture count are picture pages, and any later page is the
				// related-gallery page. With 5 pictures, positions 0 to 4 show the publisher info
				// and position 5 hides it.
				if (parent instanceof ArticleDetailContainerFragment) {
					((ArticleDetailContainerFragment) parent).setMicronoInfoVisible(position < articleDetail.getGalleryinfo().size());
				}
			}
		});
	}

	/**
	 * 点击图片：切换说明文字的显示
	 */
	@Override
	public void onTap() {
		adapter.notifyDataSetChanged();
	}
}
