/*
 * Opens the recommended app's detail page from the recommendation card and reports the click.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bradavia.android.weixin.dialog.ReportHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文件描述：App推荐详情点击监听器
 */
class RecommendAppDownloadClickListener implements View.OnClickListener {

    final RecommendArticleListFragment fragment;

    RecommendAppDownloadClickListener(RecommendArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        // Skips everything when the fragment is detached or no recommended app has loaded yet.
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(fragment.appRecommendItem)) {
            return;
        }

        //跳转页面
        UrlNavigator.openAppRecommendDetail(activity, fragment.appRecommendId);

        //埋点
        String id = String.valueOf(fragment.appRecommendItem.getId());
        // Records and then reports the click under the item's own id, while navigation above uses
        // fragment.appRecommendId.
        ReportHelper.record(id, 0);
        ReportHelper.report(id);
    }
}
