/*
 * Drives the Find tab and the screens it opens, using Robolectric against a stub API server. It
 * covers recommended and subscribed accounts, the subscription manager, account pages, the account
 * hub, weekly specials, search and the article square. Each test builds activities with
 * Robolectric. It then starts the next activity from the intent the previous one recorded, through
 * startNext, and polls with ApiStub.await until asynchronous responses have reached the views.
 * login and subscribe send the app's own requests and block until their listeners fire, so later
 * screens see a saved session and an existing subscription. child and findContainer reach nested
 * fragments by type or tag, and rows counts only the data rows of a ListView.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ApiStub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.UserLoginInfoRespEntity;
import com.bradavia.android.weixin.position.SearchHistory;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.MicrnoOperateRequest;
import com.bradavia.android.weixin.request.api.UserLoginParams;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.act.LoginFragmentActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;
import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Find tab, accounts, subscriptions and search against the stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTest {


    /**
     * Before every test, gives the framework the Robolectric application as its context and starts
     * the stub server, so requests built by RequestBuilder and calls to PreferenceUtils have what
     * they need.
     */
    @Before
    public void setUp() {
        TandyApplication.setContext(RuntimeEnvironment.getApplication());
        ApiStub.start();
    }


    /** Logs in as a new QQ user through the app's own login request. */
    static void login(String thirdUid) {
        // A one-element array lets the anonymous listener hand the parsed response back to this
        // method, because a captured local must be effectively final and cannot be assigned from
        // inside the listener.
        final Object[] data = new Object[1];
        // Each test passes its own uid string, such as qq_find_feed or qq_square; the other
        // constructor arguments are the same fixed values for every login.
        new RequestBuilder().setRequest(new UserLoginParams(thirdUid, "发现", "", "1", "tok", "1"))
                .setType(UserLoginInfoRespEntity.class).setListener(new RequestBuilder.ResponseListener() {
                    @Override
                    public void onResponse(int qt, String body, RespondEntity entity, Object parsed, VolleyError error, Object... args) {
                        // Only the parsed object is kept; a response that parses to null leaves
                        // data[0] null, so the await below never sees its condition met.
                        data[0] = parsed;
                    }
                }).execute();
        // Blocks the test until the listener has run, since the response arrives asynchronously
        // after execute returns.
        await(() -> data[0] != null);
        // Saving the parsed login puts the session in place before any screen that checks for a
        // logged-in user is built.
        UserSession.saveLogin((UserLoginInfoRespEntity) data[0]);
    }

    /**
     * Subscribes the current user to the account with the given id and waits until the server's
     * answer reports success; an unsuccessful answer leaves done[0] false, so the wait is not
     * satisfied. Tests call it only after login.
     */
    static void subscribe(int wxuserid) {
        final boolean[] done = new boolean[1];
        new RequestBuilder().setRequest(new MicrnoOperateRequest(0, wxuserid)).setListener(new RequestBuilder.ResponseListener() {
            @Override
            public void onResponse(int qt, String body, RespondEntity entity, Object parsed, VolleyError error, Object... args) {
                // The flag is assigned, not just set true, so the wait ends only on an answer
                // whose entity reports success.
                done[0] = entity.isSuccess();
            }
        }).execute();
        await(() -> done[0]);
    }

    /** Starts the activity that the last startActivity asked for, as the system would. */
    private static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Robolectric records startActivity calls instead of launching them;
        // getNextStartedActivity removes the oldest recorded intent from the queue, so each call
        // consumes exactly one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned activity
        // already has its fragments and views in place.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Lets UrlNavigator start the detail screen from a throwaway FragmentActivity, then builds the
     * recorded intent, so the named fragment is created exactly as the app would create it; args
     * may be null.
     */
    private static DetailFragmentActivity openDetail(String fragmentName, Bundle args) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlNavigator.openDetailActivity(host, fragmentName, args);
        return startNext(host, DetailFragmentActivity.class);
    }

    /**
     * Counts data rows only, because a ListView with headers or footers wraps them into its
     * adapter count: one header, one footer and two items report 4, and this returns 4 - 1 - 1 =
     * 2.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Clicking txv_main_find switches MainActivity to the Find tab.
     */
    private static MainActivity openFindTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txv_main_find).performClick();
        // Idling the main looper runs work posted to the main thread, so the Find fragments exist
        // before the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the first attached child fragment that is an instance of type, or null when none is
     * attached yet; tests call it inside await because children appear only after loading.
     */
    static Fragment child(Fragment parent, Class<?> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The Find container is looked up by a tag equal to its class name.
     */
    private static Fragment findContainer(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(FindContainerFragment.class.getName());
    }

    @Test
    public void loggedOutFindTabRecommendsAccountsAndSubscribingAsksForLogin() {
        // Marks this as the first visit to the subscription page, so the one-time tip overlay is
        // shown.
        PreferenceUtils.getInstance().putBoolean("IS_FIRST_ENTER_RSS_PAGE", true);
        MainActivity main = openFindTab();
        Fragment find = findContainer(main);
        Fragment rss = child(find, MyRssContainerFragment.class);
        // Waits until the logged-out page has put in the recommendation list and that list shows
        // exactly two accounts.
        await(() -> child(rss, RecommendRssMicrnoListFragment.class) != null
                && rows((ListView) child(rss, RecommendRssMicrnoListFragment.class).getView().findViewById(R.id.lsv_load_more)) == 2);

        // the first-run tip covers the page once; a tap removes it for good
        ViewGroup root = (ViewGroup) find.getView();
        // Two children are the page and the tip overlay on top of it; tapping the overlay leaves
        // one child and stores false under the first-visit key.
        assertEquals(2, root.getChildCount());
        root.getChildAt(1).performClick();
        assertEquals(1, root.getChildCount());
        assertFalse(PreferenceUtils.getInstance().getBoolean("IS_FIRST_ENTER_RSS_PAGE", true));

        ListView list = (ListView) child(rss, RecommendRssMicrnoListFragment.class).getView().findViewById(R.id.lsv_load_more);
        // getView with a null convertView builds a fresh row bound to item 0, so its subscribe
        // button can be clicked without the list being laid out on screen.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.txv_microno_rss).performClick();
        // peekNextStartedActivity leaves the intent queued, so startNext can still take it and
        // check that login was requested.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        startNext(main, LoginFragmentActivity.class);
    }

    @Test
    public void recommendedAccountsShowTheEmptyViewWhenThereAreNone() {
        // Pointing the API host at localhost port 1 makes the request fail, so the fragment first
        // reaches its error view; after that the test feeds responses by calling onResponse by
        // hand.
        ProjectConstants.Url.setAPI_HOST("http://localhost:1/api");
        DetailFragmentActivity activity = openDetail(RecommendRssMicrnoListFragment.class.getName(), null);
        final RecommendRssMicrnoListFragment fragment = (RecommendRssMicrnoListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RecommendRssMicrnoListFragment.class.getName());
        await(() -> fragment.getView().findViewById(R.id.lin_state_error).getVisibility() == View.VISIBLE);
        // the server answers successfully with no accounts
        fragment.onResponse(1108, "", com.tandy.android.fw2.utils.JsonHelper.<RespondEntity>fromJson("{success:true,data:[]}", RespondEntity.class),
                new java.util.ArrayList<Object>(), null);
        // A successful answer with an empty list must switch to the empty view, even though the
        // error view was showing before.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.txv_state_empty).getVisibility());
        // a list that comes after the screen has closed (as on a rotation) is dropped
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // There is no assertion after this call: the test passes as long as this late response,
        // with one item and the same request code, returns without throwing.
        fragment.onResponse(1108, "", com.tandy.android.fw2.utils.JsonHelper.<RespondEntity>fromJson("{success:true,data:[{}]}", RespondEntity.class),
                new java.util.ArrayList<Object>(java.util.Arrays.asList(new com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity())), null);
    }

    @Test
    public void subscribedFeedShowsTheArticlesOfFollowedAccounts() {
        login("qq_find_feed");
        // Subscribing before the tab is opened means the page loads the article feed rather than
        // recommendations, and the await expects four article rows.
        subscribe(7);
        MainActivity main = openFindTab();
        Fragment rss = child(findContainer(main), MyRssContainerFragment.class);
        await(() -> child(rss, MyRssArticleListFragment.class) != null
                && rows(((MyRssArticleListFragment) child(rss, MyRssArticleListFragment.class)).listView) == 4);
    }

    @Test
    public void unsubscribingTheLastAccountTurnsTheFeedIntoRecommendations() {
        login("qq_find_unsubscribe");
        subscribe(7);
        // The controller is kept so the main activity can be paused and resumed around the manager
        // screen, as happens when another activity covers it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.txv_main_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rss = child(findContainer(main), MyRssContainerFragment.class);
        await(() -> child(rss, MyRssArticleListFragment.class) != null);

        // The add button on the Find container opens the subscription manager in a
        // DetailFragmentActivity.
        findContainer(main).getView().findViewById(R.id.imb_myrss_add).performClick();
        DetailFragmentActivity activity = startNext(main, DetailFragmentActivity.class);
        // Main is paused while the manager is in front; the resume below is where the test expects
        // the Find page to find that no subscription is left.
        controller.pause();
        // The manager's child fragments are tagged with their category names; the '我的订阅' list
        // holds the user's subscriptions, one row for account 7 here.
        final ListView mine = (ListView) activity.getSupportFragmentManager().findFragmentByTag(RssManagetFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag("我的订阅").getView().findViewById(R.id.lsv_load_more);
        await(() -> rows(mine) == 1);
        // Tapping the selected subscribe button unsubscribes; the await builds row 0 afresh each
        // time until it shows the button unselected.
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.txv_microno_rss).performClick();
        await(() -> !mine.getAdapter().getView(0, null, mine).findViewById(R.id.txv_microno_rss).isSelected());
        controller.resume();
        // With no subscriptions left, the recommendation list replaces the article feed after
        // resume.
        await(() -> child(rss, RecommendRssMicrnoListFragment.class) != null);
    }

    @Test
    public void managerSubscribesFromHotAccountsAndListsThemUnderMine() {
        login("qq_find_manager");
        Bundle args = new Bundle();
        // Position 1 opens the manager on the second left-hand row, which the assertions below
        // show to be '热门订阅'.
        args.putInt("KEY_RSS_SELECTED_POSITION", 1);
        // Night mode is switched on before the screen is built, so the rows are rendered with
        // night colours; the last line of the test switches it off again.
        com.bradavia.android.weixin.dialog.NightModeHelper.setNightMode(true);
        DetailFragmentActivity activity = openDetail(RssManagetFragment.class.getName(), args);
        Fragment manager = activity.getSupportFragmentManager().findFragmentByTag(RssManagetFragment.class.getName());
        // the left column starts with the two local rows, then the channels
        ListView categories = (ListView) manager.getView().findViewById(R.id.lsv_rss_manager_category);
        assertEquals("我的订阅", ((ChannelItemRespEntity) categories.getAdapter().getItem(0)).getName());
        assertEquals("热门订阅", ((ChannelItemRespEntity) categories.getAdapter().getItem(1)).getName());
        // The hot list is the manager's child fragment tagged '热门订阅'.
        final ListView hot = (ListView) manager.getChildFragmentManager().findFragmentByTag("热门订阅")
                .getView().findViewById(R.id.lsv_load_more);
        await(() -> rows(hot) == 4);
        // at night too the names and descriptions read on the screen's light gray
        assertLight(hot.getAdapter().getView(0, null, hot));
        // Subscribes from the hot list; the await builds row 0 afresh until the answer marks its
        // button as selected.
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.txv_microno_rss).performClick();
        await(() -> hot.getAdapter().getView(0, null, hot).findViewById(R.id.txv_microno_rss).isSelected());

        // Clicking position 0 of the left column switches the right side to '我的订阅', and idling the
        // looper lets that child fragment be created.
        categories.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView mine = (ListView) manager.getChildFragmentManager().findFragmentByTag("我的订阅")
                .getView().findViewById(R.id.lsv_load_more);
        // The account just subscribed to is the only row under '我的订阅'.
        await(() -> rows(mine) == 1);
        assertLight(mine.getAdapter().getView(0, null, mine));
        com.bradavia.android.weixin.dialog.NightModeHelper.setNightMode(false);
    }

    /**
     * Requires both the name and the description text to reach a contrast ratio of at least 3
     * against bg_gray. ColorUtils.calculateContrast derives the ratio from relative luminance,
     * where 1 means identical colours and 21 is black on white.
     */
    private static void assertLight(View row) {
        int gray = RuntimeEnvironment.getApplication().getResources().getColor(R.color.bg_gray);
        assertTrue(ColorUtils.calculateContrast(((TextView) row.findViewById(R.id.txv_microno_name)).getCurrentTextColor(), gray) >= 3);
        assertTrue(ColorUtils.calculateContrast(((TextView) row.findViewById(R.id.txv_microno_desc)).getCurrentTextColor(), gray) >= 3);
    }

    @Test
    public void accountPageShowsHeaderAndPagesItsArticles() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Account 7 is one the stub answers with a header and four articles; the next test uses
        // 999, which ends in the error view.
        UrlNavigator.openMicrnoArticles(host, 7);
        DetailFragmentActivity activity = startNext(host, DetailFragmentActivity.class);
        final MicrnoArticleListFragment fragment = (MicrnoArticleListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MicrnoArticleListFragment.class.getName());
        // detail is set once the account header has loaded, so the name is checked only after
        // that.
        await(() -> fragment.detail != null);
        assertEquals("科技早知道", ((TextView) fragment.getView().findViewById(R.id.txv_microno_name)).getText().toString());
        final ListView list = (ListView) fragment.getView().findViewById(R.id.lsv_load_more);
        await(() -> rows(list) == 4);
    }

    @Test
    public void unknownAccountShowsTheErrorView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlNavigator.openMicrnoArticles(host, 999);
        DetailFragmentActivity activity = startNext(host, DetailFragmentActivity.class);
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(MicrnoArticleListFragment.class.getName());
        // An account id the server does not know must end in the error view, not an endless
        // loading state.
        await(() -> fragment.getView().findViewById(R.id.lin_state_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void accountHubCategoryGridOpensTheListOfThatCategory() {
        // The account hub holds the category grid among its child fragments, reached here through
        // child.
        DetailFragmentActivity activity = openDetail(FindMicroNoIndexFragment.class.getName(), null);
        Fragment hub = activity.getSupportFragmentManager().findFragmentByTag(FindMicroNoIndexFragment.class.getName());
        final FindMicroNoCategroyFragment categories = (FindMicroNoCategroyFragment) child(hub, FindMicroNoCategroyFragment.class);
        // Waits for the category adapter to hold the four categories from the server.
        await(() -> categories.adapter.getCount() == 4);
        android.widget.GridView grid = (android.widget.GridView) categories.getView().findViewById(R.id.gv_find_microno_gategroy);
        // performItemClick with a null view runs the grid's click listener for position 2, the
        // third category, whose list screen is titled '游戏'.
        grid.performItemClick(null, 2, 2);

        DetailFragmentActivity list = startNext(activity, DetailFragmentActivity.class);
        Fragment host = list.getSupportFragmentManager().findFragmentByTag(FindMicroNoCategroyListFragment.class.getName());
        assertEquals("游戏", ((TextView) host.getView().findViewById(R.id.txv_back_title)).getText().toString());
        final FindMicroNoListFragment accounts = (FindMicroNoListFragment) child(host, FindMicroNoListFragment.class);
        await(() -> accounts.adapter.getCount() == 1);
        assertEquals("手游攻略", accounts.adapter.getItem(0).getWxalias());

        // a failed pull stops the spinner: a network error keeps the rows, an unsuccessful answer shows the error view
        android.support.v4.widget.SwipeRefreshLayout refresh = (android.support.v4.widget.SwipeRefreshLayout) accounts.getView().findViewById(R.id.swl_refresh);
        // With the host at localhost port 1 the refresh meets a network error: exactly one toast
        // appears and the spinner stops, while the rows stay.
        ProjectConstants.Url.setAPI_HOST("http://localhost:1/api");
        refresh.setRefreshing(true);
        // A new MicroNoRefreshListener for the same fragment drives the pull-to-refresh path
        // directly, without a swipe gesture.
        new MicroNoRefreshListener(accounts).onRefresh();
        // Robolectric counts toasts per test, so a count of 1 means this failure alone showed a
        // toast.
        await(() -> org.robolectric.shadows.ShadowToast.shownToastCount() == 1);
        assertFalse(refresh.isRefreshing());
        // The stub host with pagesize=x is expected to give an unsuccessful answer, which must
        // show the error view and still stop the spinner.
        ProjectConstants.Url.setAPI_HOST(ApiStub.host() + "?pagesize=x");
        refresh.setRefreshing(true);
        new MicroNoRefreshListener(accounts).onRefresh();
        await(() -> accounts.getView().findViewById(R.id.lin_state_error).getVisibility() == View.VISIBLE);
        assertFalse(refresh.isRefreshing());
        // a retry that meets a network error brings the rows back instead of loading for ever
        ProjectConstants.Url.setAPI_HOST("http://localhost:1/api");
        // Retry from the error view while the network fails; the loading view must go away rather
        // than stay forever.
        accounts.getView().findViewById(R.id.btn_state_retry).performClick();
        await(() -> accounts.getView().findViewById(R.id.lin_state_loading).getVisibility() == View.GONE);
        // The refresh layout's parent holds the rows, so it being visible means the rows came back
        // instead of the error view.
        assertEquals(View.VISIBLE, ((View) refresh.getParent()).getVisibility());
    }

    /** A6: an expired category cache shows first; the server's answer then replaces it, each category once */
    @Test
    public void accountHubCategoriesOnceAfterAnExpiredCache() {
        // A new fragment instance is made only to read the key under which the categories are
        // cached.
        String key = new FindMicroNoCategroyFragment().getCacheKey();
        // Saves a stale answer with one category under that key, as if from an earlier run.
        CacheLoader.save(RuntimeEnvironment.getApplication(), key, "{success:true,data:[{id:9,name:'旧分类'}]}");
        // Backdates every file in the DiskCache directory by 31 minutes, so the saved entry counts
        // as expired when the hub loads.
        for (java.io.File file : new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "DiskCache").listFiles()) {
            file.setLastModified(System.currentTimeMillis() - 31 * 60 * 1000L);
        }
        DetailFragmentActivity activity = openDetail(FindMicroNoIndexFragment.class.getName(), null);
        Fragment hub = activity.getSupportFragmentManager().findFragmentByTag(FindMicroNoIndexFragment.class.getName());
        final FindMicroNoCategroyFragment categories = (FindMicroNoCategroyFragment) child(hub, FindMicroNoCategroyFragment.class);
        // Waiting for at least four and then asserting exactly four catches the stale category
        // being appended to the server's categories: 1 stale plus 4 would give 5.
        await(() -> categories.adapter.getCount() >= 4);
        assertEquals(4, categories.adapter.getCount());
        // The first item must be the server's first category, not the cached '旧分类'.
        assertEquals("科技", categories.adapter.getItem(0).getName());
    }

    @Test
    public void accountHubRanksTodayAndWeekByHits() {
        DetailFragmentActivity activity = openDetail(FindMicroNoIndexFragment.class.getName(), null);
        Fragment hub = activity.getSupportFragmentManager().findFragmentByTag(FindMicroNoIndexFragment.class.getName());
        final FindMicroNoRankFragment rank = (FindMicroNoRankFragment) child(hub, FindMicroNoRankFragment.class);
        // the selected tab's text stands out on its tab
        TextView newest = (TextView) child(hub, FindMicroNoFragment.class).getView().findViewById(R.id.txv_microno_new);
        // After the newest tab is selected, its text colour must differ from its background, which
        // is cast to a ColorDrawable and so must be a plain colour.
        newest.performClick();
        assertFalse(((android.graphics.drawable.ColorDrawable) newest.getBackground()).getColor() == newest.getCurrentTextColor());
        // todayFragment and weekFragment are the rank's two lists; the week adapter is checked for
        // null first because it is read before the week list has loaded.
        await(() -> rank.todayFragment.adapter.getCount() > 0);
        assertEquals("手游攻略", rank.todayFragment.adapter.getItem(0).getWxalias());
        rank.getView().findViewById(R.id.txv_microno_rank_week).performClick();
        // Each ranking is expected to put a different account first, '手游攻略' for today and '财经观察'
        // for the week.
        await(() -> rank.weekFragment.adapter != null && rank.weekFragment.adapter.getCount() > 0);
        assertEquals("财经观察", rank.weekFragment.adapter.getItem(0).getWxalias());
        // at night the account names take the night colour of the article titles
        com.bradavia.android.weixin.dialog.NightModeHelper.setNightMode(true);
        // Night mode is on only while row 0 is built with no convertView and no parent, so the row
        // takes night colours and the setting is restored before the assertion.
        TextView name = (TextView) rank.weekFragment.adapter.getView(0, null, null).findViewById(R.id.txv_microno_name);
        com.bradavia.android.weixin.dialog.NightModeHelper.setNightMode(false);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.txt_article_item_title_night), name.getCurrentTextColor());
    }

    /** a special the server doesn't know shows the error view; in a short window the title bar is opaque below the header */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h240dp")
    public void weeklySpecialShowsTheErrorViewOrAnOpaqueBarBelowTheHeader() {
        // The h240dp qualifier gives a window only 240dp tall, short enough that selecting row 2
        // moves the header out of view.
        Bundle args = new Bundle();
        // Special id 99 is unknown to the server and must show the error view; id 2 below is
        // served with six list entries.
        args.putInt("KEY_MICRONO_SPECIEAL_ID", 99);
        final View unknown = openDetail(FindWeeklySpecialDetailFragment.class.getName(), args).findViewById(R.id.lin_state_error);
        await(() -> unknown.getVisibility() == View.VISIBLE);
        args.putInt("KEY_MICRONO_SPECIEAL_ID", 2);
        DetailFragmentActivity activity = openDetail(FindWeeklySpecialDetailFragment.class.getName(), args);
        final ListView list = (ListView) activity.findViewById(R.id.lv_find_weekly_special_detail);
        await(() -> list.getAdapter().getCount() == 6);
        // Jumping to position 2 scrolls past the header, and idling lets the list's scroll
        // handling run; the title bar's background must then be fully opaque, with alpha 255.
        list.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(255, activity.findViewById(R.id.lin_title_back).getBackground().getAlpha());
    }

    @Test
    public void searchHomeShowsHotWordsAndKeepsTheSearchedWordInHistory() {
        // History is cleared first, so the searched word must be the first and only entry.
        SearchHistory.clear();
        DetailFragmentActivity activity = openDetail(SearchIndexFragment.class.getName(), null);
        final SearchIndexFragment fragment = (SearchIndexFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchIndexFragment.class.getName());
        // recommendList holds the first page of eight hot words.
        await(() -> fragment.recommendList.size() == 8);
        // a hot word's label shows the mark's text
        View word = ((android.widget.GridView) fragment.getView().findViewById(R.id.grd_search_word)).getAdapter().getView(0, null, null);
        assertEquals("热", ((TextView) word.findViewById(R.id.lbv_recommend_search_word_lable)).getText().toString());
        // refresh turns the page of hot words
        fragment.getView().findViewById(R.id.txv_search_word_refresh).performClick();
        // The refresh link loads another page of hot words, whose first word is expected to be
        // '天气'.
        await(() -> "天气".equals(fragment.recommendList.get(0).getTitle()));

        // typing asks for suggestions: titles and account names that contain the text
        fragment.searchEdit.setText("手");
        // One typed character is enough to ask for suggestions; the await watches the autocomplete
        // adapter of searchEdit.
        await(() -> fragment.searchEdit.getAdapter().getCount() > 0);

        // The search button opens the results in a new detail activity and records the word in
        // history.
        fragment.searchEdit.setText("手机");
        fragment.getView().findViewById(R.id.btn_find_search).performClick();
        DetailFragmentActivity results = startNext(activity, DetailFragmentActivity.class);
        final Fragment search = results.getSupportFragmentManager().findFragmentByTag(FindMicroNoSearchFragment.class.getName());
        await(() -> ((LinearLayout) search.getView().findViewById(R.id.lin_search_article)).getChildCount() > 0);

        assertEquals("手机", SearchHistory.getHistory().get(0).getWord());
        // resetResults must also empty the history, as the next assertion checks.
        fragment.resetResults();
        assertTrue(SearchHistory.getHistory().isEmpty());
    }

    @Test
    public void searchWithoutWordSendsNothingAndSaysSo() {
        DetailFragmentActivity activity = openDetail(FindMicroNoSearchFragment.class.getName(), null);
        View root = activity.getSupportFragmentManager().findFragmentByTag(FindMicroNoSearchFragment.class.getName()).getView();
        // Checked without any await: with no search word the empty view is already visible when
        // the screen opens.
        assertEquals(View.VISIBLE, root.findViewById(R.id.txv_state_empty).getVisibility());
    }

    @Test
    public void searchMoreLinksListMatchingAccountsAndArticles() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A link whose jnviewcode is wxusersearch opens the account search list; the key is
        // URL-encoded because it holds non-ASCII text.
        UrlNavigator.openUrl(host, "http://h/?jnviewcode=wxusersearch&key=" + android.net.Uri.encode("科技"));
        DetailFragmentActivity activity = startNext(host, DetailFragmentActivity.class);
        final View root = activity.getSupportFragmentManager().findFragmentByTag(FindMicroNoSearchMoreFragment.class.getName()).getView();
        final ListView list = (ListView) root.findViewById(R.id.lsv_load_more);
        await(() -> rows(list) == 1);

        // jnviewcode articlesearch opens the same fragment type listing articles, two of them for
        // this key.
        UrlNavigator.openUrl(host, "http://h/?jnviewcode=articlesearch&key=" + android.net.Uri.encode("北京"));
        activity = startNext(host, DetailFragmentActivity.class);
        final ListView articles = (ListView) activity.getSupportFragmentManager()
                .findFragmentByTag(FindMicroNoSearchMoreFragment.class.getName()).getView().findViewById(R.id.lsv_load_more);
        await(() -> rows(articles) == 2);
    }

    /**
     * Reads the latest toast through its custom layout's txv_toast_text, so it works only for
     * toasts built with that layout.
     */
    private static String toastText() {
        return ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.txv_toast_text)).getText().toString();
    }

    @Test
    public void articleSquareListsNewestAndHotAndTakesARecommendation() {
        MainActivity main = openFindTab();
        ((ViewPager) findContainer(main).getView().findViewById(R.id.vip_find_container)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 of the Find pager is the article square, created once the looper has been idled
        // after setCurrentItem.
        Fragment square = child(findContainer(main), SquareContainerFragment.class);
        ViewPager pages = (ViewPager) square.getView().findViewById(R.id.vip_square);
        final SquareContainerFragment.PagerAdapter tabs = (SquareContainerFragment.PagerAdapter) pages.getAdapter();
        // The square pager has three tabs: newest at 0, hot at 1 and '我要推荐' at 2.
        assertEquals("我要推荐", tabs.getPageTitle(2));
        final ListView newest = (ListView) tabs.getItem(0).getView().findViewById(R.id.lsv_load_more);
        final ListView hot = (ListView) tabs.getItem(1).getView().findViewById(R.id.lsv_load_more);
        // Both lists must load before their first items are compared with the expected titles.
        await(() -> rows(newest) > 0 && rows(hot) > 0);
        assertEquals("北京地铁新线开通", ((ArticleItemContaierRespEntity) newest.getAdapter().getItem(0)).getArticleinfo().getTitle());
        assertEquals("上海外滩跨年活动安排", ((ArticleItemContaierRespEntity) hot.getAdapter().getItem(0)).getArticleinfo().getTitle());

        // 我要推荐 hides the bottom bar; a link is required, and logged out the login opens
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the recommend tab hides MainActivity's bottom bar.
        assertEquals(View.GONE, main.getBottomBar().getVisibility());
        View recommend = tabs.getItem(2).getView();
        EditText url = (EditText) recommend.findViewById(R.id.edt_square_recommend_url);
        // Submitting with an empty link only shows the '请填写文章链接' toast.
        recommend.findViewById(R.id.btn_square_recommend_submit).performClick();
        assertEquals("请填写文章链接", toastText());
        url.setText("http://example.com/a");
        // With a link filled in but no login, submitting opens the login screen.
        recommend.findViewById(R.id.btn_square_recommend_submit).performClick();
        startNext(main, LoginFragmentActivity.class);
        // After login the same submit goes through; on success the field is cleared and the
        // thank-you toast is shown.
        login("qq_square");
        recommend.findViewById(R.id.btn_square_recommend_submit).performClick();
        await(() -> url.getText().length() == 0);
        assertEquals("推荐成功，谢谢！", toastText());

        // leaving the tab brings the bar back
        pages.setCurrentItem(0);
        // Going back to page 0 brings the bar back at once, with no idle needed.
        assertEquals(View.VISIBLE, main.getBottomBar().getVisibility());
    }

    @Test
    public void articleSquareShowsTheErrorViewWhenTheServerFailsAndRetries() {
        // Every square request fails at first, so the newest tab lands in its error view.
        ProjectConstants.Url.setAPI_HOST("http://localhost:1/api");
        MainActivity main = openFindTab();
        Fragment square = child(findContainer(main), SquareContainerFragment.class);
        final View newest = ((SquareContainerFragment.PagerAdapter) ((ViewPager) square.getView()
                .findViewById(R.id.vip_square)).getAdapter()).getItem(0).getView();
        await(() -> newest.findViewById(R.id.lin_state_error).getVisibility() == View.VISIBLE);
        // The stub is started again before the retry, which must then fill the newest list.
        ApiStub.start();
        newest.findViewById(R.id.btn_state_retry).performClick();
        await(() -> rows((ListView) newest.findViewById(R.id.lsv_load_more)) > 0);
    }
}
