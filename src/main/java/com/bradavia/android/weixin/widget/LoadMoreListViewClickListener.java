/*
 * Forwards every click on the view it is set on to the list's onLoadMoreClick, ignoring which view
 * was clicked.
 */
package com.bradavia.android.weixin.widget;

import android.view.View;

/**
 * 自定义点击事件
 * 
 */
class LoadMoreListViewClickListener implements View.OnClickListener {

	LoadMoreListViewClickListener(LoadMoreListView listView){
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		this.listView.onLoadMoreClick();
	}

	private LoadMoreListView listView=null;

}
