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
final class ThirdLoadingDismissCallback implements RequestBuilder.ResponseListener
{
	@Override
	public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error, Object... args)
	{
		// Same steps as LoadingDismissCallback: close the waiting dialog, then pass the save
		// response on, whatever the request type.
		LoadingDialog.dismiss();
		ArticleAdminDialog.onSaveResult(entity);
	}
}
