/*
 * Shows one account: a list header with logo, name, description, subscribe button and a row of
 * suggested accounts, above a paged list of its articles with pull-to-refresh and load-more.
 * Opening the screen fires the detail request and the first article-page request together. All
 * replies, including subscribe and unsubscribe, come back to onResponse and are split by request
 * id. The detail entity is kept because share and the subscribe button both read it. Subscription
 * state is asked of MicrnoRssCache with the server's hasscribe as input, and the cache is updated
 * after a successful toggle.
 */
package com.bradavia.android.weixin.ui.frg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.RssArticleAdapter;
import com.bradavia.android.weixin.cache.MicrnoRssCache;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoDetailDataResEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.request.ImageCacheManager;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.MicrnoArticleListRequest;
import com.bradavia.android.weixin.request.api.MicrnoDetailRequest;
import com.bradavia.android.weixin.request.api.MicrnoOperateRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 微信号详情：头部（头像、名称、简介、订阅、关注、猜你喜欢）与该号的文章列表
 */
public class MicrnoArticleListFragment extends MultiStateFragment {
	/**
	 * 文章页码，0为第一页
	 */
	int page = 0;
	/**
	 * 微信号id
	 */
	int accountKey;
	/**
	 * Read from KEY_SYSTEM_MICRNO_ID and sent only with the detail request.
	 */
	private int systemId;
	/**
	 * Null until a detail reply arrives. Until then share returns early and the subscribe button
	 * passes hasscribe 0.
	 */
	MicrnoDetailDataResEntity detail;

	private SwipeRefreshLayout refreshLayout;
	private LoadMoreListView listView;
	private RssArticleAdapter adapter;
	private View headerView;
	/**
	 * Created at field initialization, so the same instance serves every view it is bound to.
	 */
	private View.OnClickListener clickListener = new MicrnoArticleListClickListener(this);
	/**
	 * Separate listener for the suggested-account chips, which carry their MicrnoItemResEntity as
	 * tag.
	 */
	private View.OnClickListener guessClickListener = new MicrnoItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (CheckUtils.isNotNull(getArguments())) {
			// Missing keys read as 0.
			accountKey = getArguments().getInt("KEY_MICRONO_ID");
			systemId = getArguments().getInt("KEY_SYSTEM_MICRNO_ID");
		}
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_microno_article_list, null, false);
	}

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_microno_article_list_title;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.imb_microno_article_list_back).setOnClickListener(clickListener);
		view.findViewById(R.id.imb_microno_article_list_share).setOnClickListener(clickListener);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		listView.initLoadMore();
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_microno_article_list_head, listView, false);
		headerView.findViewById(R.id.txv_wxaccount_article_list_rss).setOnClickListener(clickListener);
		headerView.findViewById(R.id.btn_microno_detail_follow).setOnClickListener(clickListener);
		// The header is added before setAdapter, because on older Android versions addHeaderView
		// after setAdapter throws. Passing false makes the header not selectable.
		listView.addHeaderView(headerView, null, false);
		adapter = new RssArticleAdapter(getActivity());
		listView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(new MicrnoRefreshListener(this));
		listView.setLoadMoreListener(new MicrnoLoadMoreListener(this));
		// The two requests are independent, and either reply may arrive first.
		loadDetail();
		loadArticles();
	}

	@Override
	public void retry() {
		// Retry restarts the article list at the first page and reloads the header as well.
		page = 0;
		loadDetail();
		loadArticles();
	}

	private void loadDetail() {
		new RequestBuilder().setRequest(new MicrnoDetailRequest(accountKey, systemId))
				.setType(new MicrnoDetailTypeToken(this).getType()).setListener(this).execute();
	}

	final void loadArticles() {
		new RequestBuilder().setRequest(new MicrnoArticleListRequest(accountKey, page))
				.setType(new MicrnoArticleListTypeToken(this).getType()).setListener(this).execute();
	}

	/**
	 * 订阅或取消订阅
	 */
	final void doRss(int operateType) {
		// The dialog is dismissed in handleRssResult when the reply arrives.
		LoadingDialog.show(getActivity());
		// No type token is set, because the reply is read only for its code, success flag, message
		// and score.
		new RequestBuilder().setRequest(new MicrnoOperateRequest(operateType, accountKey)).setListener(this).execute();
	}

	/**
	 * 分享微信号，图标取已缓存的头像
	 */
	final void share() {
		// Without a detail there is nothing to share, so the call returns.
		if (!isFragmentPageReady() || CheckUtils.isNull(detail)) {
			return;
		}
		// The icon stays null when there is no logo url or no cached file. The share dialog still
		// opens without it.
		Bitmap icon = null;
		if (CheckUtils.isNotEmpty(detail.getLogourl())) {
			String path = ImageCacheManager.getInstance().getCachePath(detail.getLogourl());
			if (CheckUtils.isNotEmpty(path)) {
				icon = BitmapFactory.decodeFile(path);
			}
		}
		ShareEntity.ShareEntityBuilder builder = new ShareEntity.ShareEntityBuilder();
		builder.withShareType(3).withShareId(detail.getWxuserid()).withTitle(detail.getWxalias())
				.withShareUrl(detail.getShareurl()).withIcon(icon);
		Bundle bundle = new Bundle();
		bundle.putParcelable("KEY_SHARE_ENTITY", builder.build());
		DialogFragment dialogFragment = (DialogFragment) Fragment.instantiate(getActivity(),
				DialogArticleDetailShareFragment.class.getName(), bundle);
		dialogFragment.show(getChildFragmentManager(), DialogArticleDetailShareFragment.class.getName());
	}

	@Override
	public void onResponse(int requestId, String rawBody, RespondEntity resp, Object loadedData, VolleyError error, Object... params) {
		if (!isFragmentPageReady()) {
			return;
		}
		switch (requestId) {
		case 1105:
			// A failed or empty detail reply leaves the header unchanged and shows no error view.
			// Only the article reply decides that.
			if (resp.isSuccess() && CheckUtils.isNotNull(loadedData)) {
				showDetail((MicrnoDetailDataResEntity) loadedData);
			}
			break;
		case 1106:
			showArticles(resp, loadedData);
			break;
		case 1208:
			handleRssResult(resp);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void showArticles(RespondEntity resp, Object loadedData) {
		// Both the refresh spinner and the load-more footer stop on any article reply, since
		// either gesture may have started it.
		refreshLayout.setRefreshing(false);
		listView.stopLoadMore();
		if (!resp.isSuccess() || CheckUtils.isNull(loadedData)) {
			// 加载失败的页下次加载更多时重新请求
			if (page > 0) {
				page--;
				// A failed later page only shows a toast, and the items already listed stay.
				ToastHelper.show(getActivity(), getString(R.string.label_network_error));
			} else if (adapter.getCount() == 0) {
				// A failed first page shows the error view only while nothing is listed. After a
				// failed pull-to-refresh, the old list stays.
				showErroView();
			}
			return;
		}
		List<ArticleItemContaierRespEntity> articles = (List<ArticleItemContaierRespEntity>) loadedData;
		// Page 0 replaces the list, so a refresh drops appended pages. Later pages append.
		if (page == 0) {
			adapter.refresh(articles);
		} else {
			adapter.add(articles);
		}
		// With 10 items held and a total of 10, further loading is disabled; a total of 25 keeps
		// it on.
		listView.setPullLoadEnable(adapter.getCount() < resp.getTotal());
		// Content is shown even when the first page is empty.
		showContentView();
	}

	private void showDetail(MicrnoDetailDataResEntity entity) {
		// Stored first so updateRssButton below reads the new hasscribe.
		detail = entity;
		((TextView) getView().findViewById(R.id.txv_microno_article_list_title)).setText(entity.getWxalias());
		((TextView) headerView.findViewById(R.id.txv_microno_name)).setText(entity.getWxalias());
		((TextView) headerView.findViewById(R.id.txv_microno_desc)).setText(entity.getDescription());
		ImageView logo = (ImageView) headerView.findViewById(R.id.imv_microno_logo);
		if (CheckUtils.isNotEmpty(entity.getLogourl())) {
			// The logo is drawn only when image loading is enabled, but it is cached below either
			// way, so share can find an icon.
			if (AdImageHelper.isImageLoadEnabled()) {
				Picasso.with(getActivity()).load(entity.getLogourl()).placeholder(R.drawable.ic_avatar).into(logo);
			}
			// 预先缓存头像，分享时作图标
			ImageCacheManager.getInstance().loadImage(entity.getLogourl(), new MicrnoImageLoadListener(this));
		}
		updateRssButton();
		// 猜你喜欢
		LinearLayout guessContainer = (LinearLayout) headerView.findViewById(R.id.lin_microno_guess);
		// Clearing first keeps suggestions from piling up when retry reloads the detail.
		guessContainer.removeAllViews();
		List<MicrnoItemResEntity> guessList = entity.getGuesslist();
		if (CheckUtils.isNotEmpty(guessList)) {
			for (MicrnoItemResEntity item : guessList) {
				TextView guessView = (TextView) LayoutInflater.from(getActivity())
						.inflate(R.layout.item_microno_guess, guessContainer, false);
				guessView.setText(item.getWxalias());
				// The tag carries the entity for guessClickListener.
				guessView.setTag(item);
				guessView.setOnClickListener(guessClickListener);
				guessContainer.addView(guessView);
			}
		}
		// The whole suggestion block hides when no chip was added, which covers a null or empty
		// list.
		headerView.findViewById(R.id.lin_microno_guess_container)
				.setVisibility(guessContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private void updateRssButton() {
		TextView rssView = (TextView) headerView.findViewById(R.id.txv_wxaccount_article_list_rss);
		// With no detail yet, 0 is passed as the server's subscribe flag.
		int hasscribe = CheckUtils.isNull(detail) ? 0 : detail.getHasscribe();
		boolean subscribed = MicrnoRssCache.getInstance().isSubscribed(accountKey, hasscribe);
		rssView.setSelected(subscribed);
		// The selected state and the label are set from the same flag, so they always agree.
		rssView.setText(subscribed ? R.string.label_microno_rss_done : R.string.label_microno_rss_add);
	}

	private void handleRssResult(RespondEntity resp) {
		// The dialog opened in doRss is closed before any branch, including the login redirect.
		LoadingDialog.dismiss();
		FragmentActivity aty = getActivity();
		// Code 300 opens login and leaves the cache and button unchanged.
		if (300 == resp.getCode()) {
			UrlNavigator.openLogin(aty);
			return;
		}
		MicrnoRssCache cache = MicrnoRssCache.getInstance();
		// The state read before the reply picks which message pair is shown and which way the
		// cache flips.
		boolean wasSubscribed = cache.isSubscribed(accountKey, CheckUtils.isNull(detail) ? 0 : detail.getHasscribe());
		if (!resp.isSuccess()) {
			ToastHelper.show(aty, R.drawable.ic_toast_fail, EventTracker.getRespondMessage(aty,
					wasSubscribed ? R.string.hint_my_rss_fail : R.string.hint_add_rss_fail, resp));
			return;
		}
		ToastHelper.show(aty, R.drawable.ic_toast_success, EventTracker.getRespondMessage(aty,
				wasSubscribed ? R.string.hint_my_rss_success : R.string.hint_add_rss_success, resp));
		if (CheckUtils.isNotNull(resp.getScore())) {
			IntegralHelper.showScore(aty, resp.getScore());
		}
		// Flips the cached flag to 1 after subscribing or 0 after unsubscribing. The button is
		// then redrawn from it.
		cache.setSubscribed(accountKey, wasSubscribed ? 0 : 1);
		updateRssButton();
	}
}
