package com.bradavia.android.weixin.ui.frg;

/**
 * QR助手：内置浏览器打开参数 KEY_WEB_URL 的页面
 */
public class QRHelperFragment extends CommonWebViewFragment {
}
