/*
 * Handles the server reply to an article operation by closing the shared loading dialog and then
 * showing a long toast in the owner's context that reports success or failure.
 */
package com.bradavia.android.weixin.dialog;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder.ResponseListener;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;

class ArticleOpResultListener implements ResponseListener {

	final OfflineConfirmListener owner;

	ArticleOpResultListener(OfflineConfirmListener owner) {

		this.owner = owner;
	}

	@Override
	public void onResponse(int requestCode, String rawBody,
			RespondEntity respondEntity, Object parsedData,
			VolleyError error, Object... extras) {

		// Dismissed before branching so the spinner goes away on both outcomes.
		LoadingDialog.dismiss();

		// Only the success flag decides which message appears; the request code, body, parsed data
		// and error are not read.
		if (respondEntity.isSuccess()) {

			Toast.makeText(owner.context, "操作成功，稍后刷新列表检验下数据记得…",
					Toast.LENGTH_LONG).show();

		} else {

			Toast.makeText(owner.context, "诶呀，操作失败，稍后再试呗~",
					Toast.LENGTH_LONG).show();
		}

	}

}
