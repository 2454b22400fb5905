package com.bradavia.android.weixin.dialog;

import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AdminArticle;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 *
 * @Description (获取管理信息回调处理)
 *
 */
final class AdminArticleCallback implements RequestBuilder.ResponseListener
{
	/**
	 * 视图
	 */
	final View view;

	/**
	 *
	 * @Description (构造方法)
	 *
	 * @param v
	 */
	AdminArticleCallback(View v)
	{
		view = v;
	}

	@Override
	public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error, Object... args)
	{
		// Closed first, so the waiting dialog goes away on success and failure alike.
		LoadingDialog.dismiss();
		// Success means only a non-empty raw body and a non-null response.
		if (CheckUtils.isNotEmpty(rawBody) && CheckUtils.isNotNull(entity))
		{
			// The data string is read as an AdminArticle object for the view's context.
			AdminArticle adminArticle = JsonHelper.fromJson(entity.getData(), AdminArticle.class);
			ArticleAdminDialog.showAdminDialog(view.getContext(), adminArticle);
		}
		else
		{
			ToastUtils.show("获取数据失败" + JsonHelper.toJson(entity));
		}
	}
}
