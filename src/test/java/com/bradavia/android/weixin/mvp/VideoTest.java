/*
 * Robolectric tests that open the video screens the way the app does, through MainActivity's tabs
 * or UrlNavigator launches, and check them against the stub API server or against short-lived
 * loopback servers that return fixed bodies. The helper open builds a bare host activity and asks
 * UrlNavigator to launch a fragment with an id under KEY_SEARCH. started then builds the activity
 * named by the recorded intent, and fragment looks the fragment up by its class-name tag.
 * Responses arrive asynchronously, so checks on views go through ApiStub.await on conditions built
 * from text, shows, list and titles. Some tests point the API host at a port with no server, and
 * the stub is started again before each test.
 */
package com.bradavia.android.weixin.mvp;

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
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.UserLoginInfoRespEntity;
import com.bradavia.android.weixin.mvp.channel.MainVideoFragment;
import com.bradavia.android.weixin.mvp.mediaaccount.MediaFragment;
import com.bradavia.android.weixin.mvp.videodetail.VideoDetailFragment;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.v.SaveVideoFragment;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFragment;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.UserLoginParams;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.ui.frg.MyArticleContainerFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserLoginFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.UnaryOperator;

/**
 * 视频：视频标签、视频详情、赞与收藏、媒体号、分享，按应用打开它们的方式打开，对着桩服务器
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Every test begins against a freshly started stub; the retry test shows that ApiStub.start
     * also points the API host back at the stub after a test has redirected it.
     */
    @Before
    public void setUp() {
        ApiStub.start();
    }


    /** Builds the activity that the last startActivity of {@code from} asked for. */
    private static ActivityController<? extends FragmentActivity> started(Activity from) throws Exception {
        // Pending main-looper work runs before the recorded intent is read. getNextStartedActivity
        // removes the intent it returns, so each launch can be built only once, and with no launch
        // recorded the next line fails on a null intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The component's class name is loaded and narrowed with asSubclass, which throws
        // ClassCastException if the launched activity is not a FragmentActivity.
        Class<? extends FragmentActivity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class);
        // The activity is built with the same intent so its extras, such as the fragment name and
        // bundle from UrlNavigator, reach it; setup drives it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The unchecked cast is safe only because the lookup is by the class name of type; a fragment
     * added under another tag is not found and null is returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idling lets pending fragment transactions commit, so a fragment added during setup can
        // be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static <T extends Fragment> T open(Class<T> type, String id) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle bundle = new Bundle();
        // KEY_SEARCH carries the id for whichever screen is opened: a video id for the detail, a
        // channel id for the list and a media id for the account page.
        bundle.putString("KEY_SEARCH", id);
        UrlNavigator.openVideoActivity(host, type.getName(), bundle);
        return fragment(started(host).get(), type);
    }

    private static String text(Fragment fragment, int id) {
        // Throws ClassCastException if the view with this id is not a TextView, and
        // NullPointerException before the fragment has a view.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static boolean shows(Fragment fragment, int id) {
        // True only for VISIBLE; both INVISIBLE and GONE count as not shown.
        return fragment.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static ListView list(Fragment fragment) {
        // The video list, the saved-videos page and the media page all use the same list id, so
        // one helper serves all three.
        return (ListView) fragment.getView().findViewById(R.id.lsv_load_more);
    }

    private static List<String> titles(ListView list) {
        Adapter adapter = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added;
        // unwrapping it means that positions count only the data rows.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row must be a VideoDomain, or the cast fails.
            titles.add(((VideoDomain) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    private static VideoDetailFragment detailLoaded(VideoDetailFragment detail, String title) {
        // The detail fills in its title only after its response arrives, so waiting for the
        // expected title is also the signal that the rest of the detail is bound.
        await(() -> title.equals(text(detail, R.id.txv_video_detail_title)));
        return detail;
    }

    /** The video tab's page of the given channel id. */
    private static VideoFragment page(MainVideoFragment tab, String cid) {
        // The pager creates its pages lazily, so this returns null until the page for cid exists;
        // callers wait for a non-null page before they read its list.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof VideoFragment && cid.equals(fragment.getArguments().getString("KEY_CHANNEL_CID"))) {
                return (VideoFragment) fragment;
            }
        }
        return null;
    }

    private static MainVideoFragment openVideoTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A click on the txv_main_rss tab is how the app switches to the video tab.
        main.findViewById(R.id.txv_main_rss).performClick();
        // Idling commits the fragment transaction, so the tag lookup below finds
        // MainVideoFragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (MainVideoFragment) main.getSupportFragmentManager().findFragmentByTag(MainVideoFragment.class.getName());
    }

    /**
     * Walks the tree depth-first and adds the text of every TextView, tab labels included. The
     * passed list is filled in place and returned, so a fresh list must be given for each call.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    /** The source URL that the player plays, or null while it shows its thumbnail. */
    private static String playing(JCVideoPlayerStandard player) {
        // Only the first VideoView child is read; none is present while the thumbnail shows, which
        // gives null.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof VideoView) {
                return shadowOf((VideoView) player.getChildAt(i)).getVideoURIString();
            }
        }
        return null;
    }

    /** V1: 视频 shows the server's channels as tabs, each with its videos; switching tabs stops playback */
    @Test
    public void videoTabListsEachChannelAndSwitchingStopsPlayback() {
        MainVideoFragment tab = openVideoTab();
        // Channel "2" is waited for first because its page and data come asynchronously; it has
        // exactly two videos on the stub.
        await(() -> page(tab, "2") != null && titles(list(page(tab, "2"))).size() == 2);
        assertTrue(texts(tab.getView(), new ArrayList<String>()).containsAll(java.util.Arrays.asList("热门", "搞笑")));
        assertEquals("[办公室的一天, 猫咪和镜子]", titles(list(page(tab, "2"))).toString());
        ListView hot = list(page(tab, "1"));
        // The hot page (channel "1") loads on its own, so its two rows are waited for separately.
        await(() -> titles(hot).size() == 2);

        // The player of the first visible row; getChildAt counts the visible child views, not
        // adapter positions.
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) hot.getChildAt(0).findViewById(R.id.player_video_item);
        // Tapping the thumbnail starts playback, which adds the VideoView that playing reads.
        player.thumbImageView.performClick();
        assertTrue(playing(player).endsWith("/video/2.mp4"));
        ((ViewPager) tab.getView().findViewById(R.id.vp_pager)).setCurrentItem(1);
        // After the pager has moved to the second page, the hot row's player no longer has a
        // VideoView, so playing returns null.
        assertEquals(null, playing(player));
    }

    /** V1: with the server down the tab shows the error view, and retry brings the channels */
    @Test
    public void videoTabFailureShowsErrorAndRetryLoads() {
        // The API host points at loopback port 1, where the test expects no server, so the tab's
        // first load fails.
        ProjectConstants.Url.setAPI_HOST("http://127.0.0.1:1/api");
        MainVideoFragment tab = openVideoTab();
        await(() -> shows(tab, R.id.lin_state_error));
        // Restarting the stub also restores the API host, so the retry below reaches it.
        ApiStub.start();
        tab.getView().findViewById(R.id.btn_state_retry).performClick();
        // Success means both that the error view is hidden and that the channel "1" page exists.
        await(() -> !shows(tab, R.id.lin_state_error) && page(tab, "1") != null);
    }

    /** A videolist link opens a channel's list; a channel with no videos shows the empty view */
    @Test
    public void emptyChannelLinkShowsEmptyView() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A link with jnviewcode=videolist opens a channel's list with the cid and title from the
        // query; cid 99 has no videos on the stub.
        UrlNavigator.openUrl(host, "http://h/?jnviewcode=videolist&cid=99&title=空");
        VideoFragment videos = fragment(started(host).get(), VideoFragment.class);
        await(() -> shows(videos, R.id.txv_state_empty));
    }

    /** V2: a row's info opens the detail: title, plays, the count, the age and the related videos */
    @Test
    public void rowOpensDetailThatPlaysTheVideo() throws Exception {
        MainVideoFragment tab = openVideoTab();
        await(() -> page(tab, "1") != null && titles(list(page(tab, "1"))).size() == 2);
        ListView hot = list(page(tab, "1"));
        // The play count is read before the detail opens, because opening it counts one more play.
        int count = ((VideoDomain) hot.getItemAtPosition(0)).getPlaycount();
        hot.getChildAt(0).findViewById(R.id.rel_video_item_info).performClick();
        // The detail is launched from the tab's activity, so started reads that activity's next
        // intent.
        VideoDetailFragment detail = detailLoaded(fragment(started(tab.getActivity()).get(), VideoDetailFragment.class), "新手机开箱");

        assertEquals((count + 1) + "次播放", text(detail, R.id.txv_video_detail_times));
        assertTrue(text(detail, R.id.txv_video_detail_uptime).endsWith("前更新"));
        // The related-videos RecyclerView holds one item for this video.
        assertEquals(1, ((RecyclerView) detail.getView().findViewById(R.id.rcv_video_about)).getAdapter().getItemCount());
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) detail.getView().findViewById(R.id.jcp_video_detail);
        // The detail player starts on its own once the play address arrives, so the test waits for
        // a VideoView instead of clicking.
        await(() -> playing(player) != null);
        assertTrue(playing(player).endsWith("/video/2.mp4"));
    }

    /** V2: a video the server does not know shows the error view */
    @Test
    public void unknownVideoShowsError() throws Exception {
        // Id 99 is unknown to the stub, so the detail request fails.
        VideoDetailFragment detail = open(VideoDetailFragment.class, "99");
        await(() -> shows(detail, R.id.lin_state_error));
    }

    /** Points the app at a loopback server that answers each request with the body made from its form. */
    private static HttpServer answer(UnaryOperator<String> body) throws Exception {
        // Port 0 takes any free port and backlog 0 keeps the system default; binding to loopback
        // keeps the server local.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // request body, which is the form passed to body.
            byte[] bytes = body.apply(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The API host is redirected to this server's actual port; callers stop the server when
        // done, and the next test's setUp restores the stub.
        ProjectConstants.Url.setAPI_HOST("http://127.0.0.1:" + server.getAddress().getPort() + "/api");
        return server;
    }

    /** V2: a success answer without data, or a refused play address, shows the error view instead of loading on */
    @Test
    public void answerWithoutDataShowsError() throws Exception {
        // Every request gets success with a total but no data field.
        HttpServer server = answer(form -> "{\"success\":true,\"total\":1}");
        VideoDetailFragment detail = open(VideoDetailFragment.class, "1");
        // The detail and the list are both opened against the same server, and the wait below
        // needs both error views.
        VideoFragment videos = open(VideoFragment.class, "1");
        await(() -> shows(detail, R.id.lin_state_error) && shows(videos, R.id.lin_state_error));
        // The server is stopped before another one replaces it on the API host.
        server.stop(0);
        for (String url : new String[] {"{\"success\":true}", "{\"success\":false}"}) {
            // Requests whose form contains qt=6005 get the loop's body, first a success with no
            // data and then a failure; every other request gets a detail with id and sid, so only
            // that one request goes wrong.
            server = answer(form -> form.contains("qt=6005") ? url : "{\"success\":true,\"data\":{\"id\":1,\"sid\":\"s\"}}");
            VideoDetailFragment noUrl = open(VideoDetailFragment.class, "1");
            await(() -> shows(noUrl, R.id.lin_state_error));
            server.stop(0);
        }
    }

    /** V3: like once; save toggles; the open saved-videos page (我的 → 我的文章) follows and deletes what is ticked */
    @Test
    public void likeAndSaveAVideo() throws Exception {
        // The saved-videos page is opened first and kept open, so that it can later be checked for
        // following the detail's save.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txv_main_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.txv_my_article).performClick();
        // The click on 我的文章 launches a new activity, which started builds from the recorded
        // intent.
        ActivityController<? extends FragmentActivity> myArticles = started(main);
        MyArticleContainerFragment container = fragment(myArticles.get(), MyArticleContainerFragment.class);
        ((ViewPager) container.getView().findViewById(R.id.vp_my_article)).setCurrentItem(1);
        // The last SaveVideoFragment among the container's child fragments is kept; it stays null
        // if the pager has not created one.
        SaveVideoFragment savedPage = null;
        for (Fragment page : container.getChildFragmentManager().getFragments()) {
            savedPage = page instanceof SaveVideoFragment ? (SaveVideoFragment) page : savedPage;
        }
        ListView saved = list(savedPage);
        assertFalse(titles(saved).contains("航拍长江三峡"));
        // logged out, the published tab asks for login
        await(() -> myArticles.get().getSupportFragmentManager().findFragmentByTag(DialogUserLoginFragment.class.getName()) != null);
        // The saved page is paused and stopped before the detail opens; the later start and resume
        // are what the list is checked after.
        myArticles.pause().stop();

        VideoDetailFragment detail = detailLoaded(open(VideoDetailFragment.class, "1"), "航拍长江三峡");
        View up = detail.getView().findViewById(R.id.like_video_detail_up);
        View save = detail.getView().findViewById(R.id.like_video_detail_save);
        // The first like selects the button; a second click does not undo it but shows the
        // already-liked toast.
        up.performClick();
        assertTrue(up.isSelected());
        up.performClick();
        assertEquals("亲，你已赞过啦！", ShadowToast.getTextOfLatestToast());
        // The video starts unsaved, so the first click saves and the second cancels, and the toast
        // and the selected state show the cancel.
        save.performClick();
        save.performClick();
        assertEquals("收藏已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isSelected());
        save.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Idling lets the posted save work finish before the saved page resumes.
        shadowOf(Looper.getMainLooper()).idle();
        myArticles.start().resume();
        // The newly saved video heads the saved list.
        assertEquals("航拍长江三峡", titles(saved).get(0));

        // The first edit click enters edit mode, where rows show the delete checkbox.
        container.getView().findViewById(R.id.txv_my_article_edit).performClick();
        // The row view is taken from the adapter, not from the ListView's children, and its
        // checkbox is ticked.
        saved.getAdapter().getView(0, null, saved).findViewById(R.id.chb_video_delete).performClick();
        // With a row ticked, a second edit click asks for confirmation in a dialog, whose OK
        // button deletes the row.
        container.getView().findViewById(R.id.txv_my_article_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(titles(saved).contains("航拍长江三峡"));
        // A third click leaves edit mode, which puts the edit label back.
        container.getView().findViewById(R.id.txv_my_article_edit).performClick();
        assertEquals(container.getString(R.string.label_my_article_edit), text(container, R.id.txv_my_article_edit));
        // Reopening the detail shows that the like persists and that the save was removed by the
        // delete on the saved page.
        detail = detailLoaded(open(VideoDetailFragment.class, "1"), "航拍长江三峡");
        assertTrue(detail.getView().findViewById(R.id.like_video_detail_up).isSelected());
        assertFalse(detail.getView().findViewById(R.id.like_video_detail_save).isSelected());
    }

    /** V4: the media row opens the account page: its name, "(total)" and its videos; a failed request shows the error view */
    @Test
    public void mediaRowOpensTheAccountPage() throws Exception {
        // Video 4's detail has a media row that leads to its account.
        VideoDetailFragment detail = detailLoaded(open(VideoDetailFragment.class, "4"), "办公室的一天");
        detail.getView().findViewById(R.id.rel_video_detail_media).performClick();
        MediaFragment media = fragment(started(detail.getActivity()).get(), MediaFragment.class);
        // The name and the two videos arrive asynchronously, so both are waited for before the
        // total is read.
        await(() -> "数码君".equals(text(media, R.id.txv_media_name)) && titles(list(media)).size() == 2);
        assertEquals("(2)", text(media, R.id.txv_media_total));
        assertEquals("[办公室的一天, 新手机开箱]", titles(list(media)).toString());

        // A host with no server makes the next account page's request fail.
        ProjectConstants.Url.setAPI_HOST("http://127.0.0.1:1/api");
        MediaFragment failed = open(MediaFragment.class, "2");
        await(() -> shows(failed, R.id.lin_state_error));
    }

    /** V5 and the share report (X5): share hands the video to the dialog; a WeChat share is reported */
    @Test
    public void shareAVideoIsReported() throws Exception {
        // A one-element array lets the anonymous listener hand back the parsed login.
        final Object[] user = new Object[1];
        // The login goes through RequestBuilder and is parsed into UserLoginInfoRespEntity, and
        // the wait below ends once the listener has stored it.
        new RequestBuilder().setRequest(new UserLoginParams("qq_video_share", "视频", "", "1", "tok", "1"))
                .setType(UserLoginInfoRespEntity.class).setListener(new RequestBuilder.ResponseListener() {
                    @Override
                    public void onResponse(int qt, String body, RespondEntity entity, Object parsed, VolleyError error, Object... args) {
                        user[0] = parsed;
                    }
                }).execute();
        await(() -> user[0] != null);
        // The share then runs with this login saved in UserSession.
        UserSession.saveLogin((UserLoginInfoRespEntity) user[0]);

        VideoDetailFragment detail = detailLoaded(open(VideoDetailFragment.class, "3"), "猫咪和镜子");
        // The share click shows the share dialog as a child fragment tagged with its class name,
        // once the looper has been idled.
        detail.getView().findViewById(R.id.txv_video_detail_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogArticleDetailShareFragment dialog = (DialogArticleDetailShareFragment) detail.getChildFragmentManager()
                .findFragmentByTag(DialogArticleDetailShareFragment.class.getName());
        // The dialog's arguments carry the ShareEntity built from the video, with share type 4 and
        // the video title.
        ShareEntity entity = (ShareEntity) dialog.getArguments().getParcelable("KEY_SHARE_ENTITY");
        assertEquals(4, entity.getShareType());
        assertEquals("猫咪和镜子", entity.getTitle());
        dialog.getDialog().findViewById(R.id.txv_share_wechat_friend).performClick();
        // The toast uses a custom view, so its text is read from txv_toast_text and not from the
        // toast's text.
        assertEquals("分享成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txv_toast_text)).getText());
        // The report is sent asynchronously, so the stub's record is polled until a matching entry
        // appears.
        await(() -> reported(1502, "platform", "3001", "objtype", "4", "objid", "3"));
    }

    /** Whether the stub server has recorded a report of this kind whose fields hold these key, value pairs. */
    public static boolean reported(int kind, String... pairs) {
        // The reports address is the API host with /api replaced by /reports.
        try (InputStream in = new URL(ApiStub.host().replace("/api", "/reports")).openStream()) {
            // The whole body is read and parsed as a JSON array of rows, each with a kind and a
            // payload object.
            for (JsonElement row : JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonArray()) {
                JsonObject payload = row.getAsJsonObject().getAsJsonObject("payload");
                // A row matches only if its kind is equal to kind and every pair holds.
                boolean all = row.getAsJsonObject().get("kind").getAsInt() == kind;
                for (int i = 0; i < pairs.length; i += 2) {
                    // Values are matched by substring, so "3" also matches "13"; a pairs array of
                    // odd length throws ArrayIndexOutOfBoundsException on its last key.
                    all &= payload.has(pairs[i]) && payload.get(pairs[i]).getAsString().contains(pairs[i + 1]);
                }
                if (all) {
                    return true;
                }
            }
            return false;
        } catch (java.io.IOException e) {
            // The IOException is wrapped unchecked so that this method can be used inside await
            // lambdas.
            throw new IllegalStateException(e);
        }
    }
}
