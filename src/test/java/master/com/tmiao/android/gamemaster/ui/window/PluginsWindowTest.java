package master.com.tmiao.android.gamemaster.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.ApiStub;
import com.gamemaster.core.plugin.res.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

import master.com.tmiao.android.gamemaster.helper.AppStateHelper;
import master.com.tmiao.android.gamemaster.ui.plugin.view.PluginView;
import master.com.tmiao.android.gamemaster.widget.FloatingViewPager;
import wei.mark.standout.StandOutWindow;

/**
 * 插件悬浮窗：8001 显示、翻页、8002 隐藏；悬浮窗权限；前台应用切换时回到首页
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsWindowTest {

    private ServiceController<PluginsWindow> controller;
    private PluginsWindow window;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        controller = Robolectric.buildService(PluginsWindow.class).create();
        window = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private boolean shown() {
        return window.b(1001, PluginsWindow.class);
    }

    private int windowHeight() {
        return window.getWindow(1001).getLayoutParams().height;
    }

    private int px(int dimen) {
        return window.getResources().getDimensionPixelSize(dimen);
    }

    /** 宿主的做法：StandOutWindow.sendData 把数据交给悬浮窗服务 */
    private void send(int requestCode) {
        StandOutWindow.sendData(RuntimeEnvironment.getApplication(), PluginsWindow.class, 1001, requestCode, null, null, 0);
        controller.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 1);
    }

    @Test
    public void dataCodesShowAndHideTheWindowAndPagesAddAndGo() {
        send(8001);
        assertTrue(shown());
        assertTrue(window.getWindow(1001).isAttachedToWindow());
        FloatingViewPager pager = (FloatingViewPager) window.getWindow(1001).findViewById(R.id.vip_window_floating_container);
        assertEquals(1, window.getPageCount());
        assertEquals(px(R.dimen.master_first_window_height), windowHeight());

        TextView page = new TextView(window);
        window.addPage(page);
        assertEquals(2, window.getPageCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(page, window.getPage(1));
        assertEquals(px(R.dimen.master_window_height), windowHeight());

        window.removeCurrentPage();
        assertEquals(1, window.getPageCount());
        assertEquals(0, pager.getCurrentItem());
        // 首页：最小高度加上已显示的公告列表
        View notice = window.getWindow(1001).findViewById(R.id.vvp_card_plugin_list_notice);
        assertEquals(px(R.dimen.master_first_window_height) + notice.getMeasuredHeight(), windowHeight());

        send(8002);
        assertFalse(shown());
        assertFalse(window.getWindow(1001).isAttachedToWindow());
        send(8001);
        assertTrue(shown());
        // 失去焦点即隐藏
        window.onFocusChange(1001, window.getWindow(1001), false);
        assertFalse(shown());
    }

    @Test
    public void withoutOverlayPermissionTheSettingsOpenAndTheWindowWaits() {
        ShadowSettings.setCanDrawOverlays(false);
        window.onReceiveData(1001, 8001, null, null, 0);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // 授权后显示
        window.hidePluginWindow();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shown());

        // 一分钟内未授权则隐藏
        ShadowSettings.setCanDrawOverlays(false);
        window.onReceiveData(1001, 8002, null, null, 0);
        window.onReceiveData(1001, 8001, null, null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(shown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(shown());
    }

    @Test
    public void loadedPluginsBecomePages() throws Exception {
        String host = ApiStub.start();
        window.onReceiveData(1001, 8001, null, null, 0);
        window.loadPlugins(host.replace("/api", "/widget/news"));
        window.loadPlugins("http://127.0.0.1:1/none");
        long end = System.currentTimeMillis() + 10000;
        while (window.getPageCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, window.getPageCount());
        assertTrue(window.getPage(1) instanceof PluginView);
    }

    @Test
    public void switchingToAnotherAppReturnsToTheFirstPage() {
        window.onReceiveData(1001, 8001, null, null, 0);
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) window.getSystemService(Context.USAGE_STATS_SERVICE));
        resumed(usage, "com.game.one");
        window.addPage(new TextView(window));
        resumed(usage, "com.android.systemui");
        assertEquals(2, window.getPageCount());
        resumed(usage, "com.game.one");
        assertEquals(2, window.getPageCount());

        resumed(usage, "com.game.two");
        assertEquals(1, window.getPageCount());
        assertEquals("com.game.two", AppStateHelper.packageName);
        controller.destroy();
        assertNull(AppStateHelper.packageName);
        controller = Robolectric.buildService(PluginsWindow.class).create();
    }

    /** 依次发生的前台切换，都落在服务查看的最近十秒内 */
    private long eventTime = System.currentTimeMillis() - 5000;

    private void resumed(ShadowUsageStatsManager usage, String packageName) {
        eventTime += 1000;
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packageName)
                .setClass(packageName + ".MainActivity").setTimeStamp(eventTime)
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
