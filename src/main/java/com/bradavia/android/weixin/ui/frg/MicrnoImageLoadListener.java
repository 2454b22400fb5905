/*
 * Image load callback for the micrno article list; onImageLoader has an empty body, so completed
 * loads trigger nothing here.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.request.ImageCacheManager.ImageLoadListener;

class MicrnoImageLoadListener implements ImageLoadListener {
    final MicrnoArticleListFragment fragment;

    MicrnoImageLoadListener(MicrnoArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoader(String name, String filePath) {
    }
}
