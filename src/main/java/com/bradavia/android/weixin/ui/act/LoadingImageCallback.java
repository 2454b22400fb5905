package com.bradavia.android.weixin.ui.act;

import android.widget.ImageView;

import com.bradavia.android.weixin.R;

class LoadingImageCallback implements com.d.a.l {


    @Override
    public void a() {

    }

    @Override
    public void b() {
        imageView.setBackgroundResource(R.drawable.bg_loading);
    }

    LoadingImageCallback(LoadingActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    final ImageView imageView;
    final LoadingActivity activity;
}
