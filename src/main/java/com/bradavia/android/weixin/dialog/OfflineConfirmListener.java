/*
 * Confirm-button listener for taking a published article offline. It shows the loading dialog,
 * sends an OfflineArticleRequest with the article id, and passes itself to
 * ArticleOpResultListener, which handles the reply.
 */
package com.bradavia.android.weixin.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.bradavia.android.weixin.entity.resp.PublishArticleItemRespEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.OfflineArticleRequest;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;

/**
 *
 * @Description (确认下架：发送下架请求，结果以提示显示)
 *
 */
final class OfflineConfirmListener implements DialogInterface.OnClickListener
{
	final Context						context;
	final PublishArticleItemRespEntity	article;

	OfflineConfirmListener(Context context, PublishArticleItemRespEntity item)
	{
		this.context = context;
		this.article = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		LoadingDialog.show(context);
		new RequestBuilder().setRequest(new OfflineArticleRequest(article.getId()))
				.setListener(new ArticleOpResultListener(this)).execute();
	}
}
