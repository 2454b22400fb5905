package com.bradavia.android.weixin.dialog;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder.ResponseListener;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;

/**
 * Handles the reply to a save request by closing the loading dialog and then handing the response
 * entity to ArticleAdminDialog.onSaveResult.
 */
final class ResponseRefreshCallback implements ResponseListener {

	@Override
	public void onResponse(int requestCode, String url,
			RespondEntity respondEntity, Object requestEntity,
			VolleyError error, Object... extras) {

		// Dismissed before forwarding, so the spinner is gone before the save result is handled.
		LoadingDialog.dismiss();

		ArticleAdminDialog.onSaveResult(respondEntity);
	}

}
