/*
 * Shows the recommended article feed as a pull-to-refresh, load-more list with up to three header
 * views: a search box, a rotating banner ad and an app recommendation card. When the view is
 * created, cached banner data and cached article pages are read through CacheLoader, which answers
 * in onCacheResult. Network requests built with RequestBuilder answer in onResponse, which routes
 * each reply by request id to a parser. Each network article page is saved under a numbered cache
 * key, and the ordered list of page numbers is stored in preferences so that a later start can
 * rebuild the feed from cache. The banner auto-scrolls on a scheduled executor that runs only
 * between onResume and onPause.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.adapter.BannerPagerAdapter;
import com.bradavia.android.weixin.cache.ArticleChangeCache;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.ArticleListUtils;
import com.bradavia.android.weixin.dialog.ScrollToTopHelper;
import com.bradavia.android.weixin.download.ApkDownloadManager;
import com.bradavia.android.weixin.download.DownloadStateListener;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendDetailDataResEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.entity.resp.ArticlePosition;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.entity.resp.BannerResEntity;
import com.bradavia.android.weixin.entity.resp.RssArticleChangeEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.impl.OnClickRefreshImpl;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.position.ArticlePositionHelper;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.AppDetailRequest;
import com.bradavia.android.weixin.request.api.ArticleListRequest;
import com.bradavia.android.weixin.request.api.BannerRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.toast.ArticleListPageUtil;
import com.bradavia.android.weixin.widget.InnerViewPager;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendArticleListFragment extends MultiStateFragment implements CacheCallBackImpl,OnClickRefreshImpl
{
    /**
     * Prefix of the cache keys for article pages. The page number is appended, for example prefix
     * + "3", and onCacheResult recognizes any such key with startsWith.
     */
    private static final String KEY_RECOMMEND_ARTICLE_LIST = "KEY_RECOMMEND_ARTICLE_LIST";

    /**
     * Preference key holding the comma-separated page numbers in display order, for example
     * "4,0,1". An empty value makes restoreCachedPages fetch page 0 from the network.
     */
    private static final String KEY_RECOMMEND_ARTICLE_ArticleListCache_PAGE_INDEX = "KEY_RECOMMEND_ARTICLE_ArticleListCache_PAGE_INDEX";

    /**
     * Banner request type for the app recommendation. It is also used as the request tag, so
     * onResponse can tell this reply apart from the ad wheel reply, which is tagged 1.
     */
    private static final int RECOMMEND_APP = 7;

    private SwipeRefreshLayout refreshLayout;

    private View searchHeaderView;

    private View adWheelView;

    LoadMoreListView listView;

    ArticleListAdapter articleAdapter;

    CardView appRecommendCard;

    TextView adTitleView;

    InnerViewPager adViewPager;

    private LinearLayout adIndicatorLayout;

    /**
     * Filled by bindAppRecommendDetail from the detail reply. appRecommendId is set first by
     * showAppRecommend from the banner's id parameter.
     */
    AppRecommendItemResEntity appRecommendItem;

    int appRecommendId;

    /**
     * Non-null only while auto-scroll is running. startBannerAutoScroll checks for null so that a
     * second executor is never started.
     */
    private ScheduledExecutorService bannerScheduler;

    private ArticleDetailImgReceiver articleDetailReceiver;

    /**
     * Page number of the current request. New page cache numbers are computed as cachedPageCount +
     * pageOffset. retry resets it to 0.
     */
    int pageOffset = 0;

    /**
     * Index into cachedPageIndexes that picks which cached page restoreCachedPages loads. The save
     * rules for load-more in parseArticleList also read it.
     */
    int cachePageIndex = 0;

    /**
     * Number of page numbers restored from preferences. It offsets new cache numbers so they do
     * not reuse restored ones: with 3 restored pages and pageOffset 1, the new page is saved as 4.
     */
    int cachedPageCount = 0;

    /**
     * True while the ad wheel header is detached from the list. countHeaderViews relies on it to
     * skip that header, and the show and hide paths use it so the header is never added twice.
     */
    boolean appHeaderHidden = false;

    /**
     * Page numbers parsed from the stored preference string. Entries that fail to parse are
     * dropped.
     */
    List<Integer> cachedPageIndexes = new ArrayList<>();

    /**
     * Page order that is written back to preferences. Refreshes from the top push to the front and
     * load-more pushes to the back, so the stored order matches the list order.
     */
    private LinkedList<Integer> pageIndexes = new LinkedList<Integer>();

    /**
     * List handed to BannerPagerAdapter. parseBannerList refills it in place, and
     * showPageIndicator and the title lookups read its size.
     */
    List<BannerItemResEntity> bannerItems = new ArrayList<>();

    /**
     * Selects how parseArticleList applies a page. When true, the page replaces the list and the
     * list scrolls to the top; when false, the page is appended.
     */
    boolean loadFromTop = true;

    /**
     * Set to false when state is saved while an adapter exists, and read back in onViewCreated
     * (default true). onResume passes it to the adapter as its restored flag.
     */
    private boolean isStateValid = true;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    private LoadMoreListView.OnLoadMoreListener loadMoreListener;

    private ViewPager.OnPageChangeListener bannerPageListener;

    private DownloadStateListener downloadListener;

    private VideoChangeReceiver videoChangeReceiver;

    private RssCountReceiver rssCountReceiver;

    /**
     * Each listener is created once, so the same instance that is registered can later be removed.
     * The download listener in particular must be the same object in onCreate and onDestroy.
     */
    public RecommendArticleListFragment()
    {
        this.refreshListener = new RecommendArticleRefreshListener(this);
        this.loadMoreListener = new RecommendArticleLoadMoreListener(this);
        this.bannerPageListener = new RecommendBannerPageChangeListener(this);
        this.downloadListener = new RecommendAppDownloadStateListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Paired with removeListener and the unregister calls in onDestroy. These registrations
        // last for the whole fragment, not for each view.
        ApkDownloadManager.getInstance().addListener(this.downloadListener);
        IntentFilter videoChangeFilter = new IntentFilter();
        videoChangeFilter.addAction("ACTION_VIDEO_CHANGED");
        videoChangeReceiver = new VideoChangeReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(videoChangeReceiver, videoChangeFilter);
        rssCountReceiver = new RssCountReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(rssCountReceiver, new IntentFilter("RSS_COUNT_CHANGE"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Writes the "STATE" flag only when an adapter exists. onViewCreated reads it back after
        // recreation.
        if(outState != null)
        {
            if(CheckUtils.isNotNull(articleAdapter))
            {
                this.isStateValid = false;
                outState.putBoolean("STATE", this.isStateValid);
            }
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Pushes the restored flag to the adapter and redraws it.
        if(CheckUtils.isNotNull(this.articleAdapter))
        {
            this.articleAdapter.setRestored(this.isStateValid);
            this.articleAdapter.notifyDataSetChanged();
        }

        // Auto-scroll is restarted here because onPause shuts the executor down.
        startBannerAutoScroll();
        // Keeps the ad header in step with the current ad setting. Each branch flips
        // appHeaderHidden so that it always matches whether the header is attached.
        if(!AdImageHelper.isAdEnabled())
        {
            listView.removeHeaderView(adWheelView);
            appHeaderHidden = true;
        }
        else if(appHeaderHidden)
        {
            listView.addHeaderView(adWheelView);
            appHeaderHidden = false;
        }
    }

    @Override
    public void onPause()
    {
        // Stops the banner timer so no page flips are posted while the fragment is not visible.
        stopBannerAutoScroll();
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        // Paired with the registration in onViewCreated. A new receiver is created for each view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(articleDetailReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        ApkDownloadManager.getInstance().removeListener(this.downloadListener);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(videoChangeReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(rssCountReceiver);
        // Releases any video players started from video items in the list.
        com.jcvideoplayer_lib.VideoPlayerManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.view_refresh_listview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        if(savedInstanceState != null)
        {
            // Restores the flag before initViews and the cache loads run. It defaults to true when
            // the key is absent.
            this.isStateValid = savedInstanceState.getBoolean("STATE", true);
        }

        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // 加载广告缓存
        CacheLoader.load(getActivity(), "KEY_RECOMMEND_ARTICLE_LIST_WHEEL_AD", this);
        // 加载文章列表缓存
        restoreCachedPages();
        // 加载APP推荐信息
        if(PreferenceUtils.getInstance().getBoolean("IS_SHOW_WECHAT_APP_RECOMMEND", false))
        {
            // When the preference is set, the card is detached and nulled, so countHeaderViews and
            // removeAppRecommendCard skip it. Otherwise the recommendation is requested from the
            // network.
            if(CheckUtils.isNotNull(appRecommendCard))
            {
                listView.removeHeaderView(appRecommendCard);
                appRecommendCard = null;
            }
        }
        else
        {
            loadAppRecommend();
        }

        // Registered for each created view and unregistered in onDestroyView.
        articleDetailReceiver = new ArticleDetailImgReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("ACTION_ARTICLEDETAIL_IMG_REPLACE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(articleDetailReceiver, mIntentFilter);

        listView.setOnScrollListener(new RecommendArticleScrollListener(this));
    }

    /**
     * Receives CacheLoader results. The banner key parses the cached ads and then asks the network
     * for fresh ones. For an article page key there are three cases. Empty data while the list is
     * empty clears the page-index preference and calls restoreCachedPages again, which now fetches
     * page 0. A true isFileValid drops all cached page bookkeeping and fetches pageOffset from the
     * network. Any other data is parsed as cached data, which is neither saved again nor written
     * to the index preference.
     */
    @Override
    public void onCacheResult(String data, String key, boolean isFileValid)
    {
        // 广告缓存
        if("KEY_RECOMMEND_ARTICLE_LIST_WHEEL_AD".equals(key))
        {
            parseBannerList(data, true);
            loadBannerAd();
        }
        else if(key.startsWith(KEY_RECOMMEND_ARTICLE_LIST))
        {
            if(CheckUtils.isEmpty(data) && articleAdapter.getCount() == 0)
            {
                PreferenceUtils.getInstance().putString(KEY_RECOMMEND_ARTICLE_ArticleListCache_PAGE_INDEX,
                                                        "");
                restoreCachedPages();
            }
            else if(isFileValid)
            {
                cachedPageIndexes.clear();
                pageIndexes.clear();
                cachedPageCount = 0;
                PreferenceUtils
                        .getInstance()
                        .putString(KEY_RECOMMEND_ARTICLE_ArticleListCache_PAGE_INDEX,
                                   "");
                loadPage(pageOffset);
            }
            else
            {
                showLoadResult(parseArticleList(data, true));
            }
        }
    }

    /**
     * 日夜间切换后刷新列表
     */
    @Override
    protected void onThemeChanged()
    {
        super.onThemeChanged();
        articleAdapter.notifyDataSetChanged();
    }

    /**
     * Starts over from the first page and also reloads the banner.
     */
    @Override
    public void retry()
    {
        loadBannerAd();
        pageOffset = 0;
        loadPage(pageOffset);
    }

    /**
     * Routes network replies by request id: 1027 carries an article page, 1303 the app detail and
     * 1304 a banner list. For 1304 the first tag, set in loadBannerAd or loadAppRecommend, picks
     * the branch. Missing tags give -1, which is ignored.
     */
    @Override
    public void onResponse(int requestId, String data, RespondEntity status, Object response, VolleyError exception,
                           Object... tags)
    {
        // 页面已销毁（如滑出屏幕外）时不再处理
        if(!isFragmentPageReady())
        {
            return;
        }
        switch(requestId)
        {
            case 1027:
                showLoadResult(parseArticleList(data, false));
                break;

            case 1303:
                if(!bindAppRecommendDetail(response))
                {
                    removeAppRecommendCard();
                }
                break;

            case 1304:
                int bannerType = CheckUtils.isEmpty(tags) ? -1 : Integer.class.cast(tags[0]);
                switch(bannerType) // 根据TYPE参数分类处理Banner数据
                {
                    case 1:
                        // A failed network banner parse removes the banner cache, so the next
                        // start does not show those cached ads again.
                        if(!parseBannerList(data, false))
                        {
                            CacheLoader.remove(getActivity(), "KEY_RECOMMEND_ARTICLE_LIST_WHEEL_AD");
                        }
                        break;

                    case RECOMMEND_APP:
                        // If the recommendation cannot be read, the empty card is detached from
                        // the list.
                        if(!showAppRecommend(response))
                        {
                            removeAppRecommendCard();
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Headers are added in the order search, ad wheel, app card before setAdapter, which older
     * ListView versions require. countHeaderViews assumes this same order.
     */
    private void initViews(View rootView)
    {
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swl_refresh);
        listView = (LoadMoreListView)rootView.findViewById(R.id.lsv_load_more);

        listView.setDivider(null);
        searchHeaderView = createSearchHeader();
        if(CheckUtils.isNotNull(searchHeaderView))
        {
            listView.addHeaderView(searchHeaderView);
        }

        adWheelView = createAdWheelHeader();
        if(CheckUtils.isNotNull(adWheelView))
        {
            listView.addHeaderView(adWheelView);
        }

        if(AdImageHelper.isAdEnabled())
        {
            appHeaderHidden = false;
        }
        appRecommendCard = createAppRecommendCard();
        if(CheckUtils.isNotNull(appRecommendCard))
        {
            // Clears the background of the included layout inside the card.
            appRecommendCard.findViewById(R.id.inc_recommend_app).setBackgroundDrawable(null);
            listView.addHeaderView(appRecommendCard);
        }

        articleAdapter = new ArticleListAdapter(getActivity(), this);
        listView.setAdapter(articleAdapter);
        articleAdapter.setVideoEnabled(true);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView.setLoadMoreListener(loadMoreListener);
        // Adds a back-to-top control tied to the refresh layout and the list.
        ScrollToTopHelper.addBackTopButton(getActivity(), refreshLayout, listView, "");
    }

    /**
     * Returns null when there is no activity; initViews adds the header only when one is returned.
     * Inflating against listView without attaching gives the view list layout params.
     */
    private View createSearchHeader()
    {
        View view = null;

        if(!CheckUtils.isEmpty(getActivity()))
        {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.view_recommend_search_head, listView, false);
            view.findViewById(R.id.edt_article_list_search).setOnClickListener(new RecommendSearchClickListener(this));
        }

        return view;
    }

    /**
     * Keeps references to the pager, title and indicator container, which parseBannerList and
     * showPageIndicator fill later. A global layout listener is attached to the inflated view.
     */
    private View createAdWheelHeader()
    {
        View view = null;

        if(!CheckUtils.isEmpty(getActivity()))
        {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.view_ad_wheel, listView, false);
            adViewPager = (InnerViewPager)view.findViewById(R.id.vip_ad_recommend_wheel);
            adTitleView = (TextView)view.findViewById(R.id.txv_ad_recommend_title);
            adIndicatorLayout = (LinearLayout)view.findViewById(R.id.lin_ad_recommend_indicator);

            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new RecommendBannerLayoutListener(this, view));
        }

        return view;
    }

    /**
     * The download button and the card body get separate click handlers. The button is passed to
     * its own listener so it can act on that button.
     */
    private CardView createAppRecommendCard()
    {
        CardView view = null;
        FragmentActivity activity = getActivity();

        if(!CheckUtils.isNull(activity))
        {
            view = (CardView)LayoutInflater.from(activity).inflate(R.layout.view_recommend_app, null);
            Button btnAppDownload = (Button)view.findViewById(R.id.imv_app_download);
            btnAppDownload.setOnClickListener(new RecommendAppLaunchOrDownloadListener(this, btnAppDownload));
            view.setOnClickListener(new RecommendAppDownloadClickListener(this));
        }

        return view;
    }

    /**
     * Rebuilds the feed from cache when possible. A stored string "2,0,1" becomes
     * cachedPageIndexes [2,0,1], which is appended to pageIndexes, and cachedPageCount becomes 3.
     * With cachePageIndex 0, only the cache key prefix + "2" is loaded, and its result arrives in
     * onCacheResult. If the string is empty, splits to nothing, or no entry parses as a number
     * (for example "x"), page 0 is requested from the network instead.
     */
    private void restoreCachedPages()
    {
        FragmentActivity activity = getActivity();

        if(!CheckUtils.isNull(activity))
        {
            String pageIndexKey = PreferenceUtils.getInstance().getString(KEY_RECOMMEND_ARTICLE_ArticleListCache_PAGE_INDEX, "");

            if(CheckUtils.isEmpty(pageIndexKey))
            {
                loadPage(0);
            }
            else
            {
                String[] indexes = pageIndexKey.split(",");
                if(CheckUtils.isEmpty(indexes))
                {
                    loadPage(0);
                }
                else
                {
                    cachedPageIndexes.clear();
                    for(int i = 0; i < indexes.length; i++)
                    {
                        try
                        {
                            cachedPageIndexes.add(Integer.parseInt(indexes[i]));
                        }
                        catch(Exception e)
                        {
                            AppLogger.error(e.toString());
                        }
                    }

                    if(CheckUtils.isEmpty(cachedPageIndexes))
                    {
                        loadPage(0);
                    }
                    else
                    {
                        pageIndexes.addAll(cachedPageIndexes);
                        cachedPageCount = cachedPageIndexes.size();
                        CacheLoader.load(activity, KEY_RECOMMEND_ARTICLE_LIST + cachedPageIndexes.get(cachePageIndex), this);
                    }
                }
            }
        }
    }

    /**
     * Does nothing without an activity. Page 0 is requested without a size argument, and every
     * other page also passes 10. Both carry the channel id from ChannelCache. The reply arrives in
     * onResponse under id 1027.
     */
    void loadPage(int pageIndex)
    {
        if(!CheckUtils.isNull(getActivity()))
        {
            new RequestBuilder()
                    .setRequest(
                            pageIndex == 0 ? new ArticleListRequest(pageIndex, ChannelCache.getInstance().getChannelId())
                                    : new ArticleListRequest(pageIndex, 10, ChannelCache.getInstance().getChannelId()))
                    .setListener(this)
                    .execute();
        }
    }

    /**
     * Tag 1 routes the reply to the ad wheel branch of onResponse. No type token is set, so
     * parseBannerList works from the raw JSON string.
     */
    final void loadBannerAd()
    {
        new RequestBuilder()
                .setRequest(new BannerRequest(1))
                .setListener(this)
                .setTag(1)
                .execute();
    }

    /**
     * The type token makes the reply object a list of BannerItemResEntity, which showAppRecommend
     * casts to that type.
     */
    private void loadAppRecommend()
    {
        new RequestBuilder()
                .setRequest(new BannerRequest(RECOMMEND_APP))
                .setType(new RecommendBannerListTypeToken(this).getType())
                .setListener(this)
                .setTag(RECOMMEND_APP)
                .execute();
    }

    /**
     * Returns the reply's "success" flag. It returns false when the fragment is not ready, the
     * data is empty or the JSON is malformed. An empty "data" array on page 0 only shows a busy
     * hint and leaves the list unchanged. Otherwise the new items are merged with the current
     * adapter items and de-duplicated before being applied by the mode chosen in loadFromTop.
     */
    private boolean parseArticleList(String data, boolean fromCache)
    {
        boolean result = false;

        if(isFragmentPageReady() && !CheckUtils.isEmpty(data))
        {
            JSONObject body = null;
            try
            {
                body = new JSONObject(data);
            }
            catch(Exception e)
            {
                AppLogger.error(e.toString());
                ArticleListPageUtil.showHint(refreshLayout, getString(R.string.hint_is_busy_now));
            }

            if(!CheckUtils.isNull(body))
            {
                result = body.optBoolean("success");
                JSONArray items = body.optJSONArray("data");

                if(CheckUtils.isEmpty(items) && pageOffset == 0)
                {
                    ArticleListPageUtil.showHint(refreshLayout, getString(R.string.hint_system_is_busy_now));
                }
                else
                {
                    List<ArticleListItemImpl> pendingList = ArticleListUtils.parseArticles(items);
                    List<ArticleListItemImpl> articles = ArticleListUtils.mergeArticles(articleAdapter.getItems(), pendingList);
                    articles = ArticleListUtils.removeDuplicates(articles);

                    if(loadFromTop)
                    {
                        if(pageOffset != 0)
                        {
                            // New item count is the merged size minus the items already shown. For
                            // example, 20 shown and 28 merged gives a hint for 8 new articles.
                            int newCount = articles.size() - articleAdapter.getCount();
                            if(newCount == 0)
                            {
                                ArticleListPageUtil.showHint(refreshLayout, getString(R.string.hint_not_find_article_recommend));
                            }
                            else
                            {
                                ArticleListPageUtil.showHint(
                                        refreshLayout,
                                        getString(R.string.hint_article_recommend_number, newCount));
                            }
                        }

                        articleAdapter.setItems(articles);
                        listView.setSelection(0);

                        // Position data is recomputed for the new list size and replaces any
                        // earlier positions.
                        ArticlePosition position = ArticlePositionHelper.calculatePosition("", articles.size());
                        if(CheckUtils.isNotNull(position))
                        {
                            articleAdapter.clearPositions();
                            articleAdapter.setPosition(position, articles.size());
                        }

                        // Saves only network data that has items, and on page 0 only if 0 is not
                        // already in pageIndexes, so a refreshed first page does not add a second
                        // entry. The page number goes to the front to match its place in the list.
                        if(!fromCache && !CheckUtils.isEmpty(items) && (pageOffset != 0 || (pageOffset == 0 && !pageIndexes.contains(pageOffset))))
                        {
                            int pageIndex = cachedPageCount + pageOffset;
                            pageIndexes.addFirst(pageIndex);
                            String cacheKey = KEY_RECOMMEND_ARTICLE_LIST + pageIndex;
                            CacheLoader.save(getActivity(), cacheKey, data);
                        }
                    }
                    else
                    {
                        // Appends the merged, de-duplicated list.
                        articleAdapter.addItems(articles);

                        // Saves network data for load-more when the cached pages have been walked
                        // past or none were restored. The page number goes to the back to match
                        // its place at the end of the list.
                        if(!fromCache && (cachePageIndex >= cachedPageCount || cachePageIndex == 0))
                        {
                            int pageIndex = cachedPageCount + pageOffset;
                            pageIndexes.addLast(pageIndex);
                            String cacheKey = KEY_RECOMMEND_ARTICLE_LIST + pageIndex;
                            CacheLoader.save(getActivity(), cacheKey, data);
                        }
                    }

                    listView.setPullLoadEnable(true);
                    // Joins pageIndexes into the preference string. For example, [4,2,0,1] becomes
                    // "4,2,0,1", the form restoreCachedPages splits on commas. Cached loads skip
                    // this so the stored order is not rewritten.
                    if(!fromCache)
                    {
                        String pageIndexs = "";
                        for(int i = 0; i < pageIndexes.size(); i++)
                        {
                            if(i == 0)
                            {
                                pageIndexs = String.valueOf(pageIndexes.get(i));
                            }
                            else
                            {
                                pageIndexs += ("," + pageIndexes.get(i));
                            }
                        }
                        PreferenceUtils.getInstance().putString(KEY_RECOMMEND_ARTICLE_ArticleListCache_PAGE_INDEX, pageIndexs);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Reads the first banner only. Its operate content is treated as a query string by prefixing a
     * fixed URL, so Uri can extract "id": content "id=42&x=1" gives 42. A missing or non-numeric
     * id throws and is caught, and the caller then detaches the card. On success the title and
     * description are shown and an app detail request is sent, whose reply (id 1303) goes to
     * bindAppRecommendDetail.
     */
    private boolean showAppRecommend(Object response)
    {
        boolean result = false;

        if(!CheckUtils.isNull(response))
        {
            List<BannerItemResEntity> appRecommends = (List<BannerItemResEntity>)response;
            if(!CheckUtils.isEmpty(appRecommends))
            {
                try
                {
                    Uri uri = Uri.parse(String.format("http://www.baidu.com?%s",
                                                      appRecommends.get(0).getOperatecontent()));
                    int appId = Integer.parseInt(uri.getQueryParameter("id"));
                    result = true;
                    appRecommendId = appId;
                    TextView tvTitle = (TextView)appRecommendCard.findViewById(R.id.imv_app_title);
                    TextView tvDesc = (TextView)appRecommendCard.findViewById(R.id.imv_app_desc);
                    tvTitle.setText(appRecommends.get(0).getTitle());
                    tvDesc.setText(appRecommends.get(0).getDescription());

                    new RequestBuilder()
                            .setRequest(new AppDetailRequest(appId))
                            .setType(new RecommendAppDetailTypeToken(this).getType())
                            .setListener(this)
                            .execute();
                }
                catch(Exception e)
                {
                    AppLogger.error(e.toString());
                }
            }
        }

        return result;
    }

    /**
     * Nulling the field makes repeated calls do nothing and removes the card from the count in
     * countHeaderViews.
     */
    private void removeAppRecommendCard()
    {
        if(!CheckUtils.isNull(appRecommendCard))
        {
            listView.removeHeaderView(appRecommendCard);
            appRecommendCard = null;
        }
    }

    /**
     * Builds the recommended app item from the detail reply, using the id kept from
     * showAppRecommend. The icon is loaded with Picasso only when a thumbnail URL exists and ads
     * are enabled; otherwise the image is cleared. The button reads "open" if the package is
     * installed and "download" if not. It returns false without an activity or a reply, and the
     * caller then detaches the card.
     */
    private boolean bindAppRecommendDetail(Object response)
    {
        boolean result = false;
        FragmentActivity activity = getActivity();

        if(!CheckUtils.isNull(activity) && !CheckUtils.isNull(response))
        {
            AppRecommendDetailDataResEntity data = (AppRecommendDetailDataResEntity)response;
            if(!CheckUtils.isNull(data))
            {
                AppRecommendItemResEntity.Builder builder = new AppRecommendItemResEntity.Builder();
                builder.setId(appRecommendId);
                builder.setPkgname(data.getPkgname());
                builder.setDownloadurl(data.getDownurl());
                builder.setIntroduction(data.getDescription());
                builder.setName(data.getName());
                builder.setThumburl(data.getIcon());
                builder.setSize(data.getSize());
                appRecommendItem = builder.getAppRecommendItemResEntity();

                Button viewAppDownload = (Button)appRecommendCard.findViewById(R.id.imv_app_download);
                ImageView ivAppIcon = (ImageView)appRecommendCard.findViewById(R.id.imv_app_icon);
                if(CheckUtils.isNotEmpty(appRecommendItem.getThumburl()) && AdImageHelper.isAdEnabled())
                {
                    com.squareup.picasso.Picasso.with(activity).load(appRecommendItem.getThumburl()).into(ivAppIcon);
                }
                else
                {
                    ivAppIcon.setImageDrawable(null);
                }

                if(AppUtils.isInstalled(activity, appRecommendItem.getPkgname()))
                {
                    viewAppDownload.setText("打开");
                }
                else
                {
                    viewAppDownload.setText("下载");
                }

                result = true;
            }
        }

        return result;
    }

    /**
     * Returns true only when the JSON parses into a non-empty banner list. On the first fill the
     * pager gets its adapter, page listener and auto-scroll. Later fills replace the items in
     * place and set a new adapter.
     */
    private boolean parseBannerList(String data, boolean fromCache)
    {
        FragmentActivity activity = getActivity();
        boolean result = false;

        if(!CheckUtils.isNull(activity) && !CheckUtils.isEmpty(data))
        {
            BannerResEntity bannerObject = JsonHelper.fromJson(data,
                                                                                new RecommendBannerTypeToken(
                                                                                        this)
                                                                                        .getType());
            if(!CheckUtils.isNull(bannerObject))
            {
                List<BannerItemResEntity> wheelData = bannerObject.getData();

                if(!CheckUtils.isEmpty(wheelData))
                {
                    if(CheckUtils.isEmpty(bannerItems))
                    {
                        bannerItems.addAll(wheelData);
                        adViewPager.setAdapter(new BannerPagerAdapter(activity, bannerItems));
                        adViewPager.setOnPageChangeListener(bannerPageListener);
                        // Starts the pager at size × 10. With 3 banners that is item 30, and 30 %
                        // 3 = 0 selects the first banner, while pages remain on both sides of it.
                        adViewPager.setCurrentItem((wheelData.size() * 10)); // 调整广告内部的Index
                        adTitleView.setText(bannerItems.get(0).getTitle());
                        startBannerAutoScroll();
                    }
                    else
                    {
                        bannerItems.clear();
                        bannerItems.addAll(wheelData);
                        adViewPager.setAdapter(new BannerPagerAdapter(activity, bannerItems));
                    }

                    // Maps the pager position to a banner with modulo, so the dot and the title
                    // follow the item on screen.
                    showPageIndicator(adViewPager.getCurrentItem() % bannerItems.size());
                    int pos = adViewPager.getCurrentItem() % bannerItems.size();
                    adTitleView.setText(bannerItems.get(pos).getTitle());

                    // Only network data is cached, so data read from the cache is not written
                    // back.
                    if(!fromCache)
                    {
                        // 将PagerBanner的数据保存到缓存中
                        CacheLoader.save(activity, "KEY_RECOMMEND_ARTICLE_LIST_WHEEL_AD", data);
                    }

                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Runs only when the fragment is ready, the pager exists and no executor is running. This
     * guard keeps onResume and the first banner parse from starting two timers. The task first
     * runs after 6000 ms and then every 6000 ms on the executor's single thread.
     */
    final void startBannerAutoScroll()
    {
        if(isFragmentPageReady() && !CheckUtils.isNull(adViewPager)
                && !CheckUtils.isNotNull(bannerScheduler))
        {
            bannerScheduler = Executors.newScheduledThreadPool(1);
            bannerScheduler.scheduleAtFixedRate(new RecommendBannerAutoScrollTask(this),
                                                6000L,
                                                6000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Shutdown stops further runs, and clearing the field lets startBannerAutoScroll create a new
     * executor later.
     */
    final void stopBannerAutoScroll()
    {
        if(bannerScheduler != null)
        {
            bannerScheduler.shutdown(); // 停止Banner自动滚动
            bannerScheduler = null;
        }
    }

    /**
     * True for local hours 11, 12, 16 and 17, that is 11:00–12:59 and 16:00–17:59.
     */
    final boolean isMealHour()
    {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean result = (hour >= 11 && hour <= 12) || (hour >= 16 && hour <= 17);

        return result;
    }

    /**
     * With an empty list, a successful reply shows the empty view and a failed one shows the error
     * view. With items present, it shows the content, ends both the load-more and the pull-refresh
     * indicators, moves past the search header and checks for a pending change notice.
     */
    private void showLoadResult(boolean result)
    {
        if(articleAdapter.getCount() == 0)
        {
            if(result)
            {
                showEmptyView();
            }
            else
            {
                showErroView();
            }
        }
        else
        {
            showContentView();
            listView.stopLoadMore();
            refreshLayout.setRefreshing(false);
            scrollToArticles();

            checkArticleChangeNotice();
        }
    }

    /**
     * Shows the cached change message only when its count and indexshow are both above zero. The
     * cache is cleared first so the same message appears only once.
     */
    public void checkArticleChangeNotice()
    {
        if(isFragmentPageReady())
        {
            RssArticleChangeEntity entity = ArticleChangeCache.getInstance().getEntity();
            if(!CheckUtils.isNull(entity) && entity.getCount() > 0 && entity.getIndexshow() > 0)
            {
                ArticleChangeCache.getInstance().clear();
                ArticleListPageUtil.showMessage(refreshLayout, entity.getMessage(),
                                                new RecommendArticleTabReselectListener(this));
            }
        }
    }

    /**
     * Rebuilds one dot per banner item and colors green the dot at selectIndex % size. For
     * example, index 31 with 3 items highlights dot 1, so a raw pager position also works. Padding
     * values are in pixels.
     */
    void showPageIndicator(int selectIndex)
    {
        FragmentActivity activity = getActivity();

        if(!CheckUtils.isNull(activity))
        {
            adIndicatorLayout.removeAllViews();

            for(int i = 0; i < bannerItems.size(); i++)
            {
                ImageView img = new ImageView(activity);
                if(i == selectIndex % bannerItems.size())
                {
                    img.setImageResource(R.drawable.ic_point_green);
                }
                else
                {
                    img.setImageResource(R.drawable.ic_point_gray);
                }

                img.setPadding(5, 2, 5, 2);
                adIndicatorLayout.addView(img);
            }
        }
    }

    /**
     * Shows the spinner and runs the same refresh listener as the pull gesture. It then selects
     * position 1, the first row after the search header.
     */
    @Override
    public void refreshListView()
    {
        this.refreshLayout.setRefreshing(true);
        this.refreshListener.onRefresh();
        this.listView.setSelection(1);
    }

    /**
     * Position 1 is the first row after the search header. The jump is skipped when there is no
     * search header and after load-more.
     */
    private void scrollToArticles()
    {
        if(!CheckUtils.isNull(getActivity()) && !CheckUtils.isNull(searchHeaderView) && loadFromTop)
        {
            this.listView.setSelection(1);
        }
    }

    /**
     * Counts the headers currently attached, following the rules used to add and remove them. For
     * example, all three give 3, and disabling ads gives 2. VideoChangeReceiver uses this count to
     * map adapter positions to list children.
     */
    final int countHeaderViews()
    {
        int result = 0;

        if(searchHeaderView != null)
        {
            result += 1;
        }
        if(adWheelView != null && !appHeaderHidden)
        {
            result += 1;
        }
        if(appRecommendCard != null)
        {
            result += 1;
        }

        return result;
    }

    private class ArticleDetailImgReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(!CheckUtils.isNull(intent))
            {
                // Same header sync as onResume, run when this broadcast arrives while the view
                // exists.
                if(!AdImageHelper.isAdEnabled())
                {
                    listView.removeHeaderView(adWheelView);
                    appHeaderHidden = true;
                }
                else if(appHeaderHidden)
                {
                    listView.addHeaderView(adWheelView);
                    appHeaderHidden = false;
                }
            }
        }

    }

    /**
     * 新文章数在列表之后才返回时，也提示一次；在发现角标取过新文章数之后
     */
    private class RssCountReceiver extends BroadcastReceiver implements Runnable
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Acts only once articles are shown, because before that showLoadResult performs the
            // check itself. Posting to the list defers the check to the view's message queue.
            if(CheckUtils.isNotNull(articleAdapter) && articleAdapter.getCount() > 0)
            {
                listView.post(this);
            }
        }

        @Override
        public void run()
        {
            checkArticleChangeNotice();
        }

    }

    private class VideoChangeReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Refreshes video rows that are on screen after a video change broadcast.
            if(!CheckUtils.isNull(intent) && "ACTION_VIDEO_CHANGED".equals(intent.getAction()) && CheckUtils.isNotNull(articleAdapter))
            {
                int firstVisibleIndex = listView.getFirstVisiblePosition();
                for(ArticleListItemImpl item : articleAdapter.getItems())
                {
                    // indexOf finds the first equal item, so an item is not found and gives -1
                    // only when it is missing from the list.
                    int pos = articleAdapter.getItems().indexOf(item);

                    // Child offset in the list, for example 3 headers, first visible 2 and pos 4
                    // give 5. Only offsets from 0 to 8 are refreshed.
                    int parentPos = pos + countHeaderViews() - firstVisibleIndex;
                    if(item instanceof VideoDomain && pos != -1 && (parentPos >= 0) && (parentPos <= 8))
                    {
                        View view = listView.getChildAt(countHeaderViews() + pos - firstVisibleIndex);
                        articleAdapter.refreshVideoItem(view, pos);
                    }
                }
            }
        }

    }
}
