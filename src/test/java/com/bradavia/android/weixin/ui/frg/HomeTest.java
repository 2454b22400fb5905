/*
 * Robolectric tests that drive the home area through real activities and fragments, read the
 * fragments' fields directly, and wait with ApiStub.await for asynchronous loads to arrive. Each
 * test builds its activity through start, which records the controller so tearDown can pause, stop
 * and destroy it afterwards. setUp runs before every test: it points TandyApplication at the
 * Robolectric application, starts ApiStub, and empties the singleton channel and city caches.
 * launchHome, page and techPage are the shared path into MainActivity's pager. answer builds JSON
 * that is fed straight into onCacheResult, while rowContrast and findBadge inspect the views that
 * were drawn.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ApiStub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ArticleChangeCache;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.dialog.MainLaunchHelper;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.ui.act.ChannelManagerActivity;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.widget.BadgeView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页区域：频道选项卡、文章列表、段子、频道管理、城市选择、更新检查、内置浏览器、夜间模式
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Set before anything else in setUp, so that the rest of setUp and the test run against
        // this test's Robolectric application.
        TandyApplication.setContext(RuntimeEnvironment.getApplication());
        ApiStub.start();
        // 单例在测试之间保留：清空频道与城市
        ChannelCache.getInstance().initChannels(new ArrayList<ChannelItemRespEntity>());
        // The changed flag is reset as well, because channelManagerEditsTheTabs asserts that it
        // turns true only through its own taps.
        ChannelCache.getInstance().setChanged(false);
        CityCache.getInstance().setCities(new ArrayList<CityItemRespEntity>());
        // A null current city means every test starts with no picked city;
        // citySelectPicksTheCityTab then asserts that the picked code 102 lands here.
        CityCache.getInstance().setCurrentCity(null);
    }

    /** 本测试打开的页面，结束时关闭（停止轮播等后台任务） */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @After
    public void tearDown() {
        // Controllers are torn down in the order they were started. A test that already destroyed
        // one through controllers.remove(0) has taken it out of this list, so it is not destroyed
        // twice.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible before it is returned.
     * The intent may be null, as several tests pass.
     */
    private <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }



    /**
     * Maps the channels to their names in order, so that list contents can be asserted as one
     * string, for example [推荐, 财经].
     */
    private static List<String> names(List<ChannelItemRespEntity> channels) {
        List<String> names = new ArrayList<String>();
        for (ChannelItemRespEntity channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }

    /** H4: in edit mode a tap removes a tab, a tap below adds one; back returns code 2 and the new tab's position */
    @Test
    public void channelManagerEditsTheTabs() {
        // Three channels: two subscribed (isselected 1) and 财经 unsubscribed. Position 1 in the
        // intent is expected back in the result extra.
        ChannelCache cache = ChannelCache.getInstance();
        cache.initChannels(JsonHelper.<List<ChannelItemRespEntity>>fromJson("[{id:'1',name:'推荐',isselected:1},"
                + "{id:'2',name:'科技',isselected:1},{id:'4',name:'财经',isselected:0}]",
                new TypeToken<List<ChannelItemRespEntity>>() {}.getType()));
        // Cleared after initChannels so that the later isChanged assertion reflects only the taps
        // below.
        cache.setChanged(false);
        ChannelManagerActivity activity = start(ChannelManagerActivity.class, new Intent().putExtra("position", 1));

        GridView subscribed = (GridView) activity.findViewById(R.id.grd_channel_subscribed);
        GridView unsubscribed = (GridView) activity.findViewById(R.id.grd_channel_unsubscribed);
        // Edit mode must be switched on before the taps. Each tap passes a null view and an id
        // equal to its position.
        activity.findViewById(R.id.txv_channel_edit).performClick();
        // Position 1 of the subscribed grid is 科技, which leaves. The expected lists fix the rest:
        // the unsubscribed tap at position 1 must be 财经, so the removed 科技 is listed ahead of it.
        subscribed.performItemClick(null, 1, 1);
        unsubscribed.performItemClick(null, 1, 1);
        assertEquals("[推荐, 财经]", names(cache.getSubscribedChannels()).toString());
        assertEquals("[科技]", names(cache.getUnselectedChannels()).toString());
        assertTrue(cache.isChanged());

        // Back is what delivers the result: code 2 with the position extra. It is read through the
        // shadow because no calling activity receives it here.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }

    /** L4: with no cached cities the list comes from the server; the located city shows; a pick becomes the city tab */
    @Test
    public void citySelectPicksTheCityTab() {
        // A bare FragmentActivity hosts the fragment on its own. commitNow attaches it
        // synchronously, so getView works on the next line.
        FragmentActivity activity = start(FragmentActivity.class, null);
        final CitySelectFragment fragment = new CitySelectFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The caches were emptied in setUp, so the adapter and the located city both arrive
        // asynchronously. The test expects 3 cities, with 北京 as the located one.
        await(() -> fragment.cityAdapter != null && fragment.selectedCity != null);
        ListView list = fragment.listView;
        assertEquals(3, fragment.cityAdapter.getCount());
        assertEquals("定位城市：北京", ((TextView) fragment.getView().findViewById(R.id.text_item)).getText().toString());

        ((android.widget.EditText) fragment.getView().findViewById(R.id.edt_city_search)).setText("上");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.cityAdapter.getCount());
        // getHeaderViewsCount() is the position of the first data row, here the single filtered
        // city. Its code 102 is then checked in the preference, in the city cache and as a
        // subscribed channel.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        assertTrue(activity.isFinishing());
        assertEquals(102, PreferenceUtils.getInstance().getInt("LOCATION_CITY_CODE", 0));
        assertEquals(102, CityCache.getInstance().getCurrentCity().getCode());
        assertTrue(names(ChannelCache.getInstance().getSubscribedChannels()).contains("上海"));
    }

    private MainFragment launchHome() {
        // Clearing the first-enter flag keeps the guide overlay of firstRunGuideOnce off the
        // window.
        PreferenceUtils.getInstance().putBoolean("IS_FIRST_ENTER_MAIN_PAGE", false);
        MainActivity activity = start(MainActivity.class, null);
        final MainFragment home = (MainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainFragment.class.getName());
        // Waits for at least three pages, because the tests index pages 0, 1 and 2.
        await(() -> home.adapter != null && home.adapter.getCount() >= 3);
        return home;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainFragment home, int index) {
        // Passing false switches pages without animation, and idling lets the pager build the page
        // before it is fetched.
        home.viewPager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked, so the caller's declared type must match the fragment at that
        // index: 0 is the recommend list, 1 a channel list and 2 the jokes.
        return (T) home.adapter.instantiateItem(home.viewPager, index);
    }

    /** H2 + L1: the server's subscribed channels become the tabs; a channel page lists its articles, newest first */
    @Test
    public void homeTabsAndChannelArticles() {
        MainFragment home = launchHome();
        // The tab titles follow the order of the subscribed channels returned, with 推荐 at index 0.
        assertEquals("推荐", home.adapter.getPageTitle(0));
        assertEquals("科技", home.adapter.getPageTitle(1));
        final ChannelArticleListFragment tech = page(home, 1);
        await(() -> tech.articleAdapter != null && tech.articleAdapter.getCount() > 0);
        TopArticleItemContainerRespEntity first = (TopArticleItemContainerRespEntity) tech.articleAdapter.getItem(0);
        assertEquals("一篇文章读懂人工智能", first.getArticle().getArticleinfo().getTitle());
        // a tap on the title opens the article like a tap on the rest of the row
        tech.articleAdapter.getView(0, null, tech.listView).findViewById(R.id.txv_article_title).performClick();
        // getNextStartedActivity consumes the recorded intent, so each started activity can be
        // read only once.
        assertEquals(DetailFragmentActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static String title(ChannelArticleListFragment list, int row) {
        return ((TopArticleItemContainerRespEntity) list.articleAdapter.getItem(row)).getArticle().getArticleinfo().getTitle();
    }

    /** 科技 shows its first page: 10 of its 11 articles */
    private static ChannelArticleListFragment techPage(MainFragment home) {
        // Waits for exactly 10 rows, the first page, so that the tests which then load more or
        // refresh start from a known count.
        final ChannelArticleListFragment tech = page(home, 1);
        await(() -> tech.articleAdapter != null && tech.articleAdapter.getCount() == 10);
        return tech;
    }

    /** Whether the "上次看到这里" marker shows under the row. */
    private static int marker(ChannelArticleListFragment list, int row) {
        // A fresh row is built for each check, so its visibility reflects the adapter's current
        // marker state rather than a recycled view.
        return list.articleAdapter.getView(row, null, list.listView).findViewById(R.id.txv_article_position).getVisibility();
    }

    /** L2: a pull asks for the next page; its article shows on top of the rows shown, with the "N new" hint */
    @Test
    public void pullToRefreshShowsNewArticles() {
        MainFragment home = launchHome();
        final ChannelArticleListFragment tech = techPage(home);
        // The current top row is kept to show that it moves down to row 1 after the pull.
        String firstShown = title(tech, 0);
        // 推荐 refreshed meanwhile does not move the marker of 科技
        final RecommendArticleListFragment recommend = page(home, 0);
        await(() -> recommend.articleAdapter != null && recommend.articleAdapter.getCount() > 0);
        // Re-tapping tab 0 refreshes 推荐. Waiting for its hint popup makes sure that refresh is
        // over before 科技 is pulled.
        home.tabStrip.getTabContainerView().getChildAt(0).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tech.getView().findViewById(R.id.swl_refresh);
        // The spinner is turned on by hand because onRefresh is called directly instead of through
        // a swipe; seeing it cleared again proves that the load finished.
        refresh.setRefreshing(true);
        tech.refreshListener.onRefresh();
        // The next page adds one article, 行业简讯六, on top: 10 + 1 = 11 rows, with the old first row
        // now at row 1.
        await(() -> "行业简讯六".equals(title(tech, 0)));
        assertFalse(refresh.isRefreshing());
        assertEquals(11, tech.articleAdapter.getCount());
        assertEquals(firstShown, title(tech, 1));
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("为您推荐了1篇新文章", ((TextView) hint.getContentView()).getText().toString());
        // The marker sits under the last new row. With one new article that is row 0, and row 1
        // below it stays unmarked.
        assertEquals(View.VISIBLE, marker(tech, 0));
        assertEquals(View.GONE, marker(tech, 1));
        // 没有新文章的一页：已显示的行都保留
        tech.refreshListener.onRefresh();
        // pageOffset 2 shows that a second pull ran. That page brings nothing new, so the count
        // stays at 11.
        await(() -> tech.pageOffset == 2 && !refresh.isRefreshing());
        assertEquals(11, tech.articleAdapter.getCount());
    }

    /** A page of the channel's answer: articles with the given ids, the last one a vote row when asked. */
    private static String answer(int firstId, int count, boolean voteLast) {
        // Ids run from firstId to firstId + count - 1. For example, answer(9101, 5, true) gives
        // articles 9101 to 9104 and a type 5 vote row with id 9105. A comma goes before every
        // entry except the first, which is recognised by the builder still being empty.
        StringBuilder data = new StringBuilder();
        for (int id = firstId; id < firstId + count; id++) {
            data.append(data.length() == 0 ? "" : ",").append(voteLast && id == firstId + count - 1
                    ? "{type:5,id:" + id + ",title:'投票'}"
                    : "{type:1,article:{articleinfo:{id:" + id + ",title:'文章" + id + "'}}}");
        }
        // Wrapped as a success response, the shape onCacheResult parses.
        return "{success:true,data:[" + data + "]}";
    }

    /** L2 after L3: the rows of a load-more are not new; the marker goes under the last new row of the pull, a vote row too */
    @Test
    public void markerAfterLoadMoreAndPull() {
        final ChannelArticleListFragment tech = techPage(launchHome());
        // With isRefresh false, the next result is a load-more: its 10 rows go after the 10
        // already shown, making 20.
        tech.isRefresh = false;
        tech.onCacheResult(answer(9001, 10, false), "", false);
        assertEquals(20, tech.articleAdapter.getCount());
        // Now a pull: with isRefresh true and pageOffset 2, 5 rows go on top, making 25. Row 4,
        // the vote row, is the last new row and carries the marker. Row 14, now the last row of
        // the first page, stays unmarked.
        tech.isRefresh = true;
        tech.pageOffset = 2;
        tech.onCacheResult(answer(9101, 5, true), "", false);
        assertEquals(25, tech.articleAdapter.getCount());
        assertEquals(View.VISIBLE, marker(tech, 4));
        assertEquals(View.GONE, marker(tech, 14));
    }

    /** L3: scrolling to the end appends the next page; past the last page no row is added */
    @Test
    public void scrollToEndLoadsMore() {
        final ChannelArticleListFragment tech = techPage(launchHome());
        // Scrolling to the last position makes the list load its next page at the end. That page
        // adds one article, giving 11.
        tech.listView.smoothScrollToPosition(tech.listView.getCount() - 1);
        await(() -> tech.articleAdapter.getCount() == 11);
        assertEquals("行业简讯六", title(tech, 10));
        // The footer's text returns to 加载更多 once a load at the end has finished.
        final TextView footer = (TextView) tech.listView.findViewById(R.id.txv_load_more);
        tech.listView.smoothScrollToPosition(tech.listView.getCount() - 1);
        // The second scroll asks for a page past the last one. pageOffset moves to 2 or more, but
        // no row is added.
        await(() -> tech.pageOffset >= 2 && "加载更多".equals(footer.getText().toString()));
        assertEquals(11, tech.articleAdapter.getCount());
    }

    /** L11: after scrolling down the back-to-top control shows; a tap returns the list to its first row */
    @Test
    public void backToTop() {
        final ChannelArticleListFragment tech = techPage(launchHome());
        // setSelection(9) jumps without animation. Idling lays out the list so that its first
        // visible position moves.
        tech.listView.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tech.listView.getFirstVisiblePosition() > 0);
        // Robolectric draws no frame, and drawing a frame is what hands the list's scroll to the tree observer
        ReflectionHelpers.callInstanceMethod(tech.listView.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The button's visibility is set by the scroll handling that the dispatch above triggered.
        View button = tech.getView().findViewById(R.id.txv_back_top);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tech.listView.getFirstVisiblePosition());
    }

    /** L9 + L10: the joke list; the first up of a joke succeeds, the second fails */
    @Test
    public void jokesUpOnce() {
        MainFragment home = launchHome();
        // Page 2 is the joke list, whose list view has the id lsv_load_more.
        final JokeListFragment jokes = page(home, 2);
        final ListView list = (ListView) jokes.getView().findViewById(R.id.lsv_load_more);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // The up is performed through the fragment's own method on row 0, and only the toast it
        // leads to is checked.
        jokes.onJokeUpOperate(list, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Reset so that the second wait sees only the new toast.
        ShadowToast.reset();
        jokes.onJokeUpOperate(list, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("点赞失败", ShadowToast.getTextOfLatestToast());
    }

    /** L9: after 30 minutes the cached 段子 stay shown while page 0 reloads, and the next start shows the reloaded page */
    @Test
    public void jokesExpiredCacheReloaded() {
        JokeListFragment jokes = page(launchHome(), 2);
        ListView list = (ListView) jokes.getView().findViewById(R.id.lsv_load_more);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // Waiting for the toast makes sure the up has finished before the cache files are aged.
        jokes.onJokeUpOperate(list, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Setting every DiskCache file's modified time to 0 places it far beyond 30 minutes, so
        // the next start treats the cache as expired.
        for (File file : new File(RuntimeEnvironment.getApplication().getCacheDir(), "DiskCache").listFiles()) {
            file.setLastModified(0);
        }
        // Destroys the first home here and takes its controller out of tearDown's list.
        controllers.remove(0).pause().stop().destroy();
        final ListView reloaded = (ListView) ((Fragment) page(launchHome(), 2)).getView().findViewById(R.id.lsv_load_more);
        await(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getCount() >= 3);
        // the reloaded page is recorded as cache page 0 once it has come
        await(() -> "0".equals(PreferenceUtils.getInstance().getString("KEY_JOKE_LIST", "")));
        // The rows shown from the old cache were kept while page 0 reloaded.
        assertTrue(reloaded.getAdapter().getCount() >= 3);
        controllers.remove(0).pause().stop().destroy();
        final ListView next = (ListView) ((Fragment) page(launchHome(), 2)).getView().findViewById(R.id.lsv_load_more);
        await(() -> next.getAdapter() != null && next.getAdapter().getCount() >= 3);
        // On the third start, the first row after the headers comes from the reloaded page, with a
        // support count of 5.
        assertEquals(5, ((TopArticleItemContainerRespEntity) next.getItemAtPosition(next.getHeaderViewsCount())).getJoke().getSupportcount());
    }

    /** L4: a city with no articles shows the city switch over its page, once however often it comes back empty; articles take it back */
    @Test
    public void emptyCityShowsCitySwitch() {
        // 103 is stored as the located code and is also passed as the fragment's city code below.
        PreferenceUtils.getInstance().putInt("LOCATION_CITY_CODE", 103);
        FragmentActivity activity = start(FragmentActivity.class, null);
        final ChannelArticleListFragment city = new ChannelArticleListFragment();
        Bundle args = new Bundle();
        args.putString("KEY_CHANNEL_CITY_CODE", "103");
        city.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, city).commitNow();
        final ViewGroup frame = (ViewGroup) city.getView().findViewById(R.id.frl_multi_state);
        // The layers are counted before loading. An empty answer adds exactly one child, the city
        // switch, over the page.
        final int layers = frame.getChildCount();
        await(() -> frame.getChildCount() == layers + 1);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) city.getView().findViewById(R.id.swl_refresh);
        // A second empty refresh must not add another layer; waiting on the spinner makes sure
        // that answer has come back.
        city.refreshListView();
        await(() -> !refresh.isRefreshing());
        // One article arrives and the switch layer is removed, bringing the count back to the
        // original.
        city.onCacheResult(answer(9001, 1, false), "", false);
        assertEquals(layers, frame.getChildCount());
    }

    /** H3: the located city (101) becomes a 北京 tab after the channels */
    @Test
    public void locatedCityTab() {
        // The cities are cached up front, so no city list has to be fetched. 101 is expected as
        // the located code, which makes 北京 a tab after the channels.
        CityCache.getInstance().setCities(JsonHelper.<List<CityItemRespEntity>>fromJson(
                "[{code:101,name:'北京'},{code:102,name:'上海'}]", new TypeToken<List<CityItemRespEntity>>() {}.getType()));
        final MainFragment home = launchHome();
        await(() -> names(home.adapter.getChannels()).contains("北京"));
        // The city page's index is looked up by name, because it follows however many channel tabs
        // there are.
        final ChannelArticleListFragment city = page(home, names(home.adapter.getChannels()).indexOf("北京"));
        await(() -> city.articleAdapter != null && city.articleAdapter.getCount() == 2);
    }

    /** H5: tapping the current tab refreshes its page; a page with nothing new keeps every row, also after a restart */
    @Test
    public void reTapRefreshesCurrentPage() {
        MainFragment home = launchHome();
        final RecommendArticleListFragment recommend = page(home, 0);
        await(() -> recommend.articleAdapter != null && recommend.articleAdapter.getCount() > 0);
        final int shown = recommend.articleAdapter.getCount();
        // Tapping the current tab starts the refresh at once: pageOffset is already 1 right after
        // the click.
        home.tabStrip.getTabContainerView().getChildAt(0).performClick();
        assertEquals(1, recommend.pageOffset);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("暂时没有新内容，稍后再来看看吧", ((TextView) hint.getContentView()).getText().toString());
        assertEquals(shown, recommend.articleAdapter.getCount());
        // Destroying and relaunching checks that the kept rows survive a restart with the same
        // count.
        controllers.remove(0).pause().stop().destroy();
        final RecommendArticleListFragment restarted = page(launchHome(), 0);
        await(() -> restarted.articleAdapter != null && restarted.articleAdapter.getCount() == shown);
    }

    /** H6: the first-run guide covers the window once; its button removes it for good */
    @Test
    public void firstRunGuideOnce() {
        // launchHome is not used here, so the first-enter flag is left unset and the guide
        // appears.
        MainActivity activity = start(MainActivity.class, null);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final int children = decor.getChildCount();
        // The guide is added only after some time, so each check advances the main looper by one
        // second until the decor gains a child.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return decor.getChildCount() > children;
        });
        // The guide is the decor's last child, and the guide's own last child is the button that
        // closes it.
        ViewGroup guide = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        guide.getChildAt(guide.getChildCount() - 1).performClick();
        assertEquals(children, decor.getChildCount());
        // The flag is stored as false, so the guide will not show on later starts.
        assertEquals(false, PreferenceUtils.getInstance().getBoolean("IS_FIRST_ENTER_MAIN_PAGE", true));
    }

    /** H7: one back shows the hint and stays; a second back within 2 s exits */
    @Test
    public void doubleBackExits() {
        MainActivity activity = start(MainActivity.class, null);
        // The first back only shows the toast. The second one follows with no time passing in
        // between, so it finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** H10: with MIN_VERSION at or above the app's version an update shows a dialog that cannot be cancelled */
    @Test
    public void forcedUpdateDialog() {
        // 999 is meant to be at or above the app's version, so any update counts as forced.
        PreferenceUtils.getInstance().putInt("MIN_VERSION", 999);
        UpdateResponse update = new UpdateResponse();
        update.updateLog = "修复问题";
        // The prepared update, with its log text, is handed to the agent before the launch that
        // checks for updates.
        UmengUpdateAgent.setTestUpdate(update);
        start(MainActivity.class, null);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is still showing after back, which proves it cannot be cancelled.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    /** L7: the recommend page shows its articles and a banner wheel with one dot per banner */
    @Test
    public void recommendPageBanners() {
        MainFragment home = launchHome();
        final RecommendArticleListFragment recommend = page(home, 0);
        // Waits for both the articles and the banners. Three banners must give three indicator
        // dots.
        await(() -> recommend.articleAdapter.getCount() > 0 && !recommend.bannerItems.isEmpty());
        assertEquals(3, recommend.bannerItems.size());
        assertEquals(3, ((ViewGroup) recommend.getView().findViewById(R.id.lin_ad_recommend_indicator)).getChildCount());
        // Clicking the first page of the banner pager opens a detail page whose fragment arguments
        // carry article id 5.
        recommend.adViewPager.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(5, started.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getInt("KEY_ARTICLE_ID"));
    }

    /** L8: the recommend page's app card shows the recommended app with a download button */
    @Test
    public void recommendedAppCard() {
        MainFragment home = launchHome();
        final RecommendArticleListFragment recommend = page(home, 0);
        await(() -> recommend.appRecommendItem != null);
        assertEquals("天气通", ((TextView) recommend.appRecommendCard.findViewById(R.id.imv_app_title)).getText().toString());
        assertEquals("下载", ((TextView) recommend.appRecommendCard.findViewById(R.id.imv_app_download)).getText().toString());
    }

    /** L5: a stock channel heads its list with three indexes, falling ones marked; a tap opens the index page */
    @Test
    public void stockIndexHead() {
        MainFragment home = launchHome();
        final ChannelArticleListFragment tech = page(home, 1);
        final TextView szDiff = (TextView) tech.getView().findViewById(R.id.txv_index_sz_diff);
        // Waits for the diff text to appear. A falling index is shown in the selected state.
        await(() -> "-1.2%".equals(szDiff.getText().toString()));
        assertTrue(szDiff.isSelected());
        tech.getView().findViewById(R.id.lin_index_sz).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The click opens a web page whose URL, passed in the fragment arguments, ends with
        // /stock/sh.
        assertTrue(started.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_WEB_URL").endsWith("/stock/sh"));
    }

    /** X1: the in-app web view says so when there is no page to go back to */
    @Test
    public void webViewBackAtFirstPage() {
        FragmentActivity activity = start(FragmentActivity.class, null);
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        // The page comes from the ApiStub host, and the title is shown from KEY_WEB_TITLE.
        args.putString("KEY_WEB_URL", ApiStub.host() + "/widget/finance.html");
        args.putString("KEY_WEB_TITLE", "财经");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("财经", ((TextView) fragment.getView().findViewById(R.id.txv_common_web_title)).getText().toString());
        // With only the first page loaded there is no history, so back shows the toast instead of
        // going back.
        fragment.getView().findViewById(R.id.imb_common_web_back).performClick();
        assertEquals("已经是最后一页了！", ShadowToast.getTextOfLatestToast());
    }

    /** X7: switching to night mode darkens the rows of the open lists; at night a list row and a form field read clearly */
    @Test
    public void nightModeDarkensLists() {
        MainFragment home = launchHome();
        final ChannelArticleListFragment tech = page(home, 1);
        await(() -> tech.articleAdapter != null && tech.articleAdapter.getCount() > 0);
        // Idling lets the mode switch reach the open lists before a row is built.
        NightModeHelper.setNightMode(true);
        shadowOf(Looper.getMainLooper()).idle();
        View row = tech.articleAdapter.getView(0, null, tech.listView);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.bg_gray_night),
                ((ColorDrawable) row.getBackground()).getColor());
        // right after a switch, both ways, the 段子 text and a video row's author and play count read on the row
        tech.isRefresh = false;
        tech.onCacheResult("{success:true,data:[{type:7,id:9201,author:'作者',playcount:5}]}", "", false);
        final ListView jokes = (ListView) ((Fragment) page(home, 2)).getView().findViewById(R.id.lsv_load_more);
        await(() -> jokes.getAdapter() != null && jokes.getAdapter().getCount() >= 3);
        // Checked both ways right after each switch, without idling, so the rows must read
        // correctly at once.
        for (boolean night : new boolean[] {true, false}) {
            NightModeHelper.setNightMode(night);
            View joke = jokes.getAdapter().getView(jokes.getHeaderViewsCount(), null, jokes);
            View video = tech.articleAdapter.getView(tech.articleAdapter.getCount() - 1, null, tech.listView);
            // The contrast is measured against the row's own background, and 3 is the lowest ratio
            // accepted.
            assertTrue(rowContrast(joke, R.id.txv_joke_content) >= 3);
            assertTrue(rowContrast(video, R.id.txv_video_item_author) >= 3 && rowContrast(video, R.id.txv_video_item_times) >= 3);
        }
        NightModeHelper.setNightMode(true);
        // the home page opened at night keeps its bottom tabs readable on the night background
        MainActivity night = start(MainActivity.class, null);
        // The bottom tab's text colour must differ from the night background.
        assertFalse(RuntimeEnvironment.getApplication().getResources().getColor(R.color.bg_gray_night)
                == night.getFindTab().getCurrentTextColor());
        // at night the search screen's hot words read on the night window, its search box on its white field
        UrlNavigator.openDetailActivity(night, SearchIndexFragment.class.getName(), null);
        final SearchIndexFragment search = (SearchIndexFragment) start(DetailFragmentActivity.class,
                shadowOf(night).getNextStartedActivity()).getSupportFragmentManager().findFragmentByTag(SearchIndexFragment.class.getName());
        await(() -> search.recommendList.size() > 0);
        GridView words = (GridView) search.getView().findViewById(R.id.grd_search_word);
        TextView word = (TextView) words.getAdapter().getView(0, null, words).findViewById(R.id.txv_recommend_search_word_title);
        assertTrue(ColorUtils.calculateContrast(word.getCurrentTextColor(),
                RuntimeEnvironment.getApplication().getResources().getColor(R.color.bg_gray_night)) >= 3);
        // The search box's own background colour, against which both its text and its hint are
        // checked.
        int field = ((ColorDrawable) search.searchEdit.getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(search.searchEdit.getCurrentTextColor(), field) >= 3);
        assertTrue(ColorUtils.calculateContrast(search.searchEdit.getCurrentHintTextColor(), field) >= 3);
        // Switched back to day so that later tests do not start in night mode.
        NightModeHelper.setNightMode(false);
    }

    /**
     * Measures a text view's colour against its row's background. Both must be plain colours, as
     * the casts require.
     */
    private static double rowContrast(View row, int textId) {
        return ColorUtils.calculateContrast(((TextView) row.findViewById(textId)).getCurrentTextColor(),
                ((ColorDrawable) row.getBackground()).getColor());
    }

    /**
     * Depth-first search that returns the first BadgeView under view, or null if there is none,
     * which the first half of findTabBadge expects.
     */
    private static BadgeView findBadge(View view) {
        if (view instanceof BadgeView) {
            return (BadgeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BadgeView badge = findBadge(((ViewGroup) view).getChildAt(i));
                if (badge != null) {
                    return badge;
                }
            }
        }
        return null;
    }

    /** H8: articles the followed accounts published after the stored time stamp put a dot on 发现 and a notice on 推荐; none, neither */
    @Test
    public void findTabBadge() {
        // A logged-in user follows accounts 7 and 8. The change cache is cleared so that the count
        // is fetched fresh.
        FindTest.login("qq_h8");
        FindTest.subscribe(7);
        FindTest.subscribe(8);
        ArticleChangeCache.getInstance().clear();
        // A time stamp later than the followed articles, so nothing counts as new: no badge and no
        // notice.
        PreferenceUtils.getInstance().putString("RSS_TIME_STAMP", "2026-12-14 00:00:00");
        MainFragment home = launchHome();
        final RecommendArticleListFragment recommend = page(home, 0);
        await(() -> ArticleChangeCache.getInstance().getEntity() != null && recommend.articleAdapter.getCount() > 0);
        assertNull(findBadge(home.getActivity().getWindow().getDecorView()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // An earlier stamp makes 3 articles count as new. The relaunch shows the notice and a
        // visible badge on the find tab.
        PreferenceUtils.getInstance().putString("RSS_TIME_STAMP", "2026-12-11 00:00:00");
        home = launchHome();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("您订阅的微号有3篇新文章", ((TextView) notice.getContentView()).getText().toString());
        assertEquals(View.VISIBLE, findBadge(home.getActivity().getWindow().getDecorView()).getVisibility());
        // a count that comes back after 推荐's list gives the notice too
        MainLaunchHelper.execute(home.getActivity());
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != notice);
        assertEquals("您订阅的微号有3篇新文章", ((TextView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getText().toString());
    }

    /** L6: a tap on a subcategory of the channel head opens its link in the app */
    @Test
    public void subcategoryOpensItsLink() {
        MainFragment home = launchHome();
        final ChannelArticleListFragment tech = page(home, 1);
        await(() -> tech.articleAdapter != null && tech.articleAdapter.getCount() > 0);
        // The subcategories are a RecyclerView in the channel head. Clicking its first child opens
        // the detail activity.
        RecyclerView subcategories = (RecyclerView) tech.getView().findViewById(R.id.rcv_sub);
        subcategories.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailFragmentActivity.class.getName(), started.getComponent().getClassName());
    }
}
