/*
 * Drives the app's My tab, login, registration, password, settings, points, message and article
 * screens through Robolectric as a user would, with ApiStub answering the network calls. Each test
 * gets a freshly started ApiStub and a bare FragmentActivity host from setUp. Screens are launched
 * from the host through UrlNavigator, and startedController turns the queued intent into a real,
 * resumed activity. fragment idles the main looper before looking a fragment up by its class name,
 * so pending transactions have run first. Tests that need a user log in through loginByPhone or
 * the QQ entry of the login dialog and wait on UserSession.isLoggedIn before going on; stored
 * state is then checked directly in SharedPreferences and PreferenceUtils.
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
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserLoginFragment;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserSignFragment;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.google.gson.reflect.TypeToken;
import com.jianeng.android.db.AppDatabase;
import com.jianeng.android.push.MsgCountEntity;
import com.jianeng.android.push.PushMsgManager;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The My tab, login, points and settings screens, opened as the app opens them and run against the
 * stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    /**
     * The activity most screens are launched from; it is rebuilt before every test, so its queue
     * of started intents starts empty each time.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        // Runs before the host exists; testHostSwitchesAtOnceAndIsKept calls it again at its end,
        // after pointing the API host somewhere else.
        ApiStub.start();
        // setup() takes the activity through create, start and resume, so it can start activities
        // and show dialog fragments.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }


    /** Builds the activity that the last startActivity of {@code from} asked for. */
    private static ActivityController<? extends FragmentActivity> startedController(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each launch can be
        // turned into an activity only once, and a second call for the same click fails the
        // assertNotNull.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // asSubclass throws ClassCastException if the launched class is not a FragmentActivity,
        // which stops the test here rather than later.
        Class<? extends FragmentActivity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(FragmentActivity.class);
        // Passing the same intent hands the new activity its extras, such as KEY_FRAGMENT_NAME, so
        // it builds the screen that was asked for.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Drops the controller; only the system-message test keeps it, because it must pause, stop and
     * destroy the screen.
     */
    private static FragmentActivity started(Activity from) throws Exception {
        return startedController(from).get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idling first lets posted fragment transactions commit; without it a freshly started
        // screen often has no fragment under the tag yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup tag is the fragment's full class name, so this only finds screens added under
        // that tag; otherwise it returns null and the caller's getView fails.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private FragmentActivity open(Class<? extends Fragment> type, Bundle args) throws Exception {
        // Goes through the same detail-activity launch the app uses, then builds the activity from
        // the intent queued on host.
        UrlNavigator.openDetailActivity(host, type.getName(), args);
        return started(host);
    }

    private static Adapter unwrap(ListView list) {
        // Lists with headers or footers hand out a HeaderViewListAdapter whose count includes
        // those views. For example, three rows plus a load-more footer give a wrapper count of 4
        // and a wrapped count of 3, so exact row counts are taken from the wrapped adapter.
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickDialogOk() {
        // Takes the most recently shown dialog, so it has to be called right after the click that
        // opened the confirmation, before anything else shows a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
    }

    /** Logs in through the phone login screen. */
    private void loginByPhone(String phone, String password) throws Exception {
        // null arguments: the phone login screen needs none. The login activity stays built but is
        // never finished by the test.
        UrlNavigator.openLoginActivity(host, UserLoginByPhoneFragment.class.getName(), null);
        FragmentActivity activity = started(host);
        View view = fragment(activity, UserLoginByPhoneFragment.class).getView();
        type(view, R.id.edt_user_phone, phone);
        type(view, R.id.edt_user_password, password);
        view.findViewById(R.id.btn_user_login_by_phone).performClick();
        // Returns control only once the session reports a login, so callers can rely on a
        // logged-in user right after this call.
        await(UserSession::isLoggedIn);
    }

    @Test
    public void myTabOpensEveryEntry() throws Exception {
        // Built on its own rather than launched from host, because the tab bar lives in
        // MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txv_main_my).performClick();
        View my = fragment(main, MyInfoFragment.class).getView();
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i.
        int[] rows = {R.id.txv_my_article, R.id.txv_my_message, R.id.txv_my_integral, R.id.txv_my_setting};
        Class<?>[] screens = {MyArticleContainerFragment.class, SystemMsgListFragment.class,
                IntegralTaskCenterFragment.class, SettingFragment.class};
        for (int i = 0; i < rows.length; i++) {
            my.findViewById(rows[i]).performClick();
            // Each click's intent is taken off the queue here, so the next pass sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getStringExtra("KEY_FRAGMENT_NAME"));
        }
        // Logged out, the login row and my comments both lead to the login screen.
        my.findViewById(R.id.txv_my_comment).performClick();
        // No test step logs in first, so this checks the logged-out path.
        assertEquals(UserLoginFragment.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra("KEY_FRAGMENT_NAME"));
    }

    @Test
    public void qqLoginThroughTheDialogSavesTheSession() {
        UrlNavigator.openLogin(host);
        // Idling attaches the login dialog fragment; before that getLoginDialog has no view to
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        // a cancelled login dialog is no longer handed out
        UrlNavigator.getLoginDialog().getView().findViewById(R.id.btn_user_login_cancel).performClick();
        assertNull(UrlNavigator.getLoginDialog());
        // Opening the login again after the cancel has to produce a new dialog for the QQ entry to
        // be clickable.
        UrlNavigator.openLogin(host);
        shadowOf(Looper.getMainLooper()).idle();
        UrlNavigator.getLoginDialog().getView().findViewById(R.id.txv_login_by_QQ).performClick();
        await(UserSession::isLoggedIn);
        // A positive user id shows the QQ answer from ApiStub was stored as the session.
        assertTrue(UserSession.getUserId() > 0);
    }

    @Test
    public void wechatLoginThroughTheDialogSavesTheSession() {
        UrlNavigator.openLogin(host);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is kept in a local so the test can feed it a response after the login has
        // finished.
        DialogUserLoginFragment dialog = UrlNavigator.getLoginDialog();
        dialog.getView().findViewById(R.id.txv_login_by_wechat).performClick();
        await(UserSession::isLoggedIn);
        // The WeChat path stores "3" as logintype in the user_session preferences.
        assertEquals("3", host.getSharedPreferences("user_session", 0).getString("logintype", ""));
        // the login's answer is taken: a later WeChat answer (a cancelled share) is no login answer
        ShadowToast.reset();
        BaseResp cancelled = new BaseResp();
        // errCode is set by hand, and the response goes straight to the dialog, so no WeChat app
        // is involved.
        cancelled.errCode = -2;
        dialog.onResp(cancelled);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The login screen sends only the WeChat token; the user gets the WeChat name that token gives */
    @Test
    public void wechatLoginFromTheScreenTakesTheWechatNameAndPicture() throws Exception {
        UrlNavigator.openLoginActivity(host, UserLoginFragment.class.getName(), null);
        FragmentActivity activity = started(host);
        fragment(activity, UserLoginFragment.class).getView().findViewById(R.id.txv_login_by_wechat).performClick();
        await(UserSession::isLoggedIn);
        // The nickname and avatar checked here come from ApiStub's answer to the token, not from
        // anything typed on the screen.
        assertTrue(host.getSharedPreferences("user_session", 0).getString("nickname", "").startsWith("微信用户"));
        assertTrue(host.getSharedPreferences("user_session", 0).getString("avatarurl", "").contains("/img/wx_"));
    }

    @Test
    public void registerWithSmsCodeThenLoginWithThePassword() throws Exception {
        UrlNavigator.openLoginActivity(host, UserRegisteredFragment.class.getName(), null);
        FragmentActivity activity = started(host);
        View view = fragment(activity, UserRegisteredFragment.class).getView();
        // Submitting with an empty phone must be refused locally with a toast, before any request
        // is made.
        view.findViewById(R.id.btn_user_submit).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(view, R.id.edt_user_phone, "13800000099");
        view.findViewById(R.id.txv_sms_code).performClick();
        // The code request is answered over the network, so the toast is waited for rather than
        // read at once.
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // ApiStub refuses 9999, so this submit must fail with a toast and leave the user logged
        // out.
        type(view, R.id.edt_user_code, "9999");
        type(view, R.id.edt_user_password, "secret");
        view.findViewById(R.id.btn_user_submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());
        view.findViewById(R.id.txv_sms_code).performClick();
        // 1234 is the code this test expects ApiStub to accept; a second code request is made
        // first.
        type(view, R.id.edt_user_code, "1234");
        view.findViewById(R.id.btn_user_submit).performClick();
        await(UserSession::isLoggedIn);
        // A successful registration both logs the user in and finishes the registration activity.
        assertTrue(activity.isFinishing());

        // Logging out and back in with the same password proves the account and its password were
        // kept, not only the session.
        UserSession.logout(host);
        loginByPhone("13800000099", "secret");
        // After a phone-password login the session's bind type reads 1.
        assertEquals(1, UserSession.getBindType());
    }

    /** Asks for an SMS code on the screen and waits until it is sent. */
    private static void requestSmsCode(View view) {
        // Without the reset, an earlier toast with the same text would end the wait before this
        // request is answered.
        ShadowToast.reset();
        view.findViewById(R.id.txv_sms_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsLoginThenResetPasswordFromThePhoneLogin() throws Exception {
        UrlNavigator.openLoginActivity(host, UserLoginByPhoneFragment.class.getName(), null);
        FragmentActivity phoneLogin = started(host);
        View view = fragment(phoneLogin, UserLoginByPhoneFragment.class).getView();
        type(view, R.id.edt_user_phone, "13800000077");
        // The phone typed on the password screen has to travel to the SMS screen; the next
        // assertion reads it from that screen's field.
        view.findViewById(R.id.txv_user_login_by_sms).performClick();
        // The SMS screen is launched by the phone-login activity, not by host, so its intent is
        // read from phoneLogin.
        View sms = fragment(started(phoneLogin), UserLoginBySmsFragment.class).getView();
        assertEquals("13800000077", text(sms, R.id.edt_user_phone));
        // Without a code, the SMS login is refused at once with a toast.
        sms.findViewById(R.id.btn_user_login_by_sms).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        requestSmsCode(sms);
        type(sms, R.id.edt_user_code, "1234");
        sms.findViewById(R.id.btn_user_login_by_sms).performClick();
        await(UserSession::isLoggedIn);
        // Logs out so the reset and the final password login below start from a signed-out state.
        UserSession.logout(host);

        // Uses the first phone-login view, which still holds the phone typed at the start.
        view.findViewById(R.id.txv_user_login_forget).performClick();
        FragmentActivity reset = started(phoneLogin);
        View resetView = fragment(reset, UserResetPasswordFragment.class).getView();
        requestSmsCode(resetView);
        type(resetView, R.id.edt_user_code, "1234");
        resetView.findViewById(R.id.btn_user_submit).performClick();
        // A code alone is not enough; an empty new password is refused with a toast.
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(resetView, R.id.edt_user_password, "reset77");
        resetView.findViewById(R.id.btn_user_submit).performClick();
        // The reset activity finishing is what marks the reset as done.
        await(reset::isFinishing);
        // Only the password is typed because the phone field still holds 13800000077; the login
        // succeeds only if the reset reached ApiStub.
        type(view, R.id.edt_user_password, "reset77");
        view.findViewById(R.id.btn_user_login_by_phone).performClick();
        await(UserSession::isLoggedIn);
    }

    @Test
    public void logoutFromSettingsClearsTheSession() throws Exception {
        loginByPhone("13800000001", "123456");
        FragmentActivity activity = open(SettingFragment.class, null);
        View view = fragment(activity, SettingFragment.class).getView();
        // The change-password row shows only while logged in, which confirms the settings screen
        // saw the login.
        assertEquals(View.VISIBLE, view.findViewById(R.id.txv_setting_change_password).getVisibility());
        view.findViewById(R.id.txv_setting_login_out).performClick();
        // The logout row asks for confirmation; the session ends only after its OK button is
        // clicked.
        clickDialogOk();
        await(() -> !UserSession.isLoggedIn());
        // The same view is updated in place, hiding the logout row without reopening settings.
        assertEquals(View.GONE, view.findViewById(R.id.txv_setting_login_out).getVisibility());
    }

    @Test
    public void settingsStoreTheSwitchesAndClearTheCache() throws Exception {
        // Writes a 2048-byte file under the cache's DiskCache folder, so the settings screen has a
        // cache size that is not zero.
        File dir = new File(host.getCacheDir(), "DiskCache");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "page"));
        out.write(new byte[2048]);
        out.close();
        FragmentActivity activity = open(SettingFragment.class, null);
        View view = fragment(activity, SettingFragment.class).getView();
        // Each click flips one checkbox; the true defaults in the reads below mean a false can
        // only come from a stored value.
        view.findViewById(R.id.chb_setting_push).performClick();
        view.findViewById(R.id.chb_setting_without_pic).performClick();
        assertFalse(PreferenceUtils.getInstance().getBoolean("PUSH_SWITCH", true));
        assertFalse(PreferenceUtils.getInstance().getBoolean("IS_ENABLE_LOAD_IMAGE", true));
        assertFalse(text(view, R.id.txv_setting_cache_size).startsWith("0"));
        view.findViewById(R.id.rel_setting_cache).performClick();
        clickDialogOk();
        // After confirming, the size text starts with 0 and the folder is empty; the folder itself
        // is kept, since listFiles does not return null.
        assertTrue(text(view, R.id.txv_setting_cache_size).startsWith("0"));
        assertEquals(0, dir.listFiles().length);
        view.findViewById(R.id.txv_setting_about).performClick();
        // The about row only queues the launch; the intent's fragment name is checked without
        // building the screen.
        assertEquals(AbountMeFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("KEY_FRAGMENT_NAME"));
    }

    @Test
    public void changedPasswordWorksForTheNextLogin() throws Exception {
        loginByPhone("13800000020", "admin20");
        UrlNavigator.openDetailActivity(host, UserChangePasswordFragment.class.getName(), null);
        FragmentActivity activity = started(host);
        View view = fragment(activity, UserChangePasswordFragment.class).getView();
        // An empty new password is refused at once with a toast.
        view.findViewById(R.id.btn_user_change_psw).performClick();
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(view, R.id.edt_user_password, "changed20");
        view.findViewById(R.id.btn_user_change_psw).performClick();
        // Finishing the change-password activity signals the change was accepted.
        await(activity::isFinishing);
        UserSession.logout(host);
        // Only the new password is tried, so the wait inside loginByPhone ends only if the change
        // reached ApiStub.
        loginByPhone("13800000020", "changed20");
    }

    @Test
    public void testHostSwitchesAtOnceAndIsKept() throws Exception {
        FragmentActivity activity = open(TesttingFragment.class, null);
        View view = fragment(activity, TesttingFragment.class).getView();
        // Points the API at localhost port 1.
        type(view, R.id.ed_testting, "http://localhost:1/api");
        view.findViewById(R.id.btn_testting).performClick();
        // The new host takes effect at once and is also saved under TEST_HOST, which the next
        // assertion reads.
        assertEquals("http://localhost:1/api", ProjectConstants.Url.getAPI_HOST());
        assertEquals("http://localhost:1/api", PreferenceUtils.getInstance().getString("TEST_HOST", ""));
        ListView list = view.findViewById(R.id.lv_testting);
        type(view, R.id.ed_testting, "");
        // The field is emptied first, so clicking the first history row must be what fills it back
        // in.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("http://localhost:1/api", text(view, R.id.ed_testting));
        // After clearing and saving again, the test preferences hold a num count of 1.
        view.findViewById(R.id.btn_testting_clear).performClick();
        view.findViewById(R.id.btn_testting).performClick();
        assertEquals(1, host.getSharedPreferences("test", 0).getInt("num", 0));
        // Restarts ApiStub, as setUp does, after this test changed the API host.
        ApiStub.start();
    }

    @Test
    public void taskCenterListsTasksAndSignsInOncePerDayAndUser() throws Exception {
        loginByPhone("13800000001", "123456");
        UrlNavigator.openIntegralTaskCenter(host);
        IntegralTaskCenterFragment center = fragment(started(host), IntegralTaskCenterFragment.class);
        LinearLayout everyday = center.getView().findViewById(R.id.lin_everyday_add);
        // The daily tasks arrive over the network; five rows are expected in the everyday block.
        await(() -> everyday.getChildCount() == 5);
        center.getView().findViewById(R.id.lin_my_sign).performClick();
        // Signing in shows the sign dialog in the task center's child fragment manager.
        await(() -> signDialog(center) != null);
        assertEquals("已签到", text(center.getView(), R.id.txv_my_sign_day));
        center.getView().findViewById(R.id.lin_my_sign).performClick();
        // A second sign-in on the same day is refused with a toast and no request.
        assertEquals("今日已经签到", ShadowToast.getTextOfLatestToast());

        // Another user on the same phone can still sign in today.
        UserSession.logout(host);
        UrlNavigator.openLogin(host);
        shadowOf(Looper.getMainLooper()).idle();
        // The QQ login gives a different user from the phone login above, so the sign-in state is
        // checked per user.
        UrlNavigator.getLoginDialog().getView().findViewById(R.id.txv_login_by_QQ).performClick();
        await(UserSession::isLoggedIn);
        UrlNavigator.openIntegralTaskCenter(host);
        IntegralTaskCenterFragment other = fragment(started(host), IntegralTaskCenterFragment.class);
        other.getView().findViewById(R.id.lin_my_sign).performClick();
        await(() -> signDialog(other) != null);
    }

    private static Fragment signDialog(IntegralTaskCenterFragment center) {
        // Looked up by class name in the child manager; null until the sign dialog is shown.
        return center.getChildFragmentManager().findFragmentByTag(DialogUserSignFragment.class.getName());
    }

    @Test
    public void taskDetailShowsTheTaskType() throws Exception {
        Bundle args = new Bundle();
        // Opens the detail of task 1; this test expects its type line and name from ApiStub.
        args.putInt("KEY_TASK_DETAIL", 1);
        FragmentActivity activity = open(IntegralTaskDetailFragment.class, args);
        View view = fragment(activity, IntegralTaskDetailFragment.class).getView();
        // The type line is filled only once the network answer arrives, so it is waited for; the
        // name is checked after.
        await(() -> "任务性质：日常任务".equals(text(view, R.id.txv_task_detail_type)));
        assertEquals("签到", text(view, R.id.txv_task_detail_name));
    }

    @Test
    public void pointsHistoryListsTheScoreLog() throws Exception {
        loginByPhone("13800000001", "123456");
        UrlNavigator.openIntegralDetail(host);
        FragmentActivity activity = started(host);
        ListView list = fragment(activity, IntegralDetailFragment.class).getView().findViewById(R.id.lsv_load_more);
        // The adapter is not unwrapped here, so header or footer views may be counted; the check
        // uses at least 2 rather than an exact count.
        await(() -> list.getAdapter().getCount() >= 2);
    }

    @Test
    public void systemMessagesListNewestFirstAndLeavingClearsTheCount() throws Exception {
        // Two messages are saved straight into the database with timestamps 100 and 200, so the
        // order on screen can be checked.
        AppDatabase.getInstance().getDb().saveOrUpdate(JsonHelper.fromJson(
                "{\"id\":1,\"title\":\"旧消息\",\"status\":1,\"timestamp\":100}", SystemMsgRespEntity.class));
        AppDatabase.getInstance().getDb().saveOrUpdate(JsonHelper.fromJson(
                "{\"id\":2,\"title\":\"新消息\",\"status\":1,\"timestamp\":200}", SystemMsgRespEntity.class));
        MsgCountEntity count = PushMsgManager.getMsgCount();
        count.setSystemMsgCount(2);
        // Sets two unread system messages before the screen opens, so clearing on leave can be
        // observed.
        PushMsgManager.saveMsgCount(host, count);
        // The jnviewcode parameter routes this URL to the system message list.
        UrlNavigator.openUrl(host, "http://h/?jnviewcode=systemmsglist");
        ActivityController<? extends FragmentActivity> controller = startedController(host);
        FragmentActivity activity = controller.get();
        ListView list = fragment(activity, SystemMsgListFragment.class).getView().findViewById(R.id.lsv_load_more);
        Adapter adapter = unwrap(list);
        assertEquals(2, adapter.getCount());
        // The message with timestamp 200 is expected first, so the list is ordered newest first.
        assertEquals("新消息", ((SystemMsgRespEntity) adapter.getItem(0)).getTitle());
        // Only leaving the screen (pause, stop, destroy) clears the count, which is why the
        // controller was kept.
        controller.pause().stop().destroy();
        assertEquals(0, PushMsgManager.getInstance().getUnreadCount());
    }

    @Test
    public void myArticlesDeleteTheSelectedPublishedArticles() throws Exception {
        loginByPhone("13800000001", "123456");
        FragmentActivity activity = open(MyArticleContainerFragment.class, null);
        MyArticleContainerFragment container = fragment(activity, MyArticleContainerFragment.class);
        // The first child of the container is the published-articles tab.
        View published = container.fragments.get(0).getView();
        ListView list = published.findViewById(R.id.lsv_load_more);
        await(() -> unwrap(list).getCount() == 3);
        // The first edit click enters select mode; in that mode, clicking a row marks it.
        container.getView().findViewById(R.id.txv_my_article_edit).performClick();
        unwrap(list).getView(0, null, list).performClick();
        unwrap(list).getView(1, null, list).performClick();
        // A second edit click with rows marked asks for confirmation before deleting them.
        container.getView().findViewById(R.id.txv_my_article_edit).performClick();
        clickDialogOk();
        // Three rows minus the two deleted leave one.
        await(() -> unwrap(list).getCount() == 1);
        // with the last one deleted too, the edit button leaves select mode on the empty list
        unwrap(list).getView(0, null, list).performClick();
        container.getView().findViewById(R.id.txv_my_article_edit).performClick();
        clickDialogOk();
        await(() -> unwrap(list).getCount() == 0);
        container.getView().findViewById(R.id.txv_my_article_edit).performClick();
        // The edit label is back to its starting text once select mode ends on the empty list.
        assertEquals("编辑", text(container.getView(), R.id.txv_my_article_edit));
    }

    /** With its view made anew, the square hands a shared link to the recommend page that it shows */
    @Test
    public void squareViewMadeAnewFillsASharedLinkIntoItsShownPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txv_main_find).performClick();
        Fragment find = fragment(main, FindContainerFragment.class);
        Fragment square = FindTest.child(find, SquareContainerFragment.class);
        // Detaching and attaching the square rebuilds its view, which is the case this test is
        // about.
        find.getChildFragmentManager().beginTransaction().detach(square).attach(square).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // sendBroadcastSync delivers to receivers on this thread before it returns, so the field
        // can be read on the next line.
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("ACTION_VISIT_URL").putExtra(Intent.EXTRA_TEXT, "http://example.com/a"));
        assertEquals("http://example.com/a", text(FindTest.child(square, SquareRecommendFragment.class).getView(), R.id.edt_square_recommend_url));
    }

    @Test
    public void myPublishedArticlesAskForLoginThenShowTheEmptyHint() throws Exception {
        FragmentActivity activity = open(MyArticleContainerFragment.class, null);
        View published = fragment(activity, MyArticleContainerFragment.class).fragments.get(0).getView();
        // Logged out, the published tab shows a login error and the container shows the login
        // dialog.
        await(() -> "请登录后重试".equals(text(published, R.id.txv_state_error)));
        Fragment login = fragment(activity, DialogUserLoginFragment.class);
        login.getView().findViewById(R.id.txv_login_by_QQ).performClick();
        await(UserSession::isLoggedIn);
        // Retry reloads the tab now that the QQ login holds a session.
        published.findViewById(R.id.btn_state_retry).performClick();
        // The new user has no published articles, so the empty hint is expected.
        await(() -> "还没有发布过文章".equals(text(published, R.id.txv_state_empty)));
    }

    @Test
    public void myRepliesListTheRepliesToMyComments() throws Exception {
        loginByPhone("13800000001", "123456");
        UrlNavigator.openMyComments(host);
        FragmentActivity activity = started(host);
        // The first child fragment of the comment container is the replies tab.
        Fragment replies = fragment(activity, MyCommentContainerFragment.class).getChildFragmentManager().getFragments().get(0);
        ListView list = replies.getView().findViewById(R.id.lsv_load_more);
        await(() -> unwrap(list).getCount() == 1);
    }

    @Test
    public void goldMallOpensTheUrlFromTheServer() throws Exception {
        loginByPhone("13800000001", "123456");
        UrlNavigator.openIntegralTaskCenter(host);
        FragmentActivity activity = started(host);
        fragment(activity, IntegralTaskCenterFragment.class).getView().findViewById(R.id.txv_integral_to_exchange).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Bundle args = shadowOf(activity).getNextStartedActivity().getBundleExtra("KEY_FRAGMENT_ARGUMENTS");
        // The web address comes from ApiStub's answer and has to contain /mall.
        assertTrue(args.getString("KEY_WEB_URL").contains("/mall"));
    }

    @Test
    public void pushedArticlesAreListedAndCleared() throws Exception {
        // The ids parameter asks for articles 3 and 5, so two rows are expected.
        UrlNavigator.openUrl(host, "http://h/?jnviewcode=articlelist&ids=3,5");
        FragmentActivity activity = started(host);
        PushIdsArticleListFragment pushed = fragment(activity, PushIdsArticleListFragment.class);
        await(() -> pushed.adapter.getCount() == 2);
        // each row is named by its article's title (the replies may come in either order)
        String titles = text(pushed.adapter.getView(0, null, null), R.id.txv_my_article_title)
                + text(pushed.adapter.getView(1, null, null), R.id.txv_my_article_title);
        // Concatenating both titles makes the check independent of the row order.
        assertTrue(titles.contains("手游新作上线首日下载破百万") && titles.contains("一篇文章读懂人工智能"));
        // The right button of the title bar clears the list, after the confirmation is accepted.
        pushed.getView().findViewById(R.id.txv_back_right).performClick();
        clickDialogOk();
        assertEquals(0, pushed.adapter.getCount());
    }

    private static String toastText() {
        // Reads the text from the toast's own view, where the points popup puts it.
        return text(ShadowToast.getLatestToast().getView(), R.id.txv_toast_text);
    }

    @Test
    public void feedbackAboutAndRateOpenTheirPages() throws Exception {
        FragmentActivity activity = open(SettingFragment.class, null);
        View view = fragment(activity, SettingFragment.class).getView();
        view.findViewById(R.id.txv_setting_feed_back).performClick();
        // Feedback is launched by the settings activity, so its intent is taken from there.
        WebView feedBack = fragment(started(activity), FeedBackFragment.class).getView().findViewById(R.id.web_common);
        assertTrue(shadowOf(feedBack).getLastLoadedUrl().endsWith("/feedback?ispic=1"));
        view.findViewById(R.id.txv_setting_about).performClick();
        View about = fragment(started(activity), AbountMeFragment.class).getView();
        // The about text starts with the app name and a V before the version.
        assertTrue(text(about, R.id.txv_static_text).startsWith(host.getString(R.string.app_name) + " V"));
        view.findViewById(R.id.txv_setting_market_good_comment).performClick();
        // The rate row opens a market link for this app's package.
        assertEquals("market://details?id=" + host.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Without a market app the rate row says so; without an address the feedback page does not open.
        shadowOf(activity.getApplication()).checkActivities(true);
        view.findViewById(R.id.txv_setting_market_good_comment).performClick();
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        UrlNavigator.openFeedBack(host, "");
        // An empty feedback address must queue no launch at all.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static void awaitTitle(FragmentActivity detail) {
        // The title view exists only once the article layout is in place, so both its presence and
        // a non-empty text are waited for.
        await(() -> detail.findViewById(R.id.txv_article_detail_title) != null
                && text(detail.getWindow().getDecorView(), R.id.txv_article_detail_title).length() > 0);
    }

    @Test
    public void readingEarnsPointsShownInAPopupAndInTheOpenTaskCenter() throws Exception {
        UrlNavigator.openLogin(host);
        shadowOf(Looper.getMainLooper()).idle();
        UrlNavigator.getLoginDialog().getView().findViewById(R.id.txv_login_by_QQ).performClick();
        await(UserSession::isLoggedIn);
        UrlNavigator.openIntegralTaskCenter(host);
        TextView total = fragment(started(host), IntegralTaskCenterFragment.class).getView().findViewById(R.id.txv_myintegral_number);
        // A newly logged-in QQ user starts with 0 points.
        assertEquals("0", total.getText().toString());
        UrlNavigator.openArticleDetail(host, 3, "");
        started(host);
        // The task center opened earlier is still on screen; its total must rise to 2 without
        // being reopened.
        await(() -> "2".equals(total.getText().toString()));
        assertEquals("+2 阅读文章", toastText());
        // Reopening the article from its cache earns nothing.
        UrlNavigator.openArticleDetail(host, 3, "");
        // Waiting for the title shows the second read is done before the total is checked.
        awaitTitle(started(host));
        assertEquals("2", total.getText().toString());
    }

    @Test
    public void readArticlesAreKeptAsFootmarksNewestFirst() throws Exception {
        // Article 5 is opened twice with 3 in between, so the list must drop the duplicate and
        // move 5 to the front.
        for (int id : new int[] {5, 3, 5}) {
            UrlNavigator.openArticleDetail(host, id, "");
            awaitTitle(started(host));
        }
        // Footmarks are stored as a JSON list under KEY_FOOT_MARK and parsed back here.
        List<TopArticleItemContainerRespEntity> footMarks = JsonHelper.fromJson(PreferenceUtils.getInstance().getString("KEY_FOOT_MARK", ""),
                new TypeToken<List<TopArticleItemContainerRespEntity>>() {
                }.getType());
        // Three reads of two articles give two entries, with the last-read article 5 first.
        assertEquals(2, footMarks.size());
        assertEquals(5, footMarks.get(0).getArticleID());
        assertEquals(3, footMarks.get(1).getArticleID());
    }
}
