/*
 * Passes the publish-article indicator drawable to LoginIndicatorLayoutListener, so this guide
 * differs from the login guide only in that image.
 */
package com.bradavia.android.weixin.dialog;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.bradavia.android.weixin.R;

/**
 * The pending guide: the login guide's pill-shaped hole over the anchor, with the publish hint
 * under it.
 */
final class PendingIndicatorLayoutListener extends LoginIndicatorLayoutListener {

	PendingIndicatorLayoutListener(View anchor, Activity activity, OnClickListener listener) {
		super(anchor, activity, listener, R.drawable.ic_publish_article_model_indicator);
	}
}
