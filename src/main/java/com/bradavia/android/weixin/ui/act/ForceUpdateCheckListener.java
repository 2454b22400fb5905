/*
 * Update-check callback that asks MainActivity to show its forced-update dialog with the response.
 * It does so only when the status is 0 and the activity is not finishing.
 */
package com.bradavia.android.weixin.ui.act;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 强制更新检查：有新版本时弹出不可取消的更新对话框
 */
class ForceUpdateCheckListener implements UmengUpdateListener {
    final MainActivity activity;

    ForceUpdateCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        if (updateStatus == 0 && !activity.isFinishing()) {
            activity.showForceUpdateDialog(updateInfo);
        }
    }
}
