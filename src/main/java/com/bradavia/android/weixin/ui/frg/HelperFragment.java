package com.bradavia.android.weixin.ui.frg;

/**
 * 帮助页：内置浏览器打开参数 KEY_WEB_URL 的页面
 */
public class HelperFragment extends CommonWebViewFragment {
}
