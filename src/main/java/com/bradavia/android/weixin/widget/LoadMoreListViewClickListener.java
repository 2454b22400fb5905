package com.bradavia.android.weixin.widget;

import android.view.View;

/**
 * 自定义点击事件
 * 
 */
class LoadMoreListViewClickListener implements View.OnClickListener {

	/**
	 * Forwards any click to onLoadMoreClick; the clicked view is ignored.
	 */
	LoadMoreListViewClickListener(LoadMoreListView paramInt){
		this.listView = paramInt;
	}

	@Override
	public void onClick(View paramView) {
		this.listView.onLoadMoreClick();
	}

	private LoadMoreListView listView=null;

}
