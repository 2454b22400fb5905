/*
 * Shows a web page in a WebView with a title bar and cancel, refresh, back and forward buttons.
 * onViewCreated reads the URL and optional title from the arguments, turns on JavaScript and DOM
 * storage, and either loads the page or shows the empty view. The click listener calls back into
 * the navigation methods and retry. The web client sends some links to in-app navigation and can
 * copy the page title into the bar. onDestroyView destroys the WebView and clears the field, which
 * retry and goBack check before use.
 */
package com.bradavia.android.weixin.ui.frg;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 内置浏览器：参数 KEY_WEB_URL（页面）、KEY_WEB_TITLE（标题，可空）
 */
public class CommonWebViewFragment extends MultiStateFragment {

    private WebView webView;
    private TextView titleView;
    /**
     * The starting URL; retry falls back to it when the WebView has no current URL.
     */
    private String webUrl;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_common_web, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String title = null;
        if (CheckUtils.isNotNull(args)) {
            webUrl = args.getString("KEY_WEB_URL");
            title = args.getString("KEY_WEB_TITLE");
        }
        titleView = (TextView) view.findViewById(R.id.txv_common_web_title);
        // A null title leaves the bar empty until onPageFinished fills it.
        titleView.setText(title);

        View.OnClickListener clickListener = new CommonWebViewClickListener(this);
        view.findViewById(R.id.imb_common_web_cancel).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_common_web_refresh).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_common_web_back).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_common_web_ahead).setOnClickListener(clickListener);

        webView = (WebView) view.findViewById(R.id.web_common);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The page title is used only when no title argument was given.
        webView.setWebViewClient(new CommonWebClient(CheckUtils.isEmpty(title)));

        if (CheckUtils.isEmpty(webUrl)) {
            showEmptyView();
        } else {
            showContentView();
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void retry() {
        if (CheckUtils.isNotNull(webView)) {
            String url = webView.getUrl();
            // Reloads the page now shown, so a failure after navigating retries that page and not
            // the starting URL.
            webView.loadUrl(CheckUtils.isEmpty(url) ? webUrl : url);
        }
    }

    boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * 网页能后退时后退，否则按页面的默认返回处理
     */
    @Override
    public boolean goBack() {
        // Returns true when the back press was used inside the page history; otherwise the base
        // class decides.
        if (CheckUtils.isNotNull(webView) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.goBack();
    }

    boolean canGoForward() {
        return webView.canGoForward();
    }

    void goForward() {
        webView.goForward();
    }

    @Override
    public void onDestroyView() {
        if (CheckUtils.isNotNull(webView)) {
            // The WebView is destroyed along with the view, and the field is cleared so later
            // calls can tell it is gone.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * 带 jnviewcode 的链接交给应用内导航；没有标题参数时用网页标题
     */
    private class CommonWebClient extends WebViewClient {
        private final boolean usePageTitle;

        CommonWebClient(boolean usePageTitle) {
            this.usePageTitle = usePageTitle;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with a non-empty jnviewcode query parameter open through UrlNavigator and are
            // not loaded here. Returning false lets the WebView load every other link itself.
            if (CheckUtils.isNotEmpty(Uri.parse(url).getQueryParameter("jnviewcode"))) {
                UrlNavigator.openUrl(getActivity(), url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each page load, so the bar follows the title of every page visited.
            if (usePageTitle && CheckUtils.isNotNull(titleView)) {
                titleView.setText(view.getTitle());
            }
        }
    }
}
