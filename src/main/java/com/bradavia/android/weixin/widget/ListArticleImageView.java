/*
 * An ImageView fixed to center-crop scaling in its constructor, so images fill the view and are
 * trimmed at the edges rather than letterboxed.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表中的文章图片，居中裁剪
 */
public class ListArticleImageView extends ImageView {

    public ListArticleImageView(Context context) {
        this(context, null);
    }

    public ListArticleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
