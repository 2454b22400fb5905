/*
 * Forwards taps on a photo to the owning adapter's ShowTapListener, reading it at tap time and
 * doing nothing when it is null.
 */
package com.bradavia.android.weixin.adapter;

import android.view.View;

import com.tandy.android.fw2.utils.CheckUtils;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class ShowPhotoTapListener implements OnViewTapListener{
    final ShowPagerAdapter owner;
    ShowPhotoTapListener(ShowPagerAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onViewTap(View view, float x, float y) {
        if(CheckUtils.isNotNull(owner.listener)){
            owner.listener.onTap();
        }
    }

}
