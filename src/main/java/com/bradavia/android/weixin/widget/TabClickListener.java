/*
 * Each tab gets one listener holding its index. Reselecting the current tab calls
 * onCurrentTabClick; the pager then jumps to the tab without smooth scrolling, and the strip is
 * told of the click.
 */
package com.bradavia.android.weixin.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	TabClickListener(PagerSlidingTabStrip tabStrip,int position){
		this.tabStrip = tabStrip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(position==tabStrip.currentPosition){
			tabStrip.onCurrentTabClick(position);
		}
	
		tabStrip.pager.setCurrentItem(this.position,false);
		tabStrip.notifyTabClick();
	}

	private PagerSlidingTabStrip tabStrip=null;
	private int position=0;
}
