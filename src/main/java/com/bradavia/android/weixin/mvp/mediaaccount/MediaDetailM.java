/*
 * Model contract that loads one media account's detail by id and reports through the listener.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

/**
 * 媒体号详情数据请求层
 */
public interface MediaDetailM
{
	void GetMediaDetail(String id, MediaDetailMI.GetMediaDetailListenter listenter);
}
