package com.bradavia.android.weixin.dialog;

import android.content.Context;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description (查看内容)
 *
 */
final class ArticleContentCallback implements RequestBuilder.ResponseListener
{
	/**
	 * 上下文
	 */
	final Context context;

	/**
	 *
	 * @Description (构造方法)
	 *
	 * @param context
	 */
	ArticleContentCallback(Context context)
	{
		this.context = context;
	}

	@Override
	public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error, Object... args)
	{
		// Closed before any branch, so the waiting dialog goes away on success and failure alike.
		LoadingDialog.dismiss();
		// A blank raw body or a null response counts as failure, and the toast shows the
		// response as JSON.
		if (CheckUtils.isNotEmpty(rawBody) && CheckUtils.isNotNull(entity))
		{
			try
			{
				// Both fields come from the same data string; a missing "content" or "id"
				// key throws JSONException and lands in the catch.
				String content = new JSONObject(entity.getData()).getString("content");
				int articleId = new JSONObject(entity.getData()).getInt("id");
				ArticleAdminDialog.showContentDialog(context, articleId, content);
			}
			catch (JSONException e)
			{
				e.printStackTrace();

				ToastUtils.show("获取数据失败" + JsonHelper.toJson(entity));
			}
		}
		else
		{
			ToastUtils.show("获取数据失败" + JsonHelper.toJson(entity));
		}
	}
}
