/*
 * Robolectric tests of the app and download features: the app detail screen and its download
 * button, deletion in the download manager, appdownload links, banner reports, the installed-apps
 * report at start, and text shared into the app. Screens are reached the way the app reaches them,
 * through UrlNavigator. The helper opened replays the captured start intent into
 * DetailFragmentActivity and returns the fragment it hosts. Downloads go through the
 * ApkDownloadManager singleton, and asynchronous results are waited for with ApiStub.await. setUp
 * must run before each test: it points TandyApplication at this test's Robolectric application,
 * starts the stub, and empties FileProvider's static root cache.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ApiStub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.download.DownloadCountService;
import com.bradavia.android.weixin.download.ApkDownloadManager;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.mvp.VideoTest;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.act.LoadingActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.google.gson.Gson;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 应用与下载：应用详情的下载、下载管理的删除、链接下载、上报、分享进本应用
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

    @Before
    public void setUp() throws Exception {
        // Set first so that code reading TandyApplication's context gets this test's application,
        // which Robolectric creates anew for each test.
        TandyApplication.setContext(RuntimeEnvironment.getApplication());
        ApiStub.start();
        // FileProvider keeps the roots of the first test's data directory in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }



    /**
     * Hosts the fragment under android.R.id.content in a bare FragmentActivity. commitNow runs the
     * transaction at once, so callers can read getView() as soon as this returns. Arguments are
     * set before the add, while the fragment is still detached.
     */
    private static <T extends Fragment> T show(T fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * A plain activity that UrlNavigator can start screens from; the test only reads back what it
     * starts.
     */
    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The fragment of the activity that the last startActivity of {@code from} asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T opened(Activity from, Class<T> type) {
        // Idles first so that navigation posted to the looper has run before the started intent is
        // taken. Fails if the intent names another fragment class, which also guards the unchecked
        // cast. The second idle lets DetailFragmentActivity commit its fragment, which is then
        // found by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getStringExtra("KEY_FRAGMENT_NAME"));
        FragmentActivity activity = Robolectric.buildActivity(DetailFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static String text(Fragment fragment, int id) {
        // Throws if the id is not a TextView, or if the fragment has no view yet.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** X2: an appdetail link shows app 2's name; download adds its task and the button follows it to 安装 */
    @Test
    public void appDetailDownloads() {
        FragmentActivity host = host();
        UrlNavigator.openUrl(host, "http://h/?jnviewcode=appdetail&id=2");
        final AppRecommendDetailFragment fragment = opened(host, AppRecommendDetailFragment.class);
        // The name comes from an asynchronous request, hence the wait. The button still reads 下载
        // because no task for app 2 exists yet.
        await(() -> "记账本".equals(text(fragment, R.id.txv_app_detail_name)));
        assertEquals("下载", text(fragment, R.id.btn_app_detail_download));

        fragment.getView().findViewById(R.id.btn_app_detail_download).performClick();
        // The task is keyed by the app id as a string, and it exists straight after the click,
        // long before the download ends.
        assertNotNull(ApkDownloadManager.getInstance().getTask("2"));
        // The button text follows the task's state and ends at 安装 once the task reaches
        // STATE_DONE.
        await(() -> "安装".equals(text(fragment, R.id.btn_app_detail_download)));
        assertEquals(DownloadTask.STATE_DONE, ApkDownloadManager.getInstance().getTask("2").getState());
    }

    /** X2: an app the server does not know shows its message in the error view */
    @Test
    public void unknownAppShowsTheError() {
        FragmentActivity host = host();
        // Id 99 is not an app the stub knows, so the answer is an error whose message must show in
        // the error view.
        UrlNavigator.openAppRecommendDetail(host, 99);
        final AppRecommendDetailFragment fragment = opened(host, AppRecommendDetailFragment.class);
        await(() -> fragment.getView().findViewById(R.id.lin_state_error).getVisibility() == View.VISIBLE);
        assertEquals("应用不存在", text(fragment, R.id.txv_state_error));
    }

    /**
     * Points at the same unreachable port that the failing link test below uses. These tasks are
     * only listed and deleted, never waited on. The key also serves as the name, and no listener
     * is passed.
     */
    private static DownloadTask addTask(String key) {
        DownloadTask task = new DownloadTask();
        task.setUrl("http://127.0.0.1:1/" + key + ".apk");
        task.setName(key);
        task.setKey(key);
        ApkDownloadManager.getInstance().addTask(task, null);
        return task;
    }

    /**
     * Reads the fragment's adapter rather than the manager, so it reflects what the list shows;
     * tasks are matched by key.
     */
    private static boolean listed(ApkDownloadManagerFragment fragment, String key) {
        for (DownloadTask task : fragment.adapter.getItemList()) {
            if (key.equals(task.getKey())) {
                return true;
            }
        }
        return false;
    }

    /** The download manager: select and delete in edit mode; a long press deletes one task */
    @Test
    public void downloadManagerDeletes() {
        addTask("a");
        addTask("b");
        // The tasks are added before the fragment is created, so that its list contains them.
        ApkDownloadManagerFragment fragment = show(new ApkDownloadManagerFragment(), null);
        ListView list = (ListView) fragment.getView().findViewById(R.id.lsv_apk_download);
        assertTrue(listed(fragment, "a") && listed(fragment, "b"));

        // The edit toggle switches to selection mode and changes its label to 完成 while that mode
        // is on.
        fragment.getView().findViewById(R.id.txv_download_manager_edit).performClick();
        assertEquals("完成", text(fragment, R.id.txv_download_manager_edit));
        // In edit mode an item click selects the row. Its position is looked up in the adapter's
        // list because the order is not fixed here; the view and id arguments are not needed.
        list.performItemClick(null, fragment.adapter.getItemList().indexOf(ApkDownloadManager.getInstance().getTask("a")), 0);
        fragment.getView().findViewById(R.id.btn_apk_download_delete_select).performClick();
        // Deletion happens only after the dialog is confirmed; then "a" must be gone from both the
        // list and the manager, while "b" stays.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(listed(fragment, "a"));
        assertNull(ApkDownloadManager.getInstance().getTask("a"));
        assertTrue(listed(fragment, "b"));

        int position = fragment.adapter.getItemList().indexOf(ApkDownloadManager.getInstance().getTask("b"));
        // The long-click listener is called directly with the row's position as both position and
        // id. After the confirm, the looper is idled before the list is read.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(listed(fragment, "b"));
        assertNull(ApkDownloadManager.getInstance().getTask("b"));
    }

    /** X3: an appdownload link downloads an app that is not installed and opens the installer; an installed one is launched */
    @Test
    public void appDownloadLinkDownloadsOrLaunches() {
        FragmentActivity host = host();
        // The APK URL is made from the stub's host by replacing its /api part, so it names a file
        // served next to the API.
        String apk = ApiStub.host().replace("/api", "/apk/link.apk");
        // The package is not installed, so the link starts DownloadCountService and adds a task
        // keyed by the download URL. Once the file is complete it shows 下载完成 and asks for the
        // package installer.
        UrlNavigator.openUrl(host, "http://h/?jnviewcode=appdownload&packagename=org.example.none&androidurl=" + apk);
        assertEquals(DownloadCountService.class.getName(), shadowOf(host).getNextStartedService().getComponent().getClassName());
        assertNotNull(ApkDownloadManager.getInstance().getTask(apk));
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The installer intent is read from the application's shadow, not from host, because it is
        // started from the application context.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The same package with a URL at an unreachable port must end in 下载失败 instead.
        UrlNavigator.openUrl(host, "http://h/?jnviewcode=appdownload&packagename=org.example.none&androidurl=http://127.0.0.1:1/x.apk");
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));

        // The app's own package is installed, so the link launches it instead of downloading; the
        // launch resolves to LoadingActivity.
        UrlNavigator.openUrl(host, "http://h/?jnviewcode=appdownload&packagename=" + host.getPackageName() + "&androidurl=" + apk);
        assertEquals(LoadingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** X5: a banner tap opens its target and reports the banner's view */
    @Test
    public void bannerTapIsReported() {
        FragmentActivity host = host();
        // Gson accepts the unquoted keys and single quotes here. The banner's operate and
        // operatecontent decide the target, which the next line expects to be the detail of app 1.
        // The id b9 is what the report must carry.
        UrlNavigator.openBanner(host, new Gson().fromJson("{id:'b9',operate:13,operatecontent:'id=1'}", BannerItemResEntity.class));
        final AppRecommendDetailFragment fragment = opened(host, AppRecommendDetailFragment.class);
        await(() -> "天气通".equals(text(fragment, R.id.txv_app_detail_name)));
        // The report goes out in the background after the tap, so the test waits until
        // VideoTest.reported matches 1503 with the banner's id and a viewcode of 0.
        await(() -> VideoTest.reported(1503, "id", "b9", "viewcode", "0"));
    }

    /** X5: the first start reports the installed apps once */
    @Test
    public void startReportsInstalledApps() {
        // setup takes MainActivity through its start. The report must list this app's own package,
        // and the KEY_DEVICES_INSTALL_APP flag must be true afterwards.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> VideoTest.reported(1506, "data", "com.bradavia.android.weixin"));
        await(() -> PreferenceUtils.getInstance().getBoolean("KEY_DEVICES_INSTALL_APP", false));
    }

    /** X8: text shared into the app opens 发现 → 文章广场 → 我要推荐 with the subject and the text filled in */
    @Test
    public void sharedTextFillsTheRecommendPage() {
        // A plain-text ACTION_SEND, as another app's share would deliver it; the subject and the
        // text go to separate fields of the recommend form.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "好文章").putExtra(Intent.EXTRA_TEXT, "http://example.com/a");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The share selects the find tab and hides the home fragment. Page 1 of the find pager and
        // page 2 of the square pager are the path to the recommend page, where both fields are
        // prefilled.
        assertTrue(main.getFindTab().isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()).isHidden());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vip_find_container)).getCurrentItem());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vip_square)).getCurrentItem());
        assertEquals("好文章", ((EditText) main.findViewById(R.id.edt_square_recommend_title)).getText().toString());
        assertEquals("http://example.com/a", ((EditText) main.findViewById(R.id.edt_square_recommend_url)).getText().toString());
    }
}
