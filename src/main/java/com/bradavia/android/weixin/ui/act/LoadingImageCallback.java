/*
 * Picasso callback for an image on the loading screen: a successful load needs no action, while a
 * failed one shows the bg_loading drawable as the view's background.
 */
package com.bradavia.android.weixin.ui.act;

import android.widget.ImageView;

import com.bradavia.android.weixin.R;

class LoadingImageCallback implements com.squareup.picasso.Callback {


    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        imageView.setBackgroundResource(R.drawable.bg_loading);
    }

    LoadingImageCallback(LoadingActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    final ImageView imageView;
    final LoadingActivity activity;
}
