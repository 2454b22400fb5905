/*
 * Forwards every click on the view it is set on to LoadMorePinterestView.onLoadMoreClick; the
 * clicked view itself is ignored.
 */
package com.bradavia.android.weixin.widget;

import android.view.View;

/**
 * 自定义点击事件
 * 
 */
class LoadMorePinterestClickListener implements View.OnClickListener {

	LoadMorePinterestClickListener(LoadMorePinterestView pinterestView){
		this.pinterestView = pinterestView;
	}

	@Override
	public void onClick(View v) {
		this.pinterestView.onLoadMoreClick();
	}

	private LoadMorePinterestView pinterestView=null;

}
