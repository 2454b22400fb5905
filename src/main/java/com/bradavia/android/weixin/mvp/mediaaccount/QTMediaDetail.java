/*
 * Parameters for the media detail request: qt set to 6004 and the account id, both as strings.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

import com.bradavia.android.weixin.request.api.BaseQTRequest;

import java.util.HashMap;

/**
 * 请求参数封装类
 */
public class QTMediaDetail extends BaseQTRequest
{
    private String id;
    
    public QTMediaDetail(String id)
    {
		this.id = id;
	}
    @Override
	public int getRequestQT()
	{
		return 6004;
	}
	
	@Override
	public HashMap<String, String> getRequestParams()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("id", id);
		return params;
	}
	
}
