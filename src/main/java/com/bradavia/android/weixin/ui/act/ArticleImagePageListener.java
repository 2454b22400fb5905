package com.bradavia.android.weixin.ui.act;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

/**
 * 
 * (指示器根据大图滑动联动滑动及大图阅读广播)
 */

class ArticleImagePageListener implements ViewPager.OnPageChangeListener {

	ArticleImagePageListener(ArticleImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageIndicator.setText((position + 1) + "/" + activity.imageUrls.size());
		Intent indictaInent = new Intent("ACTION_ARTICLEDETAIL_IMG_REPLACE");
		indictaInent.putExtra("ACTION_ARTICLEDETAIL_IMG_REPLACE", position);
		LocalBroadcastManager.getInstance(activity.getApplication()).sendBroadcast(
				indictaInent);
	}

	final ArticleImageShowActivity activity;
}
