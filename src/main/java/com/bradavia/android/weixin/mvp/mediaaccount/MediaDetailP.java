/*
 * Presenter contract that starts loading a media account detail for an id.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

/**
 * 媒体号详情数据处理层
 */
public interface MediaDetailP
{
	void getMediaDetail(String id);
}
