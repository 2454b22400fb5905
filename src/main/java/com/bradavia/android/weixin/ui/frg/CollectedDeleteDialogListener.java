/*
 * Dialog listener for confirming deletion of collected articles: on the confirm choice it shows a
 * loading dialog, asks the fragment to run the collect operation with argument 0, and records an
 * event.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;

/** 确认删除 */
class CollectedDeleteDialogListener implements DialogInterface.OnClickListener {
    final MyCollectedArticleListFragment fragment;

    CollectedDeleteDialogListener(MyCollectedArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only a which value equal to the ok button's id acts; any other value, such as a
            // cancel choice, reaches the no-op default.
            case (R.id.btn_dialog_ok): {
                LoadingDialog.show(fragment.getActivity());
                fragment.doCollect(0);// 删除文章
                EventTracker.onEvent(R.string.event_type_fav, R.string.event_name_fav_pager_delete);
                break;
            }
            default: {
                break;
            }
        }
    }
}
