/*
 * Renders the article HTML, taken from the parcelable argument, in a WebView. loadContent collects
 * image URLs with a regex and wraps the content in a page with day or night colours. The page's
 * script attaches click handlers that call openImage through the imagelistener bridge, which opens
 * the image viewer with the collected URL list and the clicked index. A night mode change rebuilds
 * the page, and a font size type maps to a text zoom. The share icon is decoded from the first
 * image found in the cache, and the WebView is destroyed with the view.
 */
package com.bradavia.android.weixin.ui.frg;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.impl.ArticleDetailContentImpl;
import com.bradavia.android.weixin.request.ImageCacheManager;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 * desc   : 文章详情 正文：在WebView中显示文章的HTML内容，点击图片打开大图浏览
 * </pre>
 */
public class ArticleDetailContentFragment extends BaseFragment implements ArticleDetailContentImpl {
	/**
	 * 字号类型对应的缩放比例：小、中、大、特大
	 */
	private static final int[] TEXT_ZOOMS = { 85, 100, 115, 130 };
	/**
	 * Group 1 captures a quoted src value of an img tag, matched case-insensitively.
	 */
	private static final Pattern IMAGE_PATTERN = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

	private ArticleDetailDataRespEntity articleDetail;
	private WebView webView;
	/**
	 * 正文中的图片地址，按出现顺序
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (CheckUtils.isNotNull(args)) {
			articleDetail = args.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_article_detail_content, container, false);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webView = (WebView) view.findViewById(R.id.web_article_detail_content);
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes this fragment to page scripts under the name imagelistener; only methods marked
		// @JavascriptInterface are callable from them.
		webView.addJavascriptInterface(this, "imagelistener");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				UrlNavigator.openUrl(getActivity(), url);
				return true;
			}
		});
		// Without an article the WebView stays blank.
		if (CheckUtils.isNotNull(articleDetail)) {
			loadContent();
		}
	}

	/**
	 * 载入正文，图片点击交给imagelistener
	 */
	private void loadContent() {
		String content = CheckUtils.isEmpty(articleDetail.getContent()) ? "" : articleDetail.getContent();
		// Cleared before matching, so rebuilding the page for night mode does not duplicate URLs.
		imageUrls.clear();
		Matcher matcher = IMAGE_PATTERN.matcher(content);
		while (matcher.find()) {
			imageUrls.add(matcher.group(1));
		}
		// The colours are baked into the page's style, which is why changeNightMode has to reload
		// the whole page.
		boolean night = NightModeHelper.isNightMode();
		String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/><style>body{background:"
				+ (night ? "#222222;color:#8D8D8D" : "#FFFFFF;color:#333333")
				+ ";word-wrap:break-word}img{max-width:100%;height:auto}</style></head><body>" + content
				+ "<script>var imgs=document.getElementsByTagName('img');for(var i=0;i<imgs.length;i++){"
				+ "(function(n){imgs[n].onclick=function(){window.imagelistener.openImage(n);};})(i);}</script></body></html>";
		// Both imageUrls and the script's index follow document order, and openImage uses the
		// index as a position in imageUrls.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	/**
	 * 正文图片点击，由网页脚本调用
	 */
	@JavascriptInterface
	public void openImage(final int index) {
		// Bridge calls arrive on a WebView background thread, so the viewer is opened via
		// runOnUiThread.
		if (!isFragmentPageReady()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UrlNavigator.openImageShow(getActivity(), imageUrls, String.valueOf(index));
			}
		});
	}

	@Override
	public void changeNightMode() {
		if (CheckUtils.isNotNull(webView) && CheckUtils.isNotNull(articleDetail)) {
			loadContent();
		}
	}

	@Override
	public void changeFontSize(int sizeType) {
		// Out-of-range types are ignored; for example, type 2 sets the zoom to 115 percent.
		if (CheckUtils.isNotNull(webView) && sizeType >= 0 && sizeType < TEXT_ZOOMS.length) {
			webView.getSettings().setTextZoom(TEXT_ZOOMS[sizeType]);
		}
	}

	@Override
	public Bitmap obtainShareIcon() {
		for (String url : imageUrls) {
			String path = ImageCacheManager.getInstance().getCachePath(url);
			if (CheckUtils.isNotEmpty(path) && new File(path).exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 4 decodes at a quarter of the width and height, so 800x600
				// becomes 200x150.
				options.inSampleSize = 4;
				return BitmapFactory.decodeFile(path, options);
			}
		}
		// Returns null when no image URL has an existing cached file.
		return null;
	}

	@Override
	public void onDestroyView() {
		if (CheckUtils.isNotNull(webView)) {
			// Destroying the WebView releases its resources together with the view.
			webView.destroy();
		}
		super.onDestroyView();
	}
}
