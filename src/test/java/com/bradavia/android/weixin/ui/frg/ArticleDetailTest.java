/*
 * Each test starts from the FragmentActivity host made in setUp and asks UrlNavigator for a
 * screen. startNext turns the intent that Robolectric captured into a built
 * DetailFragmentActivity, since nothing is launched for real. Data arrives asynchronously, so
 * views are read only after ApiStub.await or an explicit looper idle. Tests that act as a user
 * call login before opening anything, so the screen loads with that session saved. The
 * comment-list helpers read the adapter directly; there a section header is itself a comment
 * entity whose nickname holds the header text.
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
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.db.provider.contract.ChannelContract;
import com.bradavia.android.weixin.dialog.ArticleAdminDialog;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.ArticleCommentItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.UserLoginInfoRespEntity;
import com.bradavia.android.weixin.mvp.VideoTest;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.BaseQTRequest;
import com.bradavia.android.weixin.request.api.SmsCodeRequest;
import com.bradavia.android.weixin.request.api.SmsLoginRequest;
import com.bradavia.android.weixin.request.api.UserLoginParams;
import com.bradavia.android.weixin.ui.act.ArticleImageShowActivity;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailMoreOperateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Article detail, comments, topics and admin tools, opened through UrlNavigator as the app does,
 * against the stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    /**
     * The activity that UrlNavigator starts screens from, made fresh for each test.
     */
    private FragmentActivity host;


    @Before
    public void setUp() {
        TandyApplication.setContext(RuntimeEnvironment.getApplication());
        ApiStub.start();
        // Marked as already seen so that the first-visit guide does not cover the detail, except
        // in the one test that sets it back to check the guide.
        PreferenceUtils.getInstance().putBoolean("IS_FIRST_ENTER_ARTICLE_DETAIL", false);
        host = Robolectric.setupActivity(FragmentActivity.class);
    }


    /** Starts the detail activity that the last navigation from the given activity asked for. */
    private static DetailFragmentActivity startNext(Activity from) {
        // getNextStartedActivity consumes the intent, so each call returns the next one. A null
        // means the screen under test started nothing, and the message says so.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return Robolectric.buildActivity(DetailFragmentActivity.class, intent).setup().get();
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        // Screens are added with their class name as tag, which is what this lookup relies on.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The content of the row under the given section header, or null before it is there. */
    private static String contentAfter(ListView listView, String header) {
        // Scans neighbouring pairs (i, i+1). A header row is a comment entity whose nickname
        // equals the header, and the next row counts only if it is a comment with an id above 0,
        // so a header followed by another header gives nothing. For example, rows [最新评论 header,
        // comment 好文 with id 12] give 好文. Null means not loaded yet, so callers await it.
        if (listView.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < listView.getAdapter().getCount() - 1; i++) {
            Object item = listView.getAdapter().getItem(i);
            Object next = listView.getAdapter().getItem(i + 1);
            if (item instanceof ArticleCommentItemRespEntity && header.equals(((ArticleCommentItemRespEntity) item).getNickname())
                    && next instanceof ArticleCommentItemRespEntity && ((ArticleCommentItemRespEntity) next).getId() > 0) {
                return ((ArticleCommentItemRespEntity) next).getContent();
            }
        }
        return null;
    }

    /** The number of comment rows under 最新评论. */
    private static int latestCount(ListView listView) {
        // Starts at -1, so a list without a 最新评论 header gives -1, not 0. From the header on, every
        // comment entity counts, so the result is right only while 最新评论 is the last section. For
        // example, a header followed by 20 comments gives 20.
        int count = -1;
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof ArticleCommentItemRespEntity && "最新评论".equals(((ArticleCommentItemRespEntity) item).getNickname())) {
                count = 0;
            } else if (count >= 0 && item instanceof ArticleCommentItemRespEntity) {
                count++;
            }
        }
        return count;
    }

    private DetailFragmentActivity openArticle(int id) {
        // The title view is awaited because the detail layout and its data both arrive after the
        // activity is built. A non-empty title marks the article as loaded.
        UrlNavigator.openArticleDetail(host, id, "");
        final DetailFragmentActivity activity = startNext(host);
        await(() -> activity.findViewById(R.id.txv_article_detail_title) != null
                && text(activity.getWindow().getDecorView(), R.id.txv_article_detail_title).length() > 0);
        return activity;
    }

    private static void login(BaseQTRequest request) {
        // A one-element array lets the lambda store the answer. The session is saved only after
        // data has arrived. If the login fails, user[0] stays null and the test stalls at await.
        final UserLoginInfoRespEntity[] user = new UserLoginInfoRespEntity[1];
        new RequestBuilder().setRequest(request).setType(UserLoginInfoRespEntity.class)
                .setListener((RequestBuilder.ResponseListener) (qt, body, entity, data, error, args) -> user[0] = (UserLoginInfoRespEntity) data)
                .execute();
        await(() -> user[0] != null);
        UserSession.saveLogin(user[0]);
    }

    @Test
    public void readArticleShowsTitleBodyAndTopThreeHotComments() {
        DetailFragmentActivity activity = openArticle(5);
        View root = activity.getWindow().getDecorView();
        assertEquals("一篇文章读懂人工智能", text(root, R.id.txv_article_detail_title));
        // The body is checked in the HTML last passed to loadDataWithBaseURL, as the WebView
        // shadow recorded it.
        String html = shadowOf((android.webkit.WebView) root.findViewById(R.id.web_article_detail_content))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("一篇文章读懂人工智能的正文"));
        final ViewGroup hot = (ViewGroup) root.findViewById(R.id.lin_article_detail_hot_comments);
        // Three comments make five children: the comments sit at indexes 0, 2 and 4, and the
        // children between them are not comment rows.
        await(() -> hot.getChildCount() == 5);
        assertEquals("写得很清楚", text(hot.getChildAt(0), R.id.txv_article_comment_content));
        // most liked first: 写得很清楚 (9), 同感 (7), 期待下一篇 (3)
        assertEquals("同感", text(hot.getChildAt(2), R.id.txv_article_comment_content));
        assertEquals("期待下一篇", text(hot.getChildAt(4), R.id.txv_article_comment_content));
    }

    @Test
    public void commentsSwitchedOffRefuseWritingAndTheList() {
        DetailFragmentActivity activity = openArticle(8);
        // Article 8 has comments switched off. Writing is refused with the toast, and the
        // comment-count button must start no screen.
        activity.findViewById(R.id.txv_article_detail_write_comment).performClick();
        assertEquals(activity.getString(R.string.hint_article_can_not_comment), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.lin_article_detail_comment).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void praiseCountsOnceAndIsRemembered() {
        DetailFragmentActivity activity = openArticle(1);
        final TextView praise = (TextView) activity.findViewById(R.id.txv_article_praise);
        // The expected text is the current count plus one, so 12个赞 becomes 13个赞. The second click
        // is checked after an idle, so a repeated count would have had its chance to show.
        final String praised = (Integer.parseInt(praise.getText().toString().replace("个赞", "")) + 1) + "个赞";
        praise.performClick();
        await(() -> praised.equals(praise.getText().toString()));
        praise.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(praised, praise.getText().toString());
    }

    @Test
    public void subscribeTogglesThePublisher() {
        // Subscribing needs a user, so the login comes before the article is opened. Three clicks
        // check both directions, and that a second subscribe after unsubscribing works.
        login(new UserLoginParams("qq_rss", "订阅者", "", "1", "tok", "1"));
        DetailFragmentActivity activity = openArticle(5);
        final TextView rss = (TextView) activity.findViewById(R.id.txv_article_detail_microno_rss);
        rss.performClick();
        await(() -> "已订阅".equals(rss.getText().toString()));
        rss.performClick();
        await(() -> "+ 订阅".equals(rss.getText().toString()));
        rss.performClick();
        await(() -> "已订阅".equals(rss.getText().toString()));
    }

    @Test
    public void publisherAvatarOpensTheAccountPage() {
        DetailFragmentActivity activity = openArticle(5);
        activity.findViewById(R.id.imv_article_detail_microno_avatar).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MicrnoArticleListFragment.class.getName(), page.getStringExtra("KEY_FRAGMENT_NAME"));
        // The avatar opens the publisher's account list, passing account id 7 in the fragment
        // arguments.
        assertEquals(7, page.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getInt("KEY_MICRONO_ID"));
    }

    @Test
    public void tagChipOpensTheSearchForTheTag() {
        DetailFragmentActivity activity = openArticle(1);
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.fly_article_detail_tags);
        // The first tag chip of article 1 is 手机; its click must pass that word on as the search
        // word.
        assertEquals("手机", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("手机", search.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_MICRONO_SEARCH_WORD"));
    }

    @Test
    public void writeCommentRefusesEmptyTextThenOpensTheListWithItOnTop() {
        login(new UserLoginParams("qq_writer", "写手", "", "1", "tok", "1"));
        DetailFragmentActivity activity = openArticle(5);
        activity.findViewById(R.id.txv_article_detail_write_comment).performClick();
        // The idle lets the comment dialog fragment commit to the container's child manager before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment container = fragment(activity, ArticleDetailContainerFragment.class);
        DialogFragment dialog = (DialogFragment) container.getChildFragmentManager()
                .findFragmentByTag(DialogArticleCommentSendFragment.class.getName());
        View dialogView = dialog.getView();
        // A send with an empty box must be refused with the hint toast and leave the dialog open
        // for the second try.
        dialogView.findViewById(R.id.btn_comment_send).performClick();
        assertEquals(activity.getString(R.string.hint_comment_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) dialogView.findViewById(R.id.edt_comment_content)).setText("好文");
        dialogView.findViewById(R.id.btn_comment_send).performClick();
        // peek rather than get, so that startNext can still take the intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        DetailFragmentActivity list = startNext(activity);
        final ListView listView = (ListView) list.findViewById(R.id.lsv_load_more);
        // the newest comment is the first row under 最新评论
        await(() -> "好文".equals(contentAfter(listView, "最新评论")));
    }

    @Test
    public void commentListPagesTwentyAtATime() {
        login(new UserLoginParams("qq_pager", "翻页", "", "1", "tok", "1"));
        final int[] sent = new int[1];
        // Twenty-five comments are posted straight to article 7 so that the list needs more than
        // one page. The counter goes up on every answer the listener receives, whatever its error.
        for (int n = 0; n < 25; n++) {
            new RequestBuilder().setRequest(new com.bradavia.android.weixin.request.api.CommentSendRequest(7, "第" + n + "条", 0))
                    .setListener((RequestBuilder.ResponseListener) (qt, body, entity, data, error, args) -> sent[0]++).execute();
        }
        await(() -> sent[0] == 25);
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("KEY_ARTICLE_ID", 7);
        UrlNavigator.openDetailActivity(host, ArticleCommentListFragment.class.getName(), args);
        DetailFragmentActivity list = startNext(host);
        final ListView listView = (ListView) list.findViewById(R.id.lsv_load_more);
        // The first page shows 20 rows under 最新评论. Load-more brings the other 5 and is then
        // hidden, since nothing remains.
        await(() -> latestCount(listView) == 20);
        listView.findViewById(R.id.lin_load_more).performClick();
        await(() -> latestCount(listView) == 25);
        assertEquals(View.GONE, listView.findViewById(R.id.lin_load_more).getVisibility());
    }

    @Test
    public void upVoteACommentOnceAndReplyPrefillsTheName() {
        login(new UserLoginParams("qq_upper", "点赞者", "", "1", "tok", "1"));
        Activity from = Robolectric.setupActivity(FragmentActivity.class);
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("KEY_ARTICLE_ID", 5);
        UrlNavigator.openDetailActivity(from, ArticleCommentListFragment.class.getName(), args);
        DetailFragmentActivity list = startNext(from);
        final ListView listView = (ListView) list.findViewById(R.id.lsv_load_more);
        await(() -> contentAfter(listView, "热门评论") != null && contentAfter(listView, "最新评论") != null);
        // row 1 is the most liked comment; the reply (row 2, 小李's) names and quotes the comment it answers
        View row = listView.getAdapter().getView(1, null, listView);
        final TextView up = (TextView) row.findViewById(R.id.txv_article_comment_up);
        // The expected count is the shown one plus one, so 9 becomes 10.
        final String upped = String.valueOf(Integer.parseInt(up.getText().toString()) + 1);
        View reply = listView.getAdapter().getView(2, null, listView);
        assertEquals("回复读者小王:同感", text(reply, R.id.txv_article_comment_content));
        assertEquals("读者小王:期待下一篇", text(reply, R.id.txv_article_comment_reply));
        final int id = ((ArticleCommentItemRespEntity) listView.getAdapter().getItem(1)).getId();
        up.performClick();
        // The view clicked on is not redrawn in place, so row 1 is rendered again to read the new
        // count.
        await(() -> upped.equals(text(listView.getAdapter().getView(1, null, listView), R.id.txv_article_comment_up)));
        // every row of that comment, in 热门评论 and in 最新评论, shows the new count, pressed
        int rows = 0;
        // The comment is found by id. It must appear once under each header, and both copies must
        // show the new count and be disabled, hence exactly 2 rows.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof ArticleCommentItemRespEntity && ((ArticleCommentItemRespEntity) item).getId() == id) {
                TextView redrawn = (TextView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.txv_article_comment_up);
                assertFalse(redrawn.isEnabled());
                assertEquals(upped, redrawn.getText().toString());
                rows++;
            }
        }
        assertEquals(2, rows);
        // Tapping the row opens the send dialog, prefilled with @, a name and a colon as the start
        // of a reply.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fragment(list, ArticleCommentListFragment.class).getChildFragmentManager()
                .findFragmentByTag(DialogArticleCommentSendFragment.class.getName());
        assertEquals("@小李:", ((EditText) dialog.getView().findViewById(R.id.edt_comment_content)).getText().toString());
    }

    @Test
    public void moreMenuSwitchesNightModeAndOpensTheSource() {
        DetailFragmentActivity activity = openArticle(1);
        // The mode is read first, so the check holds from either starting mode; the menu item must
        // flip it.
        boolean night = NightModeHelper.isNightMode();
        activity.findViewById(R.id.imb_article_detail_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment container = fragment(activity, ArticleDetailContainerFragment.class);
        // The more menu is taken as the last child fragment, since it was just added. For the
        // source item the menu is opened and fetched the same way again.
        DialogFragment more = (DialogFragment) container.getChildFragmentManager().getFragments().get(container.getChildFragmentManager().getFragments().size() - 1);
        more.getView().findViewById(R.id.txv_more_night_mode).performClick();
        assertEquals(!night, NightModeHelper.isNightMode());
        activity.findViewById(R.id.imb_article_detail_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        more = (DialogFragment) container.getChildFragmentManager().getFragments().get(container.getChildFragmentManager().getFragments().size() - 1);
        more.getView().findViewById(R.id.txv_more_source).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The source item opens the web screen with the article's source URL in KEY_WEB_URL.
        assertEquals("https://mp.example.org/s/1", web.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_WEB_URL"));
    }

    @Test
    public void flingGuideShowsOnceAndItsDismissIsStored() {
        // Overrides setUp so that the guide appears for this article.
        PreferenceUtils.getInstance().putBoolean("IS_FIRST_ENTER_ARTICLE_DETAIL", true);
        DetailFragmentActivity activity = openArticle(2);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The guide is the last child of the decor view, and its third child dismisses it. After
        // the click the guide is no longer in the decor, so indexOfChild gives -1, and the stored
        // flag is false, so it will not show again.
        ViewGroup guide = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        guide.getChildAt(2).performClick();
        assertEquals(-1, decor.indexOfChild(guide));
        assertFalse(PreferenceUtils.getInstance().getBoolean("IS_FIRST_ENTER_ARTICLE_DETAIL", true));
    }

    @Test
    public void galleryArticlePagesItsPicturesThenTheRelatedPage() {
        // Article 6 is opened with the type argument that leads to the gallery layout. The wait
        // covers both the pager view and its adapter, which come only after the data.
        UrlNavigator.openArticleDetailWithType(host, 6, "", 3);
        final DetailFragmentActivity activity = startNext(host);
        await(() -> activity.findViewById(R.id.vip_article_detail_gallery) != null
                && ((ViewPager) activity.findViewById(R.id.vip_article_detail_gallery)).getAdapter() != null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vip_article_detail_gallery);
        // Four pages for three pictures: the extra page comes after the pictures, as the test's
        // name says. Captions start with position over total, such as (1/3).
        assertEquals(4, pager.getAdapter().getCount());
        View first = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("(1/3)雪后的长城", text(first, R.id.txv_show_des));
        // the dark bars show the publisher and their buttons (with their words) in white
        View bar = activity.findViewById(R.id.rel_title_article_detail);
        assertEquals(android.graphics.Color.WHITE, ((TextView) bar.findViewById(R.id.txv_article_detail_microno_nickname)).getCurrentTextColor());
        // The back control is a TextView showing a word, so its text and colour can be checked
        // like the others.
        assertEquals("返回", text(bar, R.id.imb_article_detail_back));
        assertEquals(android.graphics.Color.WHITE, ((TextView) bar.findViewById(R.id.imb_article_detail_back)).getCurrentTextColor());
        assertEquals(android.graphics.Color.WHITE, ((TextView) bar.findViewById(R.id.txv_article_detail_microno_rss)).getCurrentTextColor());
        assertEquals(android.graphics.Color.WHITE, ((TextView) activity.findViewById(R.id.txv_article_detail_share)).getCurrentTextColor());
    }

    @Test
    public void imageViewerShowsThePagePosition() {
        // The start position is passed as the string "1" and counts from zero, so the indicator
        // shows 2/3. setCurrentItem(2) updates it to 3/3 without an idle.
        UrlNavigator.openImageShow(host, new ArrayList<String>(Arrays.asList("a", "b", "c")), "1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ArticleImageShowActivity viewer = Robolectric.buildActivity(ArticleImageShowActivity.class, intent).setup().get();
        assertEquals("2/3", text(viewer.getWindow().getDecorView(), R.id.txv_image_show_indicator));
        ((ViewPager) viewer.findViewById(R.id.vip_image_show)).setCurrentItem(2);
        assertEquals("3/3", text(viewer.getWindow().getDecorView(), R.id.txv_image_show_indicator));
    }

    @Test
    public void topicTagJumpsToItsGroup() {
        UrlNavigator.openSpecialDetail(host, 1);
        DetailFragmentActivity activity = startNext(host);
        final ViewGroup tags = (ViewGroup) activity.findViewById(R.id.fly_special_article_tags);
        // The tags come from the topic request, so the test waits for both chips.
        await(() -> tags.getChildCount() == 2);
        assertEquals("应用", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("分享", text(activity.getWindow().getDecorView(), R.id.imb_artilce_special_share));
        tags.getChildAt(1).performClick();
        ArticleSpecialDetailFragment topic = (ArticleSpecialDetailFragment) fragment(activity, ArticleSpecialDetailFragment.class);
        // Clicking a chip selects it and deselects the others.
        assertTrue(tags.getChildAt(1).isSelected());
        assertFalse(tags.getChildAt(0).isSelected());
        // group 应用 starts after the two articles of group 入门; the list (with its header row) jumps there
        assertEquals(3, (int) topic.tagPositions.get(1));
        // The selected list position is tagPositions' 3 plus one for the list's header row.
        assertEquals(4, topic.articleListView.getSelectedItemPosition());
        // a second answer (a retry) replaces the tags, articles and header instead of adding to them
        final View firstTag = tags.getChildAt(0);
        int rows = topic.articleListView.getAdapter().getCount();
        // Retry makes the fragment load the topic again. The wait ends when the first chip is a
        // new view, which shows the tags were rebuilt; the same row count shows the articles were
        // replaced, not appended.
        activity.findViewById(R.id.btn_state_retry).performClick();
        await(() -> tags.getChildAt(0) != firstTag);
        assertEquals(2, tags.getChildCount());
        assertEquals(rows, topic.articleListView.getAdapter().getCount());
    }

    @Test
    public void weeklySpecialListsAccountsThenEarlierSpecials() {
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("KEY_MICRONO_SPECIEAL_ID", 2);
        UrlNavigator.openDetailActivity(host, FindWeeklySpecialDetailFragment.class.getName(), args);
        DetailFragmentActivity activity = startNext(host);
        final ListView list = (ListView) activity.findViewById(R.id.lv_find_weekly_special_detail);
        // The wait ends when there is more than the header row alone.
        await(() -> list.getAdapter().getCount() > 1);
        // header + 3 accounts + the 往期专辑 title + 1 earlier special
        assertEquals(6, list.getAdapter().getCount());
        // Rows 1 to 3 are the accounts, so the title is at index 4.
        assertEquals("往期专辑", text(list.getAdapter().getView(4, null, list), R.id.txv_weekly_special_title));
    }

    @Test
    public void adminToolsAreGatedByIdAndSaveAnEditedTitle() {
        // A bare TextView bound to a built item is enough to test the long-click gate without
        // opening article 9. Without an admin session the long click is still handled, returning
        // true, but no dialog shows.
        TextView title = new TextView(host);
        ArticleItemRespEntity.Builder item = new ArticleItemRespEntity.Builder();
        item.setId(9);
        item.setTitle("上海外滩跨年活动安排");
        ArticleAdminDialog.bindLongClick(title, item.getArticleItemRespEntity());
        assertTrue(title.performLongClick());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // the admin (user 20) logs in by SMS code, whatever its password is by now
        final boolean[] sent = new boolean[1];
        // The SMS code is requested first, and only after its answer is it used to log in.
        new RequestBuilder().setRequest(new SmsCodeRequest("13800000020"))
                .setListener((RequestBuilder.ResponseListener) (qt, body, entity, data, error, args) -> sent[0] = true).execute();
        await(() -> sent[0]);
        login(new SmsLoginRequest("13800000020", "1234"));
        title.performLongClick();
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button opens the editor. The editor shows only after its data loads, so the
        // test waits for its title field.
        menu.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_xb_title) != null);
        // 编辑正文 opens the body editor with the article's body; its save reaches the server
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_admin_content).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_content) != null);
        android.app.Dialog bodyEditor = ShadowDialog.getLatestDialog();
        jp.wasabeef.richeditor.RichEditor body = bodyEditor.findViewById(R.id.edt_content);
        // The body editor opens holding the article's current HTML body.
        assertEquals("<h3>上海外滩跨年活动安排</h3><p>上海外滩跨年活动安排的正文。</p>", body.getHtml());
        body.setHtml("<p>外滩跨年的新正文</p>");
        bodyEditor.findViewById(R.id.btn_content_save).performClick();
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset so the next await cannot be met by the earlier 操作成功.
        ShadowToast.reset();
        title.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_xb_title) != null);
        android.app.Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edt_xb_title)).setText("外滩跨年：新安排");
        editor.findViewById(R.id.btn_admin_save).performClick();
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening article 9 shows that both edits reached the server: the title in the header
        // and the body in the WebView's HTML.
        View detail = openArticle(9).getWindow().getDecorView();
        assertEquals("外滩跨年：新安排", text(detail, R.id.txv_article_detail_title));
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.web_article_detail_content))
                .getLastLoadDataWithBaseURL().data.contains("外滩跨年的新正文"));
    }

    @Test
    public void missingArticleShowsTheServerMessage() {
        // The stub has no article 999, so its message takes the place of the detail.
        UrlNavigator.openArticleDetail(host, 999, "");
        final DetailFragmentActivity activity = startNext(host);
        await(() -> activity.findViewById(R.id.txv_empty_article) != null);
        assertEquals("文章不存在", text(activity.getWindow().getDecorView(), R.id.txv_empty_article));
    }

    @Test
    public void collectIsKeptOnTheServer() {
        login(new UserLoginParams("qq_fav", "收藏者", "", "1", "tok", "1"));
        DetailFragmentActivity activity = openArticle(2);
        final View collect = activity.findViewById(R.id.txv_article_detail_collect);
        // The selected state follows the server's answer. The second opening must read it back as
        // selected, so the state is kept on the server and not only in the view.
        activity.findViewById(R.id.lin_article_detail_collect).performClick();
        await(collect::isSelected);
        final View reopened = openArticle(2).findViewById(R.id.txv_article_detail_collect);
        await(reopened::isSelected);
    }

    @Test
    public void cachedArticleRefreshesItsCommentCount() {
        login(new UserLoginParams("qq_cache", "缓存", "", "1", "tok", "1"));
        // The first opening caches the detail. The comment is then posted outside the screen, and
        // the second opening must still show the new count.
        openArticle(4);
        final boolean[] sent = new boolean[1];
        new RequestBuilder().setRequest(new com.bradavia.android.weixin.request.api.CommentSendRequest(4, "新评论", 0))
                .setListener((RequestBuilder.ResponseListener) (qt, body, entity, data, error, args) -> sent[0] = true).execute();
        await(() -> sent[0]);
        DetailFragmentActivity again = openArticle(4);
        final ViewGroup badgeBox = (ViewGroup) again.findViewById(R.id.lin_article_detail_comment).getParent();
        // The badge is added as a second child of the comment button's parent, so a child count of
        // 2 with text 1 means the count was refreshed.
        await(() -> badgeBox.getChildCount() == 2 && "1".equals(((TextView) badgeBox.getChildAt(1)).getText().toString()));
    }

    @Test
    public void voteShowsResultsAndIsRememberedAfterReopening() {
        DetailFragmentActivity activity = openArticle(3);
        final ViewGroup votes = (ViewGroup) activity.findViewById(R.id.frl_article_vote_container);
        // Six votes before voting.
        assertEquals("6", text(activity.getWindow().getDecorView(), R.id.txv_article_vote_count));
        votes.getChildAt(1).performClick();
        votes.getChildAt(3).performClick();
        // Children 1 and 3 are tapped in turn. The vote counts as done when child 0 is a plain
        // TextView rather than a CompoundButton, meaning the choices were replaced by results.
        await(() -> votes.getChildAt(0) instanceof TextView && !(votes.getChildAt(0) instanceof android.widget.CompoundButton));
        assertTrue(((TextView) votes.getChildAt(2)).getText().toString().startsWith("角色扮演 ✓"));
        // reopened within 2 h from the cached detail row: the counts the vote returned
        await(() -> {
            // The wait lasts until the cached row with key 3 holds the vote result JSON, so the
            // reopened detail shows the counts that the vote returned: 3 for the chosen option and
            // a total of 7.
            android.database.Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
                    ChannelContract.CONTENT_URI, ChannelContract.PROJECTION, "key=3", null, null);
            boolean written = row.moveToFirst() && row.getString(1).contains("\"voteresult\"");
            row.close();
            return written;
        });
        DetailFragmentActivity again = openArticle(3);
        ViewGroup reopened = (ViewGroup) again.findViewById(R.id.frl_article_vote_container);
        assertEquals("角色扮演 ✓  3", ((TextView) reopened.getChildAt(2)).getText().toString());
        assertEquals("7", text(again.getWindow().getDecorView(), R.id.txv_article_vote_count));
    }

    private static String toastText() {
        // These toasts use a custom view, so the text is read from its txv_toast_text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txv_toast_text)).getText().toString();
    }

    /** Opens the more menu of the detail and taps the item with the given id. */
    private static void tapMore(DetailFragmentActivity activity, int itemId) {
        // The menu is a dialog fragment in the container's child manager. The first idle lets it
        // commit before the lookup; the second lets the item's effect run.
        activity.findViewById(R.id.imb_article_detail_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment more = (DialogFragment) fragment(activity, ArticleDetailContainerFragment.class).getChildFragmentManager()
                .findFragmentByTag(DialogArticleDetailMoreOperateFragment.class.getName());
        more.getView().findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A horizontal finger swipe over the detail screen, from one x to another. */
    private static void swipe(DetailFragmentActivity activity, float fromX, float toX) {
        // All four events share one down time: a down at fromX, a move to the midpoint after 50
        // ms, a move to toX after 100 ms, then an up, all at y 200 with meta state 0. The events
        // are dispatched to frl_detail so that its touch handling sees the whole gesture.
        View layout = activity.findViewById(R.id.frl_detail);
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, toX, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void linkArticleOpensItsUrlInTheWebView() {
        // Article 16 is a link article. The detail forwards to CommonWebViewFragment with the
        // article's URL and finishes itself; peek leaves the intent for the get below.
        UrlNavigator.openArticleDetail(host, 16, "");
        final DetailFragmentActivity activity = startNext(host);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewFragment.class.getName(), web.getStringExtra("KEY_FRAGMENT_NAME"));
        assertEquals("https://news.example.org/16", web.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_WEB_URL"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareToSinaAndTimelineIsReportedAndEarnsPoints() {
        // A share needs a user, because it earns points.
        login(new UserLoginParams("qq_share", "分享者", "", "1", "tok", "1"));
        DetailFragmentActivity activity = openArticle(5);
        activity.findViewById(R.id.lin_article_detail_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) fragment(activity, ArticleDetailContainerFragment.class).getChildFragmentManager()
                .findFragmentByTag(DialogArticleDetailShareFragment.class.getName());
        // Sina opens a Weibo screen, and its send must show +5 in the custom toast and report
        // platform 2001 for article 5.
        share.getDialog().findViewById(R.id.txv_share_sina).performClick();
        DetailFragmentActivity weibo = startNext(activity);
        weibo.findViewById(R.id.btn_weibo_share_send).performClick();
        await(() -> "+5 分享文章".equals(toastText()));
        assertTrue(VideoTest.reported(1502, "platform", "2001", "objtype", "1", "objid", "5"));
        // The WeChat button on the detail bar reports with platform 3002. That report is
        // asynchronous, hence the wait.
        activity.findViewById(R.id.txv_share_to_wechat).performClick();
        await(() -> VideoTest.reported(1502, "platform", "3002", "objid", "5"));
    }

    @Test
    public void moreMenuChangesTheFontSizeAndSendsAReport() {
        DetailFragmentActivity activity = openArticle(1);
        android.webkit.WebView body = (android.webkit.WebView) activity.findViewById(R.id.web_article_detail_content);
        tapMore(activity, R.id.txv_more_font_xlarge);
        // The extra-large font item sets the WebView's text zoom to 130 percent.
        assertEquals(130, body.getSettings().getTextZoom());
        tapMore(activity, R.id.txv_more_report);
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.rdb_report_rumor).performClick();
        // Choosing a reason and submitting shows the success hint at once. The report reaches the
        // stub later, so it is awaited.
        report.findViewById(R.id.btn_report_submit).performClick();
        assertEquals(activity.getString(R.string.hint_report_success), toastText());
        await(() -> VideoTest.reported(1019, "id", "1", "type", "2"));
    }

    @Test
    public void swipeLeftOpensTheCommentsRightGoesBackAndScrollingHidesTheBars() {
        DetailFragmentActivity activity = openArticle(5);
        View bottomBar = activity.findViewById(R.id.lin_article_detail_indicator);
        android.widget.ScrollView scroll = (android.widget.ScrollView) activity.findViewById(R.id.scl_article_detail);
        // After a scroll down to 100, the looper runs for 500 ms before the bottom bar is checked.
        // Scrolling back up to 50 shows the bar again without an idle.
        scroll.scrollTo(0, 100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.GONE, bottomBar.getVisibility());
        // scrolling on down keeps the bars hidden
        scroll.scrollTo(0, 150);
        assertEquals(View.GONE, bottomBar.getVisibility());
        scroll.scrollTo(0, 50);
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        // A right-to-left swipe from 400 to 100 opens the comment list and leaves the detail open.
        swipe(activity, 400, 100);
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleCommentListFragment.class.getName(), comments.getStringExtra("KEY_FRAGMENT_NAME"));
        assertFalse(activity.isFinishing());
        // A clickable view over the layout takes the down of the next swipe, so the back swipe
        // must be taken over from a child in mid-gesture. The idle lets the added view be laid out
        // first.
        View pad = new View(activity);
        pad.setClickable(true);
        ((ViewGroup) activity.findViewById(R.id.frl_detail)).addView(pad);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // A left-to-right swipe from 100 to 400 finishes the detail.
        swipe(activity, 100, 400);
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // the view that took the down is cancelled, not left pressed
        assertFalse(pad.isPressed());
    }
}
