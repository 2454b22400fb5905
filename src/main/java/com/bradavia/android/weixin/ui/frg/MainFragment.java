/*
 * Shows the subscribed channels as a tabbed pager, with the tab strip and pager both driven by the
 * shared ChannelCache singleton. When the view is created it fills that cache from memory, from a
 * content-provider row or from a cache file, then issues a channel list request; onResponse routes
 * results by request code 1001, 1311 or 1312. While the "IS_LOCATION_CITY_SURE" preference is
 * false, a city channel request runs before content is shown. refreshPageViews notifies the
 * adapter and tabs and clears the cache's changed flag, which onResume checks to re-sync and
 * restore the selected tab. The selection is kept across pauses and results from the channel
 * manager.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ChannelPagerAdapter;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.cache.db.provider.contract.ChannelContract;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.dialog.ReportHelper;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ChannelRespEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.impl.OnClickRefreshImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.ChannelListRequest;
import com.bradavia.android.weixin.request.api.ChannelRefreshRequest;
import com.bradavia.android.weixin.request.api.CityChannelRequest;
import com.bradavia.android.weixin.ui.act.ChannelManagerActivity;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.PagerSlidingTabStrip;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.List;

/**
 * @description 首页
 */
public class MainFragment extends MultiStateFragment implements CacheCallBackImpl {

    //adapter
    ChannelPagerAdapter adapter = null;

    //tab
    PagerSlidingTabStrip tabStrip = null;

    //viewPager
    ViewPager viewPager = null;

    /**
     * Pager index to restore; -1 means none recorded. onPause stores the current item here and
     * onActivityResult stores the index the manager returns, so onResume re-selects a tab only
     * while this is still -1.
     */
    private int selectedPosition = -1;

    /**
     * Channel under the current tab when the manager was opened; onResume looks up its new index
     * in the subscribed list.
     */
    private ChannelItemRespEntity selectedChannel = null;



    /**
     * 页面滚动监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);



    /**
     * 新建频道监听
     */
    private View.OnClickListener addClickListener = new ChannelAddClickListener(this);

    /**
     * 创建Fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The tab strip is refreshed only when the fragment becomes visible again; before
        // initViewPager runs, tabStrip is null and the check skips it.
        if (CheckUtils.isNotNull(tabStrip) && !hidden) {
            tabStrip.notifyDataSetChanged();
        }

    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();

        // refreshPageViews resets this flag, so each change to the cache is handled by only one
        // resume.
        if (ChannelCache.getInstance().isChanged()) {
            // Computed before refreshPageViews notifies the adapter, comparing what the adapter
            // returns now with the cache's subscribed list.
            boolean isSubsribeChanged = isChannelListChanged();

            refreshPageViews();

			/*
             *  是否是初次打开首页，根据不同状态进入不同页面 ，如果列表改变默认选中索引为最后一项，否则选中之前记录的索引(初次进入默认为首页)
			 */
            if (-1 == selectedPosition) {
                ReportHelper.reportChannels();

                if (isSubsribeChanged) {
                    // A newly added channel selects the last page; with 8 pages the pager moves to
                    // index 7.
                    scrollToPage(adapter.getCount() - 1);
                } else {
                    // With no remembered channel, or one that is no longer subscribed, the first
                    // tab is chosen; otherwise its new index, e.g. a channel moved to position 4
                    // selects page 4.
                    if (!CheckUtils.isNotNull(selectedChannel) || !ChannelCache.getInstance().getSubscribedChannels().contains(selectedChannel)) {
                        scrollToPage(0);
                    } else {
                        scrollToPage(ChannelCache.getInstance().getSubscribedChannels().indexOf(selectedChannel));
                    }
                }
            }

            // Persists the cache under the same getCacheKey() that CacheLoader.load reads in
            // onViewCreated.
            ChannelCache.getInstance().saveCache(getActivity(), getCacheKey());
        }

    }

    @Override
    public void onPause() {
        // viewPager stays null until onViewCreated, so nothing is recorded before the view exists.
        if (CheckUtils.isNotNull(viewPager)) {
            selectedPosition = viewPager.getCurrentItem();
        }
        super.onPause();
    }

    @Override
    public View onCreateContentView(final LayoutInflater inflater) {

        // Inflated with no parent and not attached; the MultiStateFragment base places the
        // returned view.
        return inflater.inflate(R.layout.frg_main, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first: the loading paths below call refreshPageViews and scrollToPage, which
        // need the adapter, pager and tab strip.
        initViewPager(view);

        // Three start paths: channels already in memory, a stored JSON row in the content
        // provider, or the file cache; the last two both end in handleChannelJson.
        if (CheckUtils.isNotEmpty(ChannelCache.getInstance().getSubscribedChannels())) {
            //频道不为空时判断是否已确认定位城市
            if (!PreferenceUtils.getInstance().getBoolean("IS_LOCATION_CITY_SURE", false)) {
                //尚未确认定位城市时请求城市信息
                requestCityChannels();
            } else {
                refreshPageViews();

                showContentView();

                requestChannelList();
            }
        } else {
            // This preference selects the provider row over the file cache; loadChannelFromDb
            // reads it synchronously on this thread.
            if(PreferenceUtils.getInstance().getBoolean("IS_CHANNEL_CACHE_DB", false)) {
                loadChannelFromDb();
            } else {
                //加载缓存
                CacheLoader.load(getActivity(), getCacheKey(), this);
            }
        }
    }

    /**
     * isSuccess and key are ignored, so a failed load still reaches handleChannelJson, where empty
     * data resets the city flag.
     */
    @Override
    public void onCacheResult(String data, String key, boolean isSuccess) {
        //初始化频道列表
        handleChannelJson(data);
    }

    @Override
    protected String buildCacheKey() {
        // Constant key for the channel list cache, used as written.
        return "KEY_CHANNEL_LSIT";
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity respondEntity, Object entity, VolleyError volleyError, Object... args) {
        // Responses that arrive while the page is not ready are dropped without any effect.
        if (isFragmentPageReady()) {
            switch (requestCode) {
                case 1001:
                    // Channel list response, parsed again from rawBody with a ChannelRespEntity
                    // type token instead of using the entity argument.
                    ChannelRespEntity channelRespEntity = JsonHelper.fromJson(rawBody, new ChannelTypeToken(this).getType());
                    //成功获取到频道信息
                    if (!CheckUtils.isNull(channelRespEntity)) {

                        // The server list is always stored as the remote channels, whichever
                        // branch follows.
                        ChannelCache.getInstance().setRemoteChannels(channelRespEntity.getData());

                        // No cached channels means first initialization from the server list;
                        // otherwise the existing channels are updated in place and the video
                        // channel tip is scheduled.
                        if (CheckUtils.isEmpty(ChannelCache.getInstance().getCachedChannels())) {
                            if (cacheChannels(channelRespEntity.getData())) {
                                if (!PreferenceUtils.getInstance().getBoolean("IS_LOCATION_CITY_SURE", false)) {
                                    //尚未确认定位城市时请求城市信息
                                    requestCityChannels();
                                } else {
                                    refreshPageViews();

                                    showContentView();

                                    ChannelCache.getInstance().saveCache(getActivity(), getCacheKey());
                                }
                            } else {
                                // Reached when the server returned an empty channel list while no
                                // channels were cached.
                                showErroView();
                            }

                        } else {
                            ChannelCache.getInstance().updateChannels(channelRespEntity.getData());

                            scheduleVideoChannelTip();
                        }

                    }
                    break;
                case 1311:
                    // The city is handled even when entity is null: saveLocationCity then does
                    // nothing and handleLocationCityResponse falls back to the cached city.
                    saveLocationCity(entity);
                    handleLocationCityResponse();
                    break;
                case 1312:
                    // A non-empty city list replaces the cached cities, and the channel list is
                    // requested again.
                    saveCityList(entity);
                    requestChannelList();
                    break;
                default:
                    break;
            }
        }
    }

    private void scheduleVideoChannelTip() {
        // Posts a VideoChannelTipTask on the root view to run 1000 ms later.
        getView().postDelayed(new VideoChannelTipTask(this), 1000L);
    }

    @Override
    public void retry() {
        // Retry sends the channel refresh request, whose type token parses a city list, not the
        // channel list request.
        requestChannelRefresh();
    }

    private void loadChannelFromDb() {
        // Selects the provider row whose first projection column equals -10000 and reads the
        // second column as channel JSON.
        Cursor cursor = getActivity().getContentResolver().query(ChannelContract.CONTENT_URI,
                ChannelContract.PROJECTION,
                ChannelContract.PROJECTION[0] + "=-10000", null, null);

        // Stays null when the cursor is null or has no rows; handleChannelJson then treats it as
        // empty.
        String json = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    json = cursor.getString(cursor.getColumnIndex(ChannelContract.PROJECTION[1]));
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                cursor.close();
            }
        }

        handleChannelJson(json);
    }

    @SuppressWarnings("unchecked")
    private void handleChannelJson(String cacheData) {

        // Empty data clears the city flag, so the city channels are requested again below.
        if (CheckUtils.isEmpty(cacheData)) {
            PreferenceUtils.getInstance().putBoolean("IS_LOCATION_CITY_SURE", false);
        }


        // cacheChannels returns false for an empty list; then no content is shown here and the
        // 1001 response to the request below initializes the cache.
        if (cacheChannels((List<ChannelItemRespEntity>) JsonHelper.fromJson(cacheData, new ChannelListTypeToken(this).getType()))) {
            if (!PreferenceUtils.getInstance().getBoolean("IS_LOCATION_CITY_SURE", false)) {
                //尚未确认定位城市时请求城市信息
                requestCityChannels();
            } else {
                refreshPageViews();

                showContentView();
            }
        }

        // Always requested, whether or not cached channels were found, so the remote list stays
        // current.
        requestChannelList();

    }

    public void refreshCurrentPage() {
        try {
            // Asks the adapter for the item at the current pager position; only fragments
            // implementing OnClickRefreshImpl are refreshed, and any exception is logged and
            // swallowed.
            Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment instanceof OnClickRefreshImpl) {
                ((OnClickRefreshImpl) fragment).refreshListView();
            }
        } catch (Exception error) {
            AppLogger.error(error.toString());
        }

    }

    /**
     * 初始化ViewPager
     *
     * @param view
     */
    private void initViewPager(View view) {
        // Builds the pager and tabs only while adapter or tabStrip is unset; once both exist,
        // later calls keep the existing views.
        if (!CheckUtils.isNotNull(adapter) || !CheckUtils.isNotNull(tabStrip)) {
            //adapter
            adapter = new ChannelPagerAdapter(getActivity(), this);

            //viewPager
            viewPager = (ViewPager) view.findViewById(R.id.vp_pager);
            viewPager.setAdapter(adapter);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);


            //tab
            tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tpi_main_indicator);
            // The strip is bound to the pager before its listeners and colors are set.
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(pageChangeListener);
            tabStrip.setTextColor(getResources().getColor(R.color.text_green_light));
            // Reselecting the current tab is handled by a separate listener that holds this
            // fragment.
            tabStrip.setOnTabReselectedListener(new MainTabReselectListener(this));

            //添加频道按钮
            view.findViewById(R.id.imv_add_channel).setOnClickListener(addClickListener);
        }
    }

    /**
     * 日间皮肤：选项卡文字颜色
     */
    @Override
    public void invokedDaySkin() {
        // Needs tabStrip set by initViewPager, as does the night variant below.
        tabStrip.setTextColor(getResources().getColor(R.color.text_green_light));
    }

    /**
     * 夜间皮肤：选项卡文字颜色
     */
    @Override
    public void invokedNightSkin() {
        tabStrip.setTextColor(getResources().getColor(R.color.text_green_light_night));
    }

    /**
     * 显示添加频道引导
     */
    final void showAddChannelGuide() {
        final Activity activity = getActivity();
        if (!CheckUtils.isNull(activity)) {
            // The overlay goes into the window's decor view, so it covers the whole window.
            ViewGroup vgContent = (ViewGroup) (activity.getWindow().getDecorView());
            final RelativeLayout rlTip = new RelativeLayout(activity);
            // Clickable so touches stop at the overlay and do not reach the page below.
            rlTip.setClickable(true);
            rlTip.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            rlTip.setBackgroundColor(getResources().getColor(R.color.transparent_share_half));

            //添加按钮提示
            ImageView imvAddChannel = new ImageView(activity);
            imvAddChannel.setImageResource(R.drawable.ic_main_page_add_channel_indicator);
            imvAddChannel.setScaleType(ImageView.ScaleType.CENTER);
            // 40 dp in pixels; at density 2.0 this is 80 px for both width and height.
            int addWidth = (int) (40 * getResources().getDisplayMetrics().density);
            RelativeLayout.LayoutParams addChannelIndicatorParams = new RelativeLayout.LayoutParams(addWidth,
                    addWidth);

            int[] location = new int[2];
            // Window coordinates of the real add button, used as margins so the indicator sits
            // exactly over it, e.g. a button at (640, 50) gives leftMargin 640 and topMargin 50.
            getView().findViewById(R.id.imv_add_channel).getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            addChannelIndicatorParams.leftMargin = left;
            addChannelIndicatorParams.topMargin = top;
            // Reuses the button's id so the sibling rules below can position against this view.
            imvAddChannel.setId(R.id.imv_add_channel);
            imvAddChannel.setLayoutParams(addChannelIndicatorParams);
            rlTip.addView(imvAddChannel);

            //小箭头
            ImageView imvArrowTip = new ImageView(activity);
            imvArrowTip.setImageResource(R.drawable.ic_main_page_arrow_channel_indicator);
            RelativeLayout.LayoutParams arrowChannelIndicatorParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            arrowChannelIndicatorParams.addRule(RelativeLayout.BELOW, imvAddChannel.getId());
            arrowChannelIndicatorParams.addRule(RelativeLayout.ALIGN_RIGHT, imvAddChannel.getId());
            int margin = (int) (10 * getResources().getDisplayMetrics().density);
            // 10 dp below the indicator and 20 dp in from its right edge.
            arrowChannelIndicatorParams.setMargins(0, margin, margin * 2, 0);
            imvArrowTip.setLayoutParams(arrowChannelIndicatorParams);
            rlTip.addView(imvArrowTip);

            //引导点击频道
            ImageView imvChannelTip = new ImageView(activity);
            imvChannelTip.setImageResource(R.drawable.ic_main_page_channel_indicator);
            RelativeLayout.LayoutParams channelIndicatorParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            channelIndicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            channelIndicatorParams.addRule(RelativeLayout.ALIGN_TOP, imvAddChannel.getId());
            // 20 dp down from the top of the add indicator, centered across the overlay.
            channelIndicatorParams.setMargins(0, (int) (20 * getResources().getDisplayMetrics().density), 0, 0);
            imvChannelTip.setLayoutParams(channelIndicatorParams);
            rlTip.addView(imvChannelTip);

            // 点击消失图标
            ImageView imvHelpEndTip = new ImageView(activity);
            imvHelpEndTip.setImageResource(R.drawable.ic_main_page_help_end_indicator);
            RelativeLayout.LayoutParams helpEndParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            helpEndParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            helpEndParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imvHelpEndTip.setLayoutParams(helpEndParams);
            // Lifts the dismiss icon 100 dp above the bottom of the window.
            imvHelpEndTip.setPadding(0, 0, 0, (int) (100 * getResources().getDisplayMetrics().density));
            rlTip.addView(imvHelpEndTip);

            // The listener receives both the decor view and the overlay.
            imvHelpEndTip.setOnClickListener(new FirstEnterTipDismissListener(this, vgContent, rlTip));

            vgContent.addView(rlTip);
        }

    }


    void showFirstEnterTip() {
        // Called from FirstEnterTipTask, which refreshPageViews posts each time it runs.
        showAddChannelGuide();
    }

    void showVideoChannelTip() {
        // Builds the guide for the tab at index 3.
        showNewChannelGuide();
    }

    /**
     * Empty hook, called with this fragment in scope.
     */
    void onVideoChannelTipShown() {
    }

    /**
     * 显示新频道推荐引导
     */
    final void showNewChannelGuide() {
        final Activity activity = getActivity();
        if (!CheckUtils.isNull(activity)) {
            // Fixed tab index; with fewer than four tabs getChildAt returns null and no guide is
            // shown.
            int tabIndex = 3;
            View tab = tabStrip.getTabContainerView().getChildAt(tabIndex);
            if (!CheckUtils.isNull(tab)) {
                ViewGroup vgContent = (ViewGroup) (activity.getWindow().getDecorView());
                final RelativeLayout rlTip = new RelativeLayout(activity);
                rlTip.setClickable(true);
                // Same full-window clickable overlay as the add channel guide.
                rlTip.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                rlTip.setBackgroundColor(getResources().getColor(R.color.transparent_share_half));

                int[] tabLocation = new int[2];
                tab.getLocationInWindow(tabLocation);


                //添加按钮提示
                ImageView imvAddChannel = new ImageView(activity);
                imvAddChannel.setImageResource(R.drawable.ic_main_page_add_channel_indicator);
                imvAddChannel.setScaleType(ImageView.ScaleType.CENTER);
                int addWidth = (int) (40 * getResources().getDisplayMetrics().density);
                RelativeLayout.LayoutParams addChannelIndicatorParams = new RelativeLayout.LayoutParams(addWidth,
                        addWidth);

                int[] location = new int[2];
                // Positions the indicator over the real add button by window coordinates, as in
                // showAddChannelGuide.
                getView().findViewById(R.id.imv_add_channel).getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                addChannelIndicatorParams.leftMargin = left;
                addChannelIndicatorParams.topMargin = top;
                imvAddChannel.setId(R.id.imv_add_channel);
                imvAddChannel.setLayoutParams(addChannelIndicatorParams);
                rlTip.addView(imvAddChannel);

                //新频道提示
                ImageView newChannelIcon = new ImageView(activity);
                newChannelIcon.setImageResource(R.drawable.ic_main_page_new_channel);
                RelativeLayout.LayoutParams arrowChannelIndicatorParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                arrowChannelIndicatorParams.addRule(RelativeLayout.BELOW, imvAddChannel.getId());
                arrowChannelIndicatorParams.addRule(RelativeLayout.ALIGN_RIGHT, imvAddChannel.getId());
                // 10 dp gap below the indicator and 20 dp right margin, the same offsets as the
                // arrow in the add channel guide.
                int margin = (int) (10 * getResources().getDisplayMetrics().density);
                arrowChannelIndicatorParams.setMargins(0, margin, margin * 2, 0);
                newChannelIcon.setLayoutParams(arrowChannelIndicatorParams);
                rlTip.addView(newChannelIcon);

                // 点击消失图标
                ImageView imvHelpEndTip = new ImageView(activity);
                imvHelpEndTip.setImageResource(R.drawable.ic_main_page_help_end_indicator);
                RelativeLayout.LayoutParams helpEndParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                helpEndParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                helpEndParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                imvHelpEndTip.setLayoutParams(helpEndParams);
                // Same 100 dp bottom padding as the other guide's dismiss icon.
                imvHelpEndTip.setPadding(0, 0, 0, (int) (100 * getResources().getDisplayMetrics().density));
                rlTip.addView(imvHelpEndTip);

                // Dismissed through its own listener type, given the decor view and overlay to
                // detach.
                imvHelpEndTip.setOnClickListener(new VideoChannelTipDismissListener(this, vgContent, rlTip));

                vgContent.addView(rlTip);
            }
        }

    }

    /**
     * 打开频道管理
     *
     * @param view
     */
    void openChannelManager(View view) {
        if (!CheckUtils.isNull(getActivity())) {
            try {
                Intent intent = new Intent(getActivity(), ChannelManagerActivity.class);
                // The manager gets the current index as "position".
                intent.putExtra("position", viewPager.getCurrentItem());

                // Pager positions are used as indices into the subscribed list; the channel saved
                // here is matched in onResume.
                selectedChannel = ChannelCache.getInstance().getSubscribedChannels().get(viewPager.getCurrentItem());

                // Request code 1, which onActivityResult requires together with result code 2.
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                AppLogger.error(e.toString());
            }
        }
    }

    /**
     * 获取频道列表
     */
    private void requestChannelList() {
        new RequestBuilder().setRequest(new ChannelListRequest()).setListener(this).execute();
    }

    /**
     * 根据当前城市(定位)请求频道
     */
    private void requestCityChannels() {
        // Without a city code no request is made and the cached city list is used directly.
        String cityCode = EventTracker.getCityCode();
        if (!CheckUtils.isEmpty(cityCode)) {
            // Type token makes the response entity a CityItemRespEntity, which saveLocationCity
            // casts.
            new RequestBuilder().setRequest(new CityChannelRequest(cityCode)).setType(new CityItemTypeToken(this).getType()).setListener(this)
                    .execute();
        } else {
            handleLocationCityResponse();
        }
    }

    private void requestChannelRefresh() {
        // Type token makes the entity a list, which saveCityList casts to List.
        new RequestBuilder().setRequest(new ChannelRefreshRequest()).setType(new CityListTypeToken(this).getType()).setListener(this).execute();
    }

    /**
     * 缓存频道信息
     *
     * @param channels
     */
    private boolean cacheChannels(List<ChannelItemRespEntity> channels) {
        // Empty or null input gives false, and callers skip showing content.
        if (CheckUtils.isEmpty(channels)) {
            return false;
        } else {
            //两者均为空时才写入
            if (CheckUtils.isEmpty(ChannelCache.getInstance().getSubscribedChannels()) && CheckUtils.isEmpty(ChannelCache.getInstance().getCachedChannels())) {
                // A non-empty list is written only into an empty cache; if channels already exist
                // they are kept and true is still returned.
                ChannelCache.getInstance().initChannels(channels);
            }

            return true;
        }
    }

    /**
     * 本地定位的城市
     */
    private void saveLocationCity(Object entity) {
        if (!CheckUtils.isNull(entity)) {
            CityItemRespEntity cityItemRespEntity = ((CityItemRespEntity) entity);
            if (!CheckUtils.isNull(cityItemRespEntity)) {
                // Stores the code and marks the city confirmed, so later starts skip the city
                // request.
                PreferenceUtils.getInstance().putInt("LOCATION_CITY_CODE", cityItemRespEntity.getCode());
                PreferenceUtils.getInstance().putBoolean("IS_LOCATION_CITY_SURE", true);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void saveCityList(Object entity) {
        if (!CheckUtils.isNull(entity)) {
            // Raw list cast; only a non-empty list replaces the cached cities.
            List cityList = (List) (entity);

            if (!CheckUtils.isEmpty(cityList)) {
                CityCache.getInstance().setCities(cityList);
            }
        }
    }

    final void refreshPageViews() {
        // Does nothing unless the page is ready, so the changed flag also stays set.
        if (isFragmentPageReady()) {
            if (CheckUtils.isNotNull(adapter)) {
                adapter.notifyDataSetChanged();
            }


            if (CheckUtils.isNotNull(tabStrip)) {
                tabStrip.notifyDataSetChanged();
            }

            // Cleared so onResume does not process the same change again.
            ChannelCache.getInstance().setChanged(false);

            // Each refresh posts a FirstEnterTipTask to run 1000 ms later.
            getView().postDelayed(new FirstEnterTipTask(this), 1000L);
        }
    }

    private void handleLocationCityResponse() {
        CityItemRespEntity currentCachedCity = CityCache.getInstance().getCurrentCity();
        // No current city: the first cached city is used and its code saved; with no cities
        // either, the flag is reset.
        if (CheckUtils.isNull(currentCachedCity) && CheckUtils.isNotEmpty(CityCache.getInstance().getCities())) {
            currentCachedCity = CityCache.getInstance().getCities().get(0);
            //缓存城市为空时取城市列表第一项的code存入sp
            PreferenceUtils.getInstance().putInt("LOCATION_CITY_CODE", currentCachedCity.getCode());
        }

        if (CheckUtils.isNotNull(currentCachedCity)) {
            // The chosen city is applied to the channel cache with mode 2.
            ChannelCache.getInstance().setLocationCity(currentCachedCity, 2);
        } else {
            //重置定位城市开关
            PreferenceUtils.getInstance().putBoolean("IS_LOCATION_CITY_SURE", false);
        }

        // Content is shown and the cache saved whether or not a city was found.
        refreshPageViews();

        showContentView();

        ChannelCache.getInstance().saveCache(getActivity(), getCacheKey());
    }

    /**
     * 切换选项卡
     *
     * @param position
     */
    public void scrollToPage(int position) {
        if (!CheckUtils.isNull(adapter) && !CheckUtils.isNull(viewPager)) {
            // Out-of-range positions move to the last page instead; both tasks run 100 ms later on
            // the pager.
            if (position >= adapter.getCount()) {
                viewPager.postDelayed(new MainFragmentLastPageTask(this), 100L);
            } else {
                viewPager.postDelayed(new MainFragmentSelectPageTask(this, position), 100L);
            }
        }
    }

    private boolean isChannelListChanged() {
        try {
            boolean isSubsribeChanged = false;
            List<ChannelItemRespEntity> subsribeChannels = adapter.getChannels();
            // Only channels added to the cache count: cache [A,B,C] against adapter [A,B] gives
            // true, while cache [A] against [A,B] gives false.
            for (ChannelItemRespEntity channelItemRespEntity : ChannelCache.getInstance().getSubscribedChannels()) {
                if (!subsribeChannels.contains(channelItemRespEntity)) {
                    isSubsribeChanged = true;
                    break;
                }
            }

            return isSubsribeChanged;
        } catch (Exception error) {
            // Any exception, such as a null adapter, is logged and reported as no change.
            AppLogger.error(error.toString());
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only result code 2 for request code 1; other results leave the selection alone.
        switch (resultCode) {
            case 2:
                if (1 == requestCode && !CheckUtils.isNull(data)) {
                    // Defaults to -1 when the extra is missing, and then nothing is selected or
                    // reported.
                    selectedPosition = data.getIntExtra("position", -1);
                    if (-1 != selectedPosition) {
                        scrollToPage(selectedPosition);
                        // Channels are reported only after a position came back from the manager.
                        ReportHelper.reportChannels();
                    }
                }
                break;
            default:
                break;
        }
    }
}
