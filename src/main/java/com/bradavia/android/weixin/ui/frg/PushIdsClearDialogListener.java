/*
 * On dialog confirmation, wipes the pushed-article history both from the content provider and from
 * the list on screen.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;

import com.bradavia.android.weixin.cache.db.provider.contract.CacheUriContract;

/**
 * 文件描述：清除ids推送历史记录监听器
 */
class PushIdsClearDialogListener implements DialogInterface.OnClickListener {

    final PushIdsArticleListFragment fragment;

    PushIdsClearDialogListener(PushIdsArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 清除ids缓存
        fragment.getActivity().getContentResolver().delete(CacheUriContract.PUSH_IDS_URI, null, null);

        //清除列表
        fragment.adapter.clear();
        // Needed after clear so the ListView redraws empty; the provider delete by itself does not
        // touch the adapter.
        fragment.adapter.notifyDataSetChanged();
    }
}
