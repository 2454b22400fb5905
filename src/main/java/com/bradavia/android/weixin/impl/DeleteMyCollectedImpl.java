/*
 * Callback run to delete the favourites the user has selected.
 */
package com.bradavia.android.weixin.impl;

/**
 * 删除选中的收藏
 */
public interface DeleteMyCollectedImpl {

    void onDeleteMyCollectedOperate();
}
