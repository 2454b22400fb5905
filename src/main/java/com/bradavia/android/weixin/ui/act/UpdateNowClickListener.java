/*
 * Dialog button handler that keeps the activity and the update response. A click opens
 * response.path in an external browser, then finishes MainActivity so the running version closes.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.DialogInterface;

import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.umeng.update.UpdateResponse;

/**
 * 强制更新的“立即更新”：用浏览器下载新版本，并关闭旧版本
 */
class UpdateNowClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final UpdateResponse response;

    UpdateNowClickListener(MainActivity activity, UpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UrlNavigator.openExternalBrowser(activity, response.path);
        activity.finish();
    }
}
