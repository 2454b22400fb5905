/*
 * Handles a tap on a gallery photo by flipping the owner's showDescription flag and calling its
 * GalleryTapListener, but only once a page has set the owner's description view and a listener is
 * present.
 */
package com.bradavia.android.weixin.adapter;

import android.view.View;

import com.tandy.android.fw2.utils.CheckUtils;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class GalleryPhotoTapListener implements OnViewTapListener{
    final GalleryPagerAdapter owner;

    GalleryPhotoTapListener(GalleryPagerAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onViewTap(View view, float x, float y) {
        if(CheckUtils.isNotNull(owner.description)){
            if(CheckUtils.isNotNull(owner.listener)){
                // Only the flag changes here; description views on pages already built keep their
                // visibility until the pager rebuilds them.
                owner.showDescription = !owner.showDescription;
                owner.listener.onTap();
            }
        }
    }

}
