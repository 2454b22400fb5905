/*
 * Update-check callback that shows the library's standard update dialog on MainActivity. It does
 * so only when the status is 0, a response is present and the activity is not finishing; every
 * other result does nothing.
 */
package com.bradavia.android.weixin.ui.act;

import com.tandy.android.fw2.utils.CheckUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 启动时的普通更新检查：有新版本时弹出更新对话框，其它结果不提示
 */
class UpdateCheckListener implements UmengUpdateListener {
    final MainActivity activity;

    UpdateCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        if (updateStatus == 0 && CheckUtils.isNotNull(updateInfo) && !activity.isFinishing()) {
            UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
        }
    }
}
