/*
 * Each tab gets one listener holding its index. Clicking the already selected tab first calls
 * onCurrentTabClick, then the pager is moved to that tab through its single-argument
 * setCurrentItem.
 */
package com.bradavia.android.weixin.widget;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
	SecondTabClickListener(PagerSlidingTabStrip2 tabStrip,int position){
		this.tabStrip = tabStrip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(position==tabStrip.currentPosition){
			tabStrip.onCurrentTabClick(position);
		}
		
		tabStrip.pager.setCurrentItem(this.position);
	}

	private PagerSlidingTabStrip2 tabStrip=null;
	private int position=0;
}
