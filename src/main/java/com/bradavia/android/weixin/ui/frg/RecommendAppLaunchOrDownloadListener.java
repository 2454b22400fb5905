/*
 * Handles the recommended app's action button: if the package is installed it launches the app,
 * otherwise it starts a download tied to the given button and reports it.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.bradavia.android.weixin.dialog.AppDownloadHelper;
import com.bradavia.android.weixin.dialog.ReportHelper;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.AppUtils;

/**
 * 文件描述：App启动或下载监听器
 */
class RecommendAppLaunchOrDownloadListener implements View.OnClickListener {

    final RecommendArticleListFragment fragment;
    /**
     * The button handed to AppDownloadHelper together with the app item.
     */
    final Button button;

    RecommendAppLaunchOrDownloadListener(RecommendArticleListFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        // Does nothing while detached from an activity or before the recommended app item is set.
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(fragment.appRecommendItem)) {
            return;
        }

        if (AppUtils.isInstalled(activity, fragment.appRecommendItem.getPkgname())) {
            //启动已安装的App
            AppUtils.launch(activity, fragment.appRecommendItem.getPkgname());
        } else {
            //下载App
            AppDownloadHelper.download(activity, fragment.appRecommendItem, button);

            //埋点
            String id = String.valueOf(fragment.appRecommendItem.getId());
            // Only downloads are reported; launching an installed app sends no record.
            ReportHelper.record(id, 0);
            ReportHelper.report(id);
        }
    }
}
