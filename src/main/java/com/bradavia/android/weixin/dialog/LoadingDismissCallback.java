package com.bradavia.android.weixin.dialog;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;

/**
 *
 * @Description (关闭提示等待框)
 *
 */
final class LoadingDismissCallback implements RequestBuilder.ResponseListener
{
	/**
	 * Runs on every reply, error or not: the waiting dialog closes first, then the save response
	 * goes on as received.
	 */
	@Override
	public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error, Object... args)
	{
		LoadingDialog.dismiss();

		ArticleAdminDialog.onSaveResult(entity);
	}
}
