/*
 * Opens the article behind a tapped tile on the related-gallery grid and records a picture event.
 */
package com.bradavia.android.weixin.adapter;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.position.EventTracker;

class GalleryItemClickListener implements  GalleryRecyclerAdapter.ItemClickListener {
    final GalleryPagerAdapter owner;
  GalleryItemClickListener(GalleryPagerAdapter galleryPagerAdapter) {
      owner = galleryPagerAdapter;
  }
  @Override
  public void onItemClick(View view, int position) {
      // The position indexes refGalleries directly, the same list the grid adapter shows;
      // Integer.parseInt throws NumberFormatException for an id that is not a decimal integer.
      String articleId = owner.refGalleries.get(position).getId();
      UrlNavigator.openArticleDetailWithType(owner.inflater.getContext(),Integer.parseInt(articleId),"",3);
      EventTracker.onEvent(R.string.event_type_pic,R.string.event_name_pic_about);
  }
}
