package com.bradavia.android.weixin.dialog;

import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 *
 * @Description (推荐，下线回调)
 *
 */
final class ArticleOperationCallback implements RequestBuilder.ResponseListener
{
	/**
	 * 视图 文章对象
	 */
	final View					view;
	final ArticleItemRespEntity	article;

	/**
	 *
	 * @Description (构造方法)
	 *
	 * @param v
	 * @param item
	 */
	ArticleOperationCallback(View v, ArticleItemRespEntity item)
	{
		view = v;
		article = item;
	}

	@Override
	public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error, Object... args)
	{
		LoadingDialog.dismiss();
		// Success is judged from parsedData by parseAdminArticle; the RespondEntity is used only in the
		// failure toast.
		if (ArticleAdminDialog.parseAdminArticle(parsedData))
		{
			// Opens for the article captured when this callback was built.
			ArticleAdminDialog.showRecommendDialog(view.getContext(), article);
		}
		else
		{
			ToastUtils.show("获取数据失败" + JsonHelper.toJson(entity));
		}
	}
}
