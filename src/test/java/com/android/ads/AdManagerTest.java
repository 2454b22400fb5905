/*
 * Robolectric tests for the ad library. They feed ad configuration through AdSP's cache or
 * AdInfoCallback, then call AdManager to show splash, banner, float, native and interstitial ads
 * and check the views or activities that result. Other tests check the close and destroy
 * behaviour, AdDialog's button handling, and the launcher's path from splash ad to home page. Each
 * test starts from an empty cache and a new AdManager.
 */
package com.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.ads.bean.AdInfoEntity;
import com.android.ads.bean.AdSP;
import com.android.ads.dialog.AdDialog;
import com.android.volley.VolleyError;
import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.act.LoadingActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * 广告库：配置拉取与缓存、各类广告经联盟加载器展示、关闭与销毁、确认对话框
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** 开屏之后的下一页 */
    static class NextActivity extends Activity {
    }

    /**
     * A new application, activity and manager are created for each test in setUp.
     */
    private Application app;
    private Activity activity;
    private AdManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Uses a new manager instead of the singleton, so ads shown in one test do not carry over
        // to the next.
        manager = new AdManager();
        // Clears the cached configuration, so each test sees only what it caches itself.
        AdSP.cacheADInfo(app, null);
    }

    /** 一个广告位：adType，isValid，及各联盟的 unionType:placeId */
    private static String ad(int adType, int isValid, String... unions) {
        // adId is set to adType. For example, ad(3, 1, "7:splash7") gives
        // {"adId":3,"adType":3,"isValid":1,"adUnions":[{"unionId":"u0","unionType":7,"unionPlaceId":"splash7"}]},
        // and with no unions adUnions is [].
        StringBuilder json = new StringBuilder("{\"adId\":" + adType + ",\"adType\":" + adType + ",\"isValid\":" + isValid + ",\"adUnions\":[");
        for (int i = 0; i < unions.length; i++) {
            // Splits on ":" and uses only the first two parts, so a place id must not contain a
            // colon.
            String[] union = unions[i].split(":");
            json.append(i > 0 ? "," : "").append("{\"unionId\":\"u").append(i).append("\",\"unionType\":").append(union[0])
                    .append(",\"unionPlaceId\":\"").append(union[1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    private void cache(String... ads) {
        // Joins the entries into a JSON array and stores it as the cached configuration.
        AdSP.cacheADInfo(app, "[" + String.join(",", ads) + "]");
    }

    /**
     * getChildAt returns null past the last child, so a bad index fails with a
     * NullPointerException.
     */
    private static Object tagAt(FrameLayout layout, int index) {
        return layout.getChildAt(index).getTag();
    }

    @Test
    public void initFetchesTheConfigFromTheServerAndCachesIt() throws Exception {
        // Started before init, so the configuration request that init makes gets an answer. The
        // values asserted below are the ones it returns.
        ApiStub.start();
        AdManager.getInstance().init(app);
        // The array slot holds the result of each poll inside the loop condition.
        List<?>[] infos = new List<?>[1];
        long end = System.currentTimeMillis() + 10000;
        // The fetch is asynchronous. The loop polls for up to ten seconds and ends as soon as a
        // configuration is cached.
        while ((infos[0] = AdSP.getADInfo(app)) == null && System.currentTimeMillis() < end) {
            // Runs callbacks posted to the main looper, which the response delivery depends on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull(infos[0]);
        // The first entry must be the splash ad (type 3), whose first union has type 1 and place
        // id "splash-1".
        AdInfoEntity splash = (AdInfoEntity) infos[0].get(0);
        assertEquals(3, splash.getAdType());
        assertEquals(1, splash.getAdUnions().get(0).getUnionType());
        assertEquals("splash-1", splash.getAdUnions().get(0).getUnionPlaceId());
    }

    @Test
    public void failedOrRefusedAnswersCacheNothing() {
        // Calls the callback directly to test how it handles each kind of response without any
        // network.
        AdInfoCallback callback = new AdInfoCallback(manager, app);
        // ResultCode "0" with a list in Data.adInfos is the only form in this test that gets
        // cached; here it caches one entry.
        callback.onResponse(200, "{\"ResultCode\":\"0\",\"Data\":{\"adInfos\":[" + ad(1, 1, "2:b") + "]}}", null);
        assertEquals(1, AdSP.getADInfo(app).size());

        // Clears the cache, so each later check shows whether that response stored anything.
        AdSP.cacheADInfo(app, null);
        // 失败的请求不再缓存上一次的配置
        callback.onResponse(0, null, new VolleyError());
        assertNull(AdSP.getADInfo(app));
        // A refusing ResultCode caches nothing, even though the list is well formed.
        callback.onResponse(200, "{\"ResultCode\":\"1\",\"Data\":{\"adInfos\":[" + ad(1, 1, "2:b") + "]}}", null);
        assertNull(AdSP.getADInfo(app));
        // Success without adInfos also leaves the cache empty.
        callback.onResponse(200, "{\"ResultCode\":\"0\",\"Data\":{}}", null);
        assertNull(AdSP.getADInfo(app));
    }

    @Test
    public void splashPicksTheFirstValidEntryAndItsFirstUnion() {
        // With nothing cached, there is no splash ad, so the method returns false and starts
        // nothing.
        assertFalse(manager.showSplashAd(activity, NextActivity.class));

        // The banner entry and the invalid splash entry are skipped. The valid splash entry is
        // used with its first union, type 7.
        cache(ad(1, 1, "1:banner"), ad(3, 0, "1:deleted"), ad(3, 1, "7:splash7", "1:second"));
        assertTrue(manager.showSplashAd(activity, NextActivity.class));
        // A shown splash ad leads on to the given next activity.
        assertEquals(NextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 没有加载器的联盟不显示开屏，调用者自己进入下一页
        cache(ad(3, 1, "2:none"));
        // A splash ad whose union type has no loader returns false. The same happens for an entry
        // with no unions, in the next check.
        assertFalse(manager.showSplashAd(activity, NextActivity.class));
        cache(ad(3, 1));
        assertFalse(manager.showSplashAd(activity, NextActivity.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerShowsEveryUnionOfEveryValidEntry() {
        FrameLayout layout = new FrameLayout(activity);
        // Only type 1 entries marked valid count. The invalid banner and the float entry (type 0)
        // are ignored, and union 9 adds no view.
        cache(ad(1, 1, "1:b1", "2:b2"), ad(1, 0, "4:deleted"), ad(0, 1, "4:float"), ad(1, 1, "4:b4", "9:unknown"));
        // A null container is accepted and shows nothing.
        manager.showBannerAd(activity, null);
        manager.showBannerAd(activity, layout);
        assertEquals(3, layout.getChildCount());
        assertEquals("b1", tagAt(layout, 0));
        assertEquals("b2", tagAt(layout, 1));
        assertEquals("b4", tagAt(layout, 2));
        // The union 4 banner is a TextView with the text "AD".
        assertEquals("AD", ((TextView) layout.getChildAt(2)).getText().toString());
    }

    @Test
    public void floatAndNativeAdsShowPlaceholders() {
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        int contentChildren = content.getChildCount();
        // One float entry with unions 1 and 4, used to show that the two unions place their views
        // in different parents.
        cache(ad(0, 1, "1:f1", "4:f4"));
        // Union 1 adds its view to the activity's content frame, while union 4 adds its view to
        // the layout passed in.
        manager.showFloatAd(activity, layout);
        assertEquals(contentChildren + 1, content.getChildCount());
        assertEquals("f1", content.getChildAt(contentChildren).getTag());
        assertEquals("f4", tagAt(layout, 0));

        FrameLayout parent = new FrameLayout(activity);
        // A union 7 native view is added to the given parent and tagged with its place id.
        View nativeView = manager.createNativeView(activity, parent, 7, "key", "n7");
        assertSame(nativeView, parent.getChildAt(0));
        assertEquals("n7", nativeView.getTag());
        // Union 1 has no native view, and union 4 has no native list view, so both calls return
        // null.
        assertNull(manager.createNativeView(activity, parent, 1, "key", "n1"));
        assertNull(manager.createNativeListView(activity, parent, 4, "key", "n4", null, null, 0));
        // Both null results left the parent untouched.
        assertEquals(1, parent.getChildCount());
    }

    @Test
    public void closeAndDestroyRemoveWhatTheLoadersShowed() {
        FrameLayout layout = new FrameLayout(activity);
        // Closing and destroying with nothing shown must not throw.
        manager.closeAds(activity);
        manager.destroyAds(activity);

        // Banners from unions 2 and 4, plus an interstitial ad from union 1.
        cache(ad(1, 1, "2:b2", "4:b4"), ad(2, 1, "1:i1"));
        manager.showBannerAd(activity, layout);
        // The union 1 interstitial ad is shown as an AdDialog.
        manager.showInterstitialAd(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog);
        assertTrue(dialog.isShowing());

        manager.preloadAds(activity);
        // Closing removes the union 2 banner but leaves the union 4 banner in place.
        manager.closeAds(activity);
        assertEquals(1, layout.getChildCount());
        assertEquals("b4", tagAt(layout, 0));
        // Destroying removes the remaining banner and dismisses the interstitial dialog.
        manager.destroyAds(activity);
        assertEquals(0, layout.getChildCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmDialogCallsTheClickedButtonsListenerAndCloses() {
        final int[] clicked = new int[1];
        // Records which id the listener receives.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the clicked button's view id, not one of the DialogInterface.BUTTON_
                // constants.
                clicked[0] = which;
            }
        };
        AdDialog dialog = new AdDialog.Builder(activity).setTitle("标题").setMessage("内容")
                .setPositiveButton("确定", listener).setNegativeButton("取消", null).create();
        dialog.show();
        // With both buttons set, the divider line between them is visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_dialog_line).getVisibility());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.txv_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // The listener received the OK button's view id.
        assertEquals(R.id.btn_dialog_ok, clicked[0]);
        // Clicking a button also dismisses the dialog.
        assertFalse(dialog.isShowing());

        // 无监听的按钮也关闭对话框；只有一个按钮时隐藏另一个与分隔线
        dialog = new AdDialog.Builder(activity).setMessage("内容").setNegativeButton("取消", null).create();
        dialog.show();
        // Without a title, the title view is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.txv_dialog_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_ok).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_dialog_line).getVisibility());
        dialog.findViewById(R.id.btn_dialog_no).performClick();
        assertFalse(dialog.isShowing());
    }

    /** X6: the splash ad of union 1 shows through its stand-in and the launcher goes on to the home page */
    @Test
    public void loadingActivitySplashMovesOnToTheHomePage() throws Exception {
        // Started so the launcher's own requests get answers.
        ApiStub.start();
        // A valid splash ad with a union of type 1, cached before the launcher starts.
        cache(ad(3, 1, "1:splash"));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds, idling the main looper, until LoadingActivity finishes.
        while (!loading.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The launcher moved on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity was started.
        assertNull(shadowOf(loading).getNextStartedActivity());
    }
}
