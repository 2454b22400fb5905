/*
 * A CircleImageView subclass that adds no behavior; both constructors pass their arguments
 * straight to the parent.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表中的微号、评论者头像
 */
public class ListMicronoImageView extends CircleImageView {

    public ListMicronoImageView(Context context) {
        super(context);
    }

    public ListMicronoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
