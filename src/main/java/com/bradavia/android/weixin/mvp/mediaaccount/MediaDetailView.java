/*
 * View contract for a media account detail page with three outcomes: failure, empty result or
 * loaded detail.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

import com.bradavia.android.weixin.entity.resp.MediaDomain;

/**
 * 媒体号详情界面
 */
public interface MediaDetailView
{
	void showLoadFaild(Exception e);
	
	void showEmpty();
	
	void receiveMediaDetail(MediaDomain mediaDomain);
}
