/*
 * Reuses the whole SquareNewFragment list and changes only the square type it sends.
 */
package com.bradavia.android.weixin.ui.frg;

/**
 * 文章广场-热门
 */
public class SquareHotFragment extends SquareNewFragment {

    /**
     * 广场列表类型：2 热门
     */
    @Override
    int getSquareType() {
        return 2;
    }
}
