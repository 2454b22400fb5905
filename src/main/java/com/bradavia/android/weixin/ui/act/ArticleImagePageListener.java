/*
 * Keeps the image viewer's page indicator in step with the pager, and on each page change sends a
 * local broadcast carrying the selected index; only onPageSelected does any work.
 */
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
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are zero-based, so page 0 of 5 images reads "1/5".
		activity.pageIndicator.setText((position + 1) + "/" + activity.imageUrls.size());
		Intent intent = new Intent("ACTION_ARTICLEDETAIL_IMG_REPLACE");
		// The action name doubles as the extra key.
		intent.putExtra("ACTION_ARTICLEDETAIL_IMG_REPLACE", position);
		LocalBroadcastManager.getInstance(activity.getApplication()).sendBroadcast(
				intent);
	}

	final ArticleImageShowActivity activity;
}
