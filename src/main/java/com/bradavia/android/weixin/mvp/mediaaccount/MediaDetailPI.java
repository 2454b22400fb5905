/*
 * Forwards a media-detail request to its own model and maps the model's three outcomes (empty,
 * success and error) one-to-one onto showEmpty, receiveMediaDetail and showLoadFaild of the view.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

import com.bradavia.android.weixin.entity.resp.MediaDomain;

/**
 * 请求媒体号详情，结果交给界面
 */
public class MediaDetailPI implements MediaDetailP, MediaDetailMI.GetMediaDetailListenter
{
	private MediaDetailView	mView;
	private MediaDetailM	mModel;
	
	public MediaDetailPI(MediaDetailView view)
	{
		this.mView = view;
		this.mModel = new MediaDetailMI();
	}
	
	@Override
	public void getMediaDetail(String id)
	{
		// Passes itself as the listener, so the model's result comes back through the On* methods
		// below.
		mModel.GetMediaDetail(id, this);
	}
	
	@Override
	public void OnEmpty()
	{
		mView.showEmpty();
	}
	
	@Override
	public void OnSuccess(MediaDomain mediaDomain)
	{
		mView.receiveMediaDetail(mediaDomain);
	}
	
	@Override
	public void OnError(Exception e)
	{
		mView.showLoadFaild(e);
	}
}
