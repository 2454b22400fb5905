package com.bradavia.android.weixin.ui.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.download.DownloadTask;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 应用与下载：应用详情的下载、下载管理的删除
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

    @Before
    public void setUp() {
        TandyApplication.setContext(RuntimeEnvironment.getApplication());
        ApiStub.start();
    }

    interface Condition {
        boolean met();
    }

    private static void await(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer from the stub server", condition.met());
    }

    private static <T extends Fragment> T show(T fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** X2: app 2's name and size show; download adds its task and the button follows it to 安装 */
    @Test
    public void appDetailDownloads() {
        Bundle args = new Bundle();
        args.putInt("KEY_APP_RECOMMEND_ID", 2);
        final AppRecommendDetailFragment fragment = show(new AppRecommendDetailFragment(), args);
        await(() -> "记账本".equals(text(fragment, R.id.txv_app_detail_name)));
        assertEquals("下载", text(fragment, R.id.btn_app_detail_download));

        fragment.getView().findViewById(R.id.btn_app_detail_download).performClick();
        assertNotNull(DownloadManager2.getInstance().getTask("2"));
        await(() -> "安装".equals(text(fragment, R.id.btn_app_detail_download)));
        assertEquals(DownloadTask.STATE_DONE, DownloadManager2.getInstance().getTask("2").getState());
    }

    /** X2: an app the server does not know shows its message in the error view */
    @Test
    public void unknownAppShowsTheError() {
        Bundle args = new Bundle();
        args.putInt("KEY_APP_RECOMMEND_ID", 99);
        final AppRecommendDetailFragment fragment = show(new AppRecommendDetailFragment(), args);
        await(() -> fragment.getView().findViewById(R.id.lin_state_error).getVisibility() == View.VISIBLE);
        assertEquals("应用不存在", text(fragment, R.id.txv_state_error));
    }

    private static DownloadTask addTask(String key) {
        DownloadTask task = new DownloadTask();
        task.setUrl("http://127.0.0.1:1/" + key + ".apk");
        task.setName(key);
        task.setKey(key);
        DownloadManager2.getInstance().addTask(task, null);
        return task;
    }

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
        ApkDownloadManagerFragment fragment = show(new ApkDownloadManagerFragment(), null);
        ListView list = (ListView) fragment.getView().findViewById(R.id.lsv_apk_download);
        assertTrue(listed(fragment, "a") && listed(fragment, "b"));

        fragment.getView().findViewById(R.id.txv_download_manager_edit).performClick();
        assertEquals("完成", text(fragment, R.id.txv_download_manager_edit));
        list.performItemClick(null, fragment.adapter.getItemList().indexOf(DownloadManager2.getInstance().getTask("a")), 0);
        fragment.getView().findViewById(R.id.btn_apk_download_delete_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(listed(fragment, "a"));
        assertNull(DownloadManager2.getInstance().getTask("a"));
        assertTrue(listed(fragment, "b"));

        int position = fragment.adapter.getItemList().indexOf(DownloadManager2.getInstance().getTask("b"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(listed(fragment, "b"));
        assertNull(DownloadManager2.getInstance().getTask("b"));
    }
}
