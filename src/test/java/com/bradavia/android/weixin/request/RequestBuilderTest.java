/*
 * Sends each kind of API request through RequestBuilder (and once through RequestTask) to the stub
 * server and checks the parsed entities, the raw bodies, the codes and the args passed back to
 * listeners. send attaches a Result, starts the request and waits until onResponse has run, so
 * every check reads a completed response. login parses a login and saves it in UserSession; tests
 * that need a user call it first, and later requests in the same test run as that user, as the
 * refused-then-allowed collect shows. Several builder setters
 * (setRequest/request/setParams/setApi, setType/responseType/setResultType) are exercised side by
 * side.
 */
package com.bradavia.android.weixin.request;

import static com.bradavia.android.weixin.ApiStub.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleCommentItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.entity.resp.DataAdapterRespEntity;
import com.bradavia.android.weixin.entity.resp.IntegralDetailItemResEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.UserLoginInfoRespEntity;
import com.bradavia.android.weixin.entity.resp.UserSignEntity;
import com.bradavia.android.weixin.request.api.ArticleDetailRequest;
import com.bradavia.android.weixin.request.api.ChannelArticleRequest;
import com.bradavia.android.weixin.request.api.CollectArticleRequest;
import com.bradavia.android.weixin.request.api.CommentListRequest;
import com.bradavia.android.weixin.request.api.CommentSendRequest;
import com.bradavia.android.weixin.request.api.IntegralDetailRequest;
import com.bradavia.android.weixin.request.api.PraisedStateRequest;
import com.bradavia.android.weixin.request.api.SignRequest;
import com.bradavia.android.weixin.request.api.UserInfoRequest;
import com.bradavia.android.weixin.request.api.UserLoginParams;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.listener.RequestListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The request layer against the stub API server: each kind of request goes through the app's
 * RequestBuilder and is parsed into the app's own entities.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    /** Records one onResponse call. */
    static class Result implements RequestBuilder.ResponseListener {
        /**
         * Fields copy the onResponse arguments as they are; data is the parsed object, or null
         * when no type was set.
         */
        int qt;
        String body;
        RespondEntity entity;
        Object data;
        VolleyError error;
        Object[] args;
        /**
         * Set last, so a waiter that sees done also finds the other fields already assigned.
         */
        boolean done;

        @Override
        public void onResponse(int qt, String body, RespondEntity entity, Object data, VolleyError error, Object... args) {
            this.qt = qt;
            this.body = body;
            this.entity = entity;
            this.data = data;
            this.error = error;
            this.args = args;
            this.done = true;
        }
    }

    /** A screen base in the style of BaseFragment: both callbacks with empty defaults. */
    static class BothListeners implements RequestBuilder.ResponseListener, RequestListener {
        /**
         * Set only by subclasses that override a callback; stays null otherwise.
         */
        String delivered;

        @Override
        public void onResponse(int qt, String body, RespondEntity entity, Object data, VolleyError error, Object... args) {
        }

        @Override
        public boolean onRequestSuccess(int qt, String body, Object... args) {
            // The default success callback returns false and the default error callback returns
            // true; the test's subclasses override whichever one they check.
            return false;
        }

        @Override
        public boolean onRequestError(int qt, String tip, VolleyError error, Object... args) {
            return true;
        }
    }

    @Before
    public void setUp() {
        ApiStub.start();
    }



    private static Result send(RequestBuilder builder) {
        final Result result = new Result();
        // The Result replaces any listener on the builder, and the wait returns only after
        // onResponse.
        builder.setListener(result).execute();
        await(() -> result.done);
        return result;
    }

    private static UserLoginInfoRespEntity login(String thirdUid) {
        // Each call logs in again with this third-party uid, and the stub answers with the same
        // user and a new token.
        Result result = send(new RequestBuilder().setParams(new UserLoginParams(thirdUid, "测试用户", "", "1", "tok", "1"))
                .setType(UserLoginInfoRespEntity.class));
        // The parsed login is saved, so requests sent after this call in the same test run as this
        // user.
        UserSession.saveLogin((UserLoginInfoRespEntity) result.data);
        return (UserLoginInfoRespEntity) result.data;
    }

    @Test
    public void channelListPagesAreNewestFirstAndDoNotOverlap() {
        // The TypeToken carries the generic list type, so the response data parses into a typed
        // list and not a raw one.
        TypeToken<List<TopArticleItemContainerRespEntity>> type = new TypeToken<List<TopArticleItemContainerRespEntity>>() {};
        // Two requests on channel "2" with the same size 2 at the first and second page, as the
        // two-item results show.
        Result first = send(new RequestBuilder().setRequest(new ChannelArticleRequest("2", 0, 2)).setType(type.getType()));
        Result second = send(new RequestBuilder().setRequest(new ChannelArticleRequest("2", 1, 2)).setType(type.getType()));

        assertEquals(1028, first.qt);
        assertTrue(first.entity.isSuccess());
        // The total counts the whole channel (11 articles), not the two returned on this page.
        assertEquals(11, first.entity.getTotal());
        List<TopArticleItemContainerRespEntity> page0 = (List<TopArticleItemContainerRespEntity>) first.data;
        List<TopArticleItemContainerRespEntity> page1 = (List<TopArticleItemContainerRespEntity>) second.data;
        assertEquals(2, page0.size());
        assertEquals(2, page1.size());
        assertEquals("一篇文章读懂人工智能", page0.get(0).getArticle().getArticleinfo().getTitle());
        assertEquals("科技早知道", page0.get(0).getArticle().getWxuserinfo().getWxalias());
        // Dates are compared as strings, which orders them correctly only while the date format
        // sorts lexicographically.
        String lastOfFirst = page0.get(1).getArticle().getArticleinfo().getPublishdate();
        for (TopArticleItemContainerRespEntity item : page1) {
            assertTrue(item.getArticle().getArticleinfo().getPublishdate().compareTo(lastOfFirst) < 0);
        }
    }

    @Test
    public void detailCountsEachReadAndRefusesAnUnknownId() {
        ArticleDetailDataRespEntity before = (ArticleDetailDataRespEntity) send(new RequestBuilder()
                .request(new ArticleDetailRequest(1)).responseType(ArticleDetailDataRespEntity.class)).data;
        // The "read" variant counts one hit, so its hitcount is exactly one higher than the plain
        // read before it.
        Result after = send(new RequestBuilder().request(new ArticleDetailRequest(1, "read"))
                .responseType(ArticleDetailDataRespEntity.class));

        assertEquals("新款手机评测：续航提升三成", before.getTitle());
        assertEquals(7, before.getWxuserinfo().getWxuserid());
        assertEquals(2, before.getRelatedlist().size());
        assertEquals(before.getHitcount() + 1, ((ArticleDetailDataRespEntity) after.data).getHitcount());
        // The raw body is kept next to the parsed entity, and it contains the content field.
        assertTrue(after.body.contains("\"content\""));

        // With no response type set, the entity is still parsed from the error answer, and it
        // carries code 404 for an unknown id.
        Result unknown = send(new RequestBuilder().setRequest(new ArticleDetailRequest(999)));
        assertFalse(unknown.entity.isSuccess());
        assertEquals(404, unknown.entity.getCode());
    }

    @Test
    public void collectNeedsLoginThenTogglesTheStoredState() {
        // Before login the collect is refused with code 300.
        Result refused = send(new RequestBuilder().setRequest(new CollectArticleRequest(1, 4)));
        assertEquals(300, refused.entity.getCode());

        login("qq_collect");
        // Args given with withArgs come back unchanged in onResponse, here as args[0] == 1.
        Result collected = send(new RequestBuilder().request(new CollectArticleRequest(1, 4)).withArgs(1));
        assertTrue(collected.entity.isSuccess());
        assertEquals(1, collected.args[0]);
        // The praised-state query reads back the stored state, 1 after a collect with first
        // argument 1.
        assertEquals(1, ((DataAdapterRespEntity) send(new RequestBuilder().setRequest(new PraisedStateRequest(4))
                .setType(DataAdapterRespEntity.class)).data).getIscollected());

        // The same request with first argument 2 undoes the collect, and the state reads 0.
        send(new RequestBuilder().setRequest(new CollectArticleRequest(2, 4)).setTag(2));
        assertEquals(0, ((DataAdapterRespEntity) send(new RequestBuilder().setRequest(new PraisedStateRequest(4))
                .setType(DataAdapterRespEntity.class)).data).getIscollected());
    }

    @Test
    public void postedCommentLeadsTheListAndAnEmptyOneIsRefused() {
        login("qq_comment");
        // A whitespace-only comment is refused with code 400.
        Result empty = send(new RequestBuilder().setRequest(new CommentSendRequest(2, "  ", 0)));
        assertFalse(empty.entity.isSuccess());
        assertEquals(400, empty.entity.getCode());

        Result posted = send(new RequestBuilder().setRequest(new CommentSendRequest(2, "好文", 0)));
        assertTrue(posted.entity.isSuccess());
        // A posted comment returns a score whose code is "Comment".
        assertEquals("Comment", posted.entity.getScore().getCode());

        Result list = send(new RequestBuilder().setRequest(new CommentListRequest(2, 0))
                .setResultType(new TypeToken<List<ArticleCommentItemRespEntity>>() {}.getType()));
        List<ArticleCommentItemRespEntity> comments = (List<ArticleCommentItemRespEntity>) list.data;
        // The new comment is the first item of page 0 and carries the logged-in user's nickname.
        assertEquals("好文", comments.get(0).getContent());
        assertEquals("测试用户", comments.get(0).getNickname());
    }

    @Test
    public void loginFindsTheSameUserAgainAndTheTokenIdentifiesIt() {
        UserLoginInfoRespEntity first = login("qq_login");
        UserLoginInfoRespEntity again = login("qq_login");
        assertEquals(first.getUid(), again.getUid());
        // A new token comes with each login, while the uid stays the same.
        assertNotEquals(first.getToken(), again.getToken());
        assertTrue(UserSession.isLoggedIn());

        // The user-info request uses the saved session and returns the same uid.
        Result info = send(new RequestBuilder().setRequest(new UserInfoRequest()).setType(UserLoginInfoRespEntity.class));
        assertEquals(first.getUid(), ((UserLoginInfoRespEntity) info.data).getUid());

        // An empty third-party uid and token make the login incomplete, and the answer has code
        // 400.
        Result incomplete = send(new RequestBuilder().setRequest(new UserLoginParams("", "x", "", "1", "", "1")));
        assertEquals(400, incomplete.entity.getCode());
    }

    @Test
    public void signInPaysOncePerDayAndIsLogged() {
        login("qq_sign");
        UserSignEntity first = (UserSignEntity) send(new RequestBuilder().setApi(new SignRequest(1)).setType(UserSignEntity.class)).data;
        UserSignEntity again = (UserSignEntity) send(new RequestBuilder().setApi(new SignRequest(1)).setType(UserSignEntity.class)).data;
        // The first sign-in of the day pays 10 points and starts the streak at 1; a second one the
        // same day pays 0.
        assertEquals(Integer.valueOf(10), first.getScore());
        assertEquals(1, first.getCurrsigndays());
        assertEquals(Integer.valueOf(0), again.getScore());

        List<IntegralDetailItemResEntity> log = (List<IntegralDetailItemResEntity>) send(new RequestBuilder()
                .setApi(new IntegralDetailRequest(0)).setType(new TypeToken<List<IntegralDetailItemResEntity>>() {}.getType())).data;
        // The log has one entry, because the second sign-in paid nothing.
        assertEquals(1, log.size());
        assertEquals("签到", log.get(0).getMemo());
    }

    @Test
    public void networkErrorStillDeliversAnEntity() {
        // Port 1 on loopback has no server, so the request fails at the network level.
        ProjectConstants.Url.setAPI_HOST("http://127.0.0.1:1/api");
        Result result = send(new RequestBuilder().setRequest(new UserInfoRequest()));
        assertNotNull(result.error);
        assertNull(result.body);
        // Even then the listener gets an error, a null body and a non-success entity, so callers
        // never see a null entity.
        assertFalse(result.entity.isSuccess());
    }

    @Test
    public void aListenerOfBothKindsGetsTheCallbackItOverrides() {
        // This listener overrides only onRequestSuccess and records the qt and the first arg;
        // started through RequestTask, the tag "t" arrives as that arg.
        final BothListeners gen = new BothListeners() {
            @Override
            public boolean onRequestSuccess(int qt, String body, Object... args) {
                delivered = "success " + qt + " " + args[0];
                return true;
            }
        };
        new RequestTask().setParams(new UserInfoRequest()).setCallback(gen).setTag("t").start();
        await(() -> gen.delivered != null);
        assertEquals("success 1233 t", gen.delivered);

        final boolean[] answered = new boolean[1];
        // This listener overrides onResponse, and its error callback throws, so the test fails if
        // that callback is used while bind(...).send() delivers the answer.
        BothListeners screen = new BothListeners() {
            @Override
            public void onResponse(int qt, String body, RespondEntity entity, Object data, VolleyError error, Object... args) {
                answered[0] = true;
            }

            @Override
            public boolean onRequestError(int qt, String tip, VolleyError error, Object... args) {
                throw new AssertionError("the error callback must not be used");
            }
        };
        new RequestBuilder().setRequest(new UserInfoRequest()).bind(screen).send();
        await(() -> answered[0]);
    }
}
