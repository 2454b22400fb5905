/*
 * Robolectric tests of how the app starts: the splash hand-off to MainActivity, bottom tab
 * switching, and links, pushes and account ids carried in the start intent. Nothing is really
 * launched, so each test builds an activity, runs the paused main looper by hand and reads back
 * the intent that the activity asked Robolectric to start. The helper awaitNextStarted polls for
 * that intent for up to ten seconds. The helper collectTexts flattens a view tree into its strings
 * so that tab titles can be matched.
 */
package com.bradavia.android.weixin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.mvp.channel.MainVideoFragment;
import com.bradavia.android.weixin.ui.frg.ArticleDetailContainerFragment;
import com.bradavia.android.weixin.ui.frg.FindContainerFragment;
import com.bradavia.android.weixin.ui.frg.MainFragment;
import com.bradavia.android.weixin.ui.frg.MicrnoArticleListFragment;
import com.bradavia.android.weixin.ui.frg.MyInfoFragment;
import com.tandy.android.fw2.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动：启动页到首页、底部标签、链接与推送
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Called before every test, so the requests that the activities make have the stub API to
        // answer them.
        ApiStub.start();
    }

    /**
     * Polls rather than checking once because the launch can follow asynchronous work. Each round
     * idles the main looper so that posted callbacks run, then takes the next started intent, and
     * sleeps 5 ms between rounds. getNextStartedActivity consumes the intent, so a second call
     * returns a later one. After 10 seconds it fails with an AssertionError.
     */
    private static Intent awaitNextStarted(android.app.Activity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        throw new AssertionError("nothing was started");
    }

    /**
     * Depth-first: a TextView adds its text and ends that branch, a ViewGroup recurses into its
     * children in order, and any other view adds nothing. It appends to the caller's list, so the
     * caller must clear the list between passes.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** H1: the splash stores the server's config and goes on to 首页 with the server's channel tabs */
    @Test
    public void launcherLeadsToTheChannelTabsOfHome() throws Exception {
        // Set to 0 first so that the assertion of 1 below shows the splash wrote the server's
        // value rather than finding one left over.
        PreferenceUtils.getInstance().putInt("IS_GLOBLE_ENABLE_COMMENT", 0);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = awaitNextStarted(loading);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        assertEquals(1, PreferenceUtils.getInstance().getInt("IS_GLOBLE_ENABLE_COMMENT", 0));

        // The intent that the splash asked for is replayed into a fresh MainActivity, so its
        // extras reach the home screen as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> tabs = new ArrayList<String>();
        // The channel tabs come after a request, so the tree is read again on every idle until 科技
        // appears or 10 seconds pass. The list is cleared each round so texts from earlier layouts
        // do not linger, and on failure the assertion message prints what was collected.
        for (long end = System.currentTimeMillis() + 10000; !tabs.contains("科技") && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            tabs.clear();
            collectTexts(main.findViewById(R.id.frl_main), tabs);
        }
        assertTrue(tabs.toString(), tabs.containsAll(java.util.Arrays.asList("推荐", "科技", "段子")));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()));
    }

    /** Each bottom tab shows its screen, and only that one */
    @Test
    public void bottomTabsShowTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs[i] and screens[i] pair by index: clicking tab i must leave screens[i] visible and
        // the other three absent or hidden. The top tab comes last, so the walk also checks the
        // return to the home screen.
        int[] tabs = {R.id.txv_main_rss, R.id.txv_main_find, R.id.txv_main_my, R.id.txv_main_top};
        Class<?>[] screens = {MainVideoFragment.class, FindContainerFragment.class, MyInfoFragment.class, MainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Class<?> screen : screens) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(screen.getName());
                // The expected value is true only for the clicked tab's screen. A fragment that
                // was never added counts as not visible, so screens may be created lazily.
                assertEquals(screen.getSimpleName(), screen == screens[i], fragment != null && fragment.isVisible());
            }
        }
    }

    /** H9: a link as intent data, a push's PUSH_EXTRA and KEY_MICRONO_ID open their screens */
    @Test
    public void linksAndPushesOpenTheirScreens() throws Exception {
        // The link is the data of an ACTION_VIEW intent; jnviewcode picks the screen and id picks
        // the item.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/?jnviewcode=articledetail&id=5"));
        Intent opened = awaitNextStarted(Robolectric.buildActivity(MainActivity.class, link).setup().get());
        assertEquals(ArticleDetailContainerFragment.class.getName(), opened.getStringExtra("KEY_FRAGMENT_NAME"));

        // The same kind of URL arrives as the PUSH_EXTRA string extra with no data, so pushes must
        // go through the same link routing.
        Intent push = new Intent().putExtra("PUSH_EXTRA", "http://localhost/?jnviewcode=wxdetail&id=7");
        opened = awaitNextStarted(Robolectric.buildActivity(MainActivity.class, push).setup().get());
        assertEquals(MicrnoArticleListFragment.class.getName(), opened.getStringExtra("KEY_FRAGMENT_NAME"));

        // A bare account id with no URL must open the account list too, with the id passed on in
        // the fragment arguments.
        Intent microno = new Intent().putExtra("KEY_MICRONO_ID", 7);
        opened = awaitNextStarted(Robolectric.buildActivity(MainActivity.class, microno).setup().get());
        assertEquals(7, opened.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getInt("KEY_MICRONO_ID"));
        // Building DetailFragmentActivity from the captured intent checks that its fragment name
        // and arguments really produce the account list fragment.
        DetailFragmentActivity detail = Robolectric.buildActivity(DetailFragmentActivity.class, opened).setup().get();
        assertTrue(detail.getSupportFragmentManager().getFragments().get(0) instanceof MicrnoArticleListFragment);
    }
}
