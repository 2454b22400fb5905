/*
 * Toolbar handler for the common web view page that maps the cancel, refresh, back and forward
 * buttons to fragment calls. Back and forward check the history first and show a toast at either
 * end.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * 点击监听
 */
class CommonWebViewClickListener implements View.OnClickListener {
    final CommonWebViewFragment fragment;

    CommonWebViewClickListener(CommonWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_common_web_cancel:
                fragment.finish();
                break;
            case R.id.imb_common_web_refresh:
                // 重新访问当前页面
                fragment.retry();
                break;
            case R.id.imb_common_web_back:
                // 回退
                if (fragment.canGoBack()) {
                    fragment.goBack();
                } else {
                    // 提示前面是最后页了
                    ToastUtils.show("已经是最后一页了！");
                }
                break;
            case R.id.imb_common_web_ahead:
                // 前进
                if (fragment.canGoForward()) {
                    fragment.goForward();
                } else {
                    // 提示前面是最新页面了
                    ToastUtils.show("已经是最前页了！");
                }
                break;
            default:
                break;
        }
    }
}
