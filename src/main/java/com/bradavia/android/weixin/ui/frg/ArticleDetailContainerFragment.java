/*
 * Shows one article on a detail screen, taking it from a local content-provider row that is kept
 * for two hours or else from the network, and splits the page among child fragments: a single
 * gallery fragment, or head, content, vote, ad, related-article and hot-comment fragments. Every
 * network reply comes back through onResponse, which dispatches on the request code to handlers
 * that update the article field, the bottom toolbar (comment badge, praise count, collect and
 * subscribe buttons) and the cached row. The article field stays null until parseArticleDetail
 * finds data, and most actions return early until then. The singletons FavoriteIdCache and
 * MicrnoRssCache hold praised and subscribed state locally, so buttons reflect the user's actions
 * without reloading the article. Scrolling slides the title bar and bottom indicator out and back
 * in with 200 ms animations.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.cache.ReadIdCache;
import com.bradavia.android.weixin.cache.FavoriteIdCache;
import com.bradavia.android.weixin.cache.MicrnoRssCache;
import com.bradavia.android.weixin.cache.db.provider.contract.ChannelContract;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.BaseResultCodeEntity;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoDataRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.DataAdapterRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ArticleDetailContainerImpl;
import com.bradavia.android.weixin.impl.ArticleDetailContentImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.ArticleDetailRequest;
import com.bradavia.android.weixin.request.api.ArticleReadRequest;
import com.bradavia.android.weixin.request.api.ArticleStatsRequest;
import com.bradavia.android.weixin.request.api.CollectArticleRequest;
import com.bradavia.android.weixin.request.api.CommentPageRequest;
import com.bradavia.android.weixin.request.api.MicrnoOperateRequest;
import com.bradavia.android.weixin.request.api.PraisedStateRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailMoreOperateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.bradavia.android.weixin.dialog.FootMarkCacheHelper;
import com.bradavia.android.weixin.dialog.GuideOverlay;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.dialog.ReportHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.util.WeChatShareHelper;
import com.bradavia.android.weixin.widget.BadgeView;
import com.bradavia.android.weixin.widget.WebScrollView;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Serves as the click listener for every toolbar view, as the receiver of network replies through
 * onResponse, and as the scroll view's quick-return callback that hides and shows the bars.
 */
public class ArticleDetailContainerFragment extends MultiStateFragment implements View.OnClickListener, ArticleDetailContainerImpl, WebScrollView.QuickReturnListener {
    /**
     * Holds the most recent instance of the ad child fragment; replaceFragment sets it each time
     * that class is instantiated.
     */
    Fragment                              adFragment;
    /**
     * Id taken from the arguments. A value of 0 means no id was passed: loadArticle then skips the
     * cache lookup, and the comment screens fall back to the loaded article's own id.
     */
    int                                   articleId            = 0;
    private View                          emptyView;
    private BadgeView                     badgeView;
    /**
     * Reused across taps so that one dialog instance stays attached; showCommentDialog fills it
     * lazily.
     */
    private DialogArticleCommentSendFragment commentDialog;

    /**
     * Chooses which request requestArticle sends. Only 1009 and 1040 send anything; onResponse
     * routes both codes to parseArticleDetail.
     */
    private int                           requestType          = 1009;
    /**
     * A value of 3 makes applyThemeColors switch the bars to the dark menu colours; -1 when the
     * argument is absent. parseArticleDetail also sets it to 3 when the article is a gallery.
     */
    private int                           detailUiType         = -1;
    /**
     * The article on screen, or null before any parse succeeds. updateArticleDetail and
     * handlePraiseResult change its counts in place, and updateArticleCache serializes it back
     * into the cache row.
     */
    ArticleDetailDataRespEntity           article              = null;
    /**
     * Height of the default display in pixels, measured once in onCreate.
     */
    int                           screenHeight         = 0;// 屏幕高度

    /**
     * <br>
     * Description:初始化相关参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added to the host activity's window, so it applies to the whole activity,
        // not only this fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);// 开启硬件加速
        // Arguments are read here, before any view exists, so that loadArticle in onViewCreated
        // already has articleId, requestType and detailUiType.
        readArguments();
        // 获取屏幕相关参数
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // heightPixels is the display height in pixels, as filled in by getMetrics.
        screenHeight = metric.heightPixels;
    }

    @Override
    protected int getMenuBarLayoutId() {
        return R.id.rel_title_article_detail;
    }

    @Override
    protected boolean isMenuOverlay() {
        return true;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_article_detail_container, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be wired before loadArticle, because a cached article is parsed synchronously
        // and parseArticleDetail immediately looks up views and child containers.
        initViews(view);
        loadArticle();
    }

    @Override
    protected void retry() {
        // Arguments are read again so that a retry uses the same id and request type as the first
        // load.
        readArguments();
        loadArticle();
        // Returns the scroll view to the top so that a reloaded article is not shown at the old
        // scroll offset.
        getView().findViewById(R.id.scl_article_detail).scrollTo(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both refreshes run on every return to the front: the praise state request needs a
        // logged-in user, and the subscribe button reads MicrnoRssCache, which other screens can
        // change.
        this.requestPraiseState();
        this.updateSubscribeButton();
    }

    /**
     * <br>
     * Description:设置微信信息的显示状态
     *
     * @param isVisible
     */
    public void setMicronoInfoVisible(boolean isVisible) {
        // The picture label and the publisher's nickname and avatar are shown in turn: visible
        // publisher info hides the label, and hidden publisher info shows it.
        if (isVisible) {
            findView(R.id.txv_article_detail_pic).setVisibility(View.GONE);
            findView(R.id.txv_article_detail_microno_nickname).setVisibility(View.VISIBLE);
            findView(R.id.imv_article_detail_microno_avatar).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.txv_article_detail_pic).setVisibility(View.VISIBLE);
            findView(R.id.txv_article_detail_microno_nickname).setVisibility(View.GONE);
            findView(R.id.imv_article_detail_microno_avatar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        // Each case first performs its action and then, for gallery articles, logs an extra
        // tracking event; the action methods do their own null and login checks.
        switch (v.getId()) {
            // 返回
            case R.id.imb_article_detail_back:
                Activity activity = getActivity();
                if (CheckUtils.isNotNull(activity)) {
                    activity.finish();
                }
                break;
            // 点击微信公众号的头像或者昵称
            case R.id.txv_article_detail_microno_nickname:
            case R.id.imv_article_detail_microno_avatar:
                clickMicronoAvatar();
                break;
            // 点击订阅按钮
            case R.id.txv_article_detail_microno_rss:
                clickSubscribe();
                if(isGalleryArticle()) {
                    EventTracker.onEvent(R.string.event_type_pic, R.string.event_name_order);
                }
                break;
            // 评论列表
            case R.id.lin_article_detail_comment:
                // The comment counter opens the comment list through the same path as the left
                // gesture, so the global and per-article comment switches apply here too.
                actionGestureLeft();
                break;
            // 点赞
            case R.id.txv_article_praise:
                  clickPraise();
                break;
            // 分享到微信
            case R.id.txv_share_to_wechat:
                EventTracker
                        .onEvent(R.string.event_type_pager, R.string.event_name_pager_share_wxfriend_content);
                // Although the case is the WeChat button, shareTimeLineAction posts with its
                // timeline flag set to true.
                shareTimeLineAction();
                break;
            // 分享到新浪微博
            case R.id.txv_share_to_sina:
                EventTracker.onEvent(R.string.event_type_pager, R.string.event_name_pager_share_sina_content);
                shareSinaAction();
                break;
            // 评论
            case R.id.txv_article_detail_write_comment:
                writeComment();
                break;
            // 收藏
            case R.id.lin_article_detail_collect:
                EventTracker.onEvent(R.string.event_type_pager, R.string.event_name_pager_fav);
                // collectArticle picks collect or cancel from the collect view's current selected
                // state.
                collectArticle();
                try {
                    // The button is disabled for 1000 ms so a quick second tap cannot send another
                    // collect request before the first reply has flipped the selected state.
                    v.setEnabled(false);
                    // The re-enable runs from the view's own message queue; any exception on
                    // either side is only printed, so the click still completes.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                v.setEnabled(true);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                if(isGalleryArticle()) {
                    EventTracker.onEvent(R.string.event_type_pic, R.string.event_name_save);
                }
                break;
            // 分享
            case R.id.lin_article_detail_share:
                showShareDialog();
                if(isGalleryArticle()) {
                    EventTracker.onEvent(R.string.event_type_pic, R.string.event_name_share);
                }
                break;
            // 更多
            case R.id.imb_article_detail_more:
                showMoreDialog();
                if(isGalleryArticle()) {
                    EventTracker.onEvent(R.string.event_type_pic, R.string.event_name_more);
                }
                break;
        }
    }

    @Override
    protected boolean actionGestureLeft() {
        // Nothing opens until the page is ready and an article is loaded; in every case the result
        // of the superclass gesture handler is returned.
        if (isFragmentPageReady() && !CheckUtils.isNull(article)) {
            // The global comment switch defaults to 1 (allowed) when the preference has never been
            // stored; 0 blocks comments for all articles.
            if (PreferenceUtils.getInstance().getInt("IS_GLOBLE_ENABLE_COMMENT", 1) == 0) {
                ToastUtils.show(R.string.hint_article_can_not_comment);
                return super.actionGestureLeft();
            }
            // The per-article flag is checked after the global switch; iscomment 0 shows the same
            // hint and opens nothing.
            if (article.getIscomment() == 0) {
                ToastUtils.show(R.string.hint_article_can_not_comment);
                return super.actionGestureLeft();
            }
            Bundle bundle = new Bundle();
            // The argument id is preferred; when it is 0, for example when the page was opened
            // without KEY_ARTICLE_ID, the id from the loaded article is used.
            int commentArticleId =  articleId == 0 ? article.getId() : articleId;
            bundle.putInt("KEY_ARTICLE_ID", commentArticleId);
            UrlNavigator.openDetailActivity(getActivity(), ArticleCommentListFragment.class.getName(), bundle);
            // Gallery and normal articles log different tracking events for opening comments.
            if(isGalleryArticle()) {
                EventTracker.onEvent(R.string.event_type_pic, R.string.event_name_commont);
            } else {
                EventTracker.onEvent(R.string.event_type_pager, R.string.event_name_pager_down_comment);
            }
        }
        return super.actionGestureLeft();
    }

    @Override
    public void hideTopBar() {
        // Does nothing until the fragment page is ready, which also guards the getView lookups
        // below.
        if (isFragmentPageReady()) {
            final View topView = getView().findViewById(R.id.rel_title_article_detail);
            final View indicatorView = getView().findViewById(R.id.lin_article_detail_indicator);

            // Any running show or hide animation is cleared first, so a quick change of scroll
            // direction starts from a clean state instead of letting an old animation end later.
            indicatorView.clearAnimation();
            topView.clearAnimation();

            Animation topAnimationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
            Animation bottomAnimationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
            // Both slides run for 200 ms, which overrides whatever duration the animation
            // resources hold.
            topAnimationOut.setDuration(200);
            bottomAnimationOut.setDuration(200);
            // The listener sits on the bottom animation only; since both animations share the 200
            // ms duration, its end hides both views together.
            bottomAnimationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The views stay VISIBLE while sliding out and are set to GONE only when the
                    // slide ends, so the animation is drawn before they disappear.
                    indicatorView.setVisibility(View.GONE);
                    topView.setVisibility(View.GONE);
                }
            });

            indicatorView.startAnimation(bottomAnimationOut);
            topView.startAnimation(topAnimationOut);

        }
    }

    @Override
    public void showTopBar() {
        if (isFragmentPageReady()) {
            final View topView = getView().findViewById(R.id.rel_title_article_detail);
            final View indicatorView = getView().findViewById(R.id.lin_article_detail_indicator);

            topView.clearAnimation();
            indicatorView.clearAnimation();

            // Visibility is restored before the slide-in starts, because an animation on a GONE
            // view is not drawn.
            indicatorView.setVisibility(View.VISIBLE);
            topView.setVisibility(View.VISIBLE);

            Animation topAnimationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top);
            Animation bottomAnimationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);

            topAnimationIn.setDuration(200);
            bottomAnimationIn.setDuration(200);

            indicatorView.startAnimation(bottomAnimationIn);
            topView.startAnimation(topAnimationIn);
        }
    }

    @Override
    public void onResponse(int qt, String response, RespondEntity respondEntity, Object reqData, VolleyError error,
                           Object... args) {
        // The loading dialog is dismissed for every reply, including replies that arrive after the
        // fragment has left its activity.
        LoadingDialog.dismiss();
        // Replies are ignored once the fragment has no activity, because every handler below
        // touches views or resources.
        if (!CheckUtils.isNull(getActivity())) {
            switch (qt) {
            // 文章详情
            case 1009:
            case 1040:
                // parseArticleDetail returns false for an empty or unparsable body and for a reply
                // whose success flag is false; in the last case the page may already be filled
                // from the data, and the error handling runs as well.
                if (!parseArticleDetail(response, false)) {
                    this.handleErrorResponse(response);
                }
                break;
            // 文章统计信息
            case 1012:
                // reqData is passed on as the parsed stats object; refreshArticleInfo casts it to
                // ArticleDetailInfoDataRespEntity.
                refreshArticleInfo(reqData);
                break;
            // 收藏或取消收藏
            case 1203:
                // When args is non-empty, its first element is read as the operate type; with no
                // args, type 1 is used, which takes the collect (not cancel) branch of
                // handleCollectResult.
                int type = CheckUtils.isNotEmpty(args) ? (Integer) args[0] : 1;
                handleCollectResult(respondEntity,type);
                break;
            // 收藏状态
            case 1205:
                // A null reqData clears the collect button; otherwise the iscollected value
                // decides it.
                updateCollectState(reqData);
                break;
            // 订阅或取消订阅
            case 1208:
                handleSubscribeResult(respondEntity);
                break;
            // 点赞
            case 1307:
            	// args[0] is read as a type and a value of 3 is ignored; otherwise args[1] is the
            	// praise increment, with 1 used when args is empty. praiseArticle attaches 2 and
            	// the increment in that order.
            	type =  CheckUtils.isNotEmpty(args) ? (Integer) args[0] : 1;
            	if (type != 3) {
            		handlePraiseResult(respondEntity, CheckUtils.isNotEmpty(args) ? (Integer) args[1] : 1);
            	}
            	break;

            }
        }
    }


    @Override
    public void changeNightMode() {
        // The change is forwarded only when articleshowtype is 1 and the content child, found by
        // its class-name tag, implements ArticleDetailContentImpl.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ArticleDetailContentFragment.class.getName());
        if (CheckUtils.isNotNull(article) && 1 == article.getArticleshowtype()
                && CheckUtils.isNotNull(fragment) && fragment instanceof ArticleDetailContentImpl) {
            ((ArticleDetailContentImpl) fragment).changeNightMode();
        }
    }

    @Override
    public void changeFontSize(int sizeType) {
        // Unlike night mode, the font size is forwarded for any show type, as long as the content
        // child is attached.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ArticleDetailContentFragment.class.getName());
        if (CheckUtils.isNotNull(fragment) && fragment instanceof ArticleDetailContentImpl) {
            ((ArticleDetailContentImpl) fragment).changeFontSize(sizeType);
        }
    }

    @Override
    public void shareSinaAction() {
    	FragmentActivity activity = getActivity();
        // Both sharing paths return quietly when the fragment is detached or no article is loaded.
        if(CheckUtils.isNull(activity) || CheckUtils.isNull(article)) {
            return;
        }
        // Records the share context for this article before the title and share URL are handed to
        // the Weibo share screen.
        ReportHelper.prepareShare(2001, 1, article.getId(), "1");

        String title = article.getTitle();
        String shareUri = article.getShareurl();

        UrlNavigator.openWeiboShare(getActivity(), title, shareUri, ProjectConstants.WeiBo.WEIBO_SINA);
    }

    @Override
    public void shareTimeLineAction() {
        FragmentActivity activity = getActivity();
        if(CheckUtils.isNull(activity) || CheckUtils.isNull(article)) {
            return;
        }

        ReportHelper.prepareShare(3002, 1, article.getId(), "1");
        String title = article.getTitle();
        String shareUri = article.getShareurl();

        // The current time in milliseconds is passed as a string, so each share call gets a
        // distinct value; no image is passed, only title and share URL.
        WeChatShareHelper.shareToWeChat(activity, WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID"), title,
                shareUri, null, true, String.valueOf(System.currentTimeMillis()));
        // The share is reported right after the share call returns, without waiting for a result.
        ReportHelper.reportShare();
    }

    @Override
    public void commentArticleSuccess() {
        // After a comment is sent, the comment list is opened, subject to the same readiness and
        // comment-switch checks as the gesture.
        actionGestureLeft();
    }

    /**
     * <br>
     * Description:读取传入参数
     */
    private void readArguments() {
        Bundle bundle = this.getArguments();
        // Without arguments the fields keep their current values: 0, 1009 and -1 on first use.
        if (CheckUtils.isNull(bundle)) {
            return;
        }
        // getInt returns 0 when the key is missing, which loadArticle treats as "no id", skipping
        // the cache.
        articleId = bundle.getInt("KEY_ARTICLE_ID");
        requestType = bundle.getInt("KEY_ARTICLE_REQUEST_QT", 1009);// 文章请求类型，默认为读取详情
        // Only the value 3 has an effect, in applyThemeColors.
        detailUiType = bundle.getInt("KEY_ARTICLE_DETAIL_UI", -1);
    }

    /**
     * <br>
     * Description:初始化界面
     *
     * @param root
     */
    private void initViews(View root) {
        // The disclaimer text is built from the app name resource at view creation and does not
        // change with the article.
        String copyright = "本文来自互联网，不代表" + getActivity().getResources().getString(R.string.app_name) + "的观点。如果这篇转载侵犯你的版权，请联系我们及时删除！";
        ((TextView) root.findViewById(R.id.article_copyright)).setText(copyright);

        root.findViewById(R.id.imv_article_detail_microno_avatar).setOnClickListener(this);
        root.findViewById(R.id.txv_article_detail_microno_nickname).setOnClickListener(this);
        root.findViewById(R.id.txv_article_detail_write_comment).setOnClickListener(this);
        root.findViewById(R.id.imb_article_detail_back).setOnClickListener(this);
        root.findViewById(R.id.lin_article_detail_collect).setOnClickListener(this);
        root.findViewById(R.id.lin_article_detail_share).setOnClickListener(this);
        root.findViewById(R.id.lin_article_detail_comment).setOnClickListener(this);
        root.findViewById(R.id.imb_article_detail_more).setOnClickListener(this);
        root.findViewById(R.id.txv_article_praise).setOnClickListener(this);
        root.findViewById(R.id.txv_share_to_wechat).setOnClickListener(this);
        root.findViewById(R.id.txv_share_to_sina).setOnClickListener(this);

        root.findViewById(R.id.txv_article_detail_microno_rss).setOnClickListener(this);
        root.findViewById(R.id.imv_article_detail_microno_avatar).setOnClickListener(this);
        root.findViewById(R.id.txv_article_detail_microno_nickname).setOnClickListener(this);

        // The same scroll view gets the quick-return listener, the scroll listener and the touch
        // listener below.
        WebScrollView scrollView = (WebScrollView) root.findViewById(R.id.scl_article_detail);

        scrollView.setQuickReturnListener(this);

        ((WebScrollView) getView().findViewById(R.id.scl_article_detail))
                .setOnScrollListener(new WebScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(ScrollView view, int left, int top, int oldLeft, int oldTop) {
                        // Example: height 1000 and content height 3000 at top 1500 gives 2500 <
                        // 3000, so a downward scroll hides the bars; at top 2000 the sum equals
                        // 3000, the flag is false, and the bars are not hidden at the very bottom.
                        int height = view.getHeight();
                        int contentHeight = view.getChildAt(0).getHeight();
                        boolean notOverFlag = (top + height) < contentHeight;
                        View titleBar = getView().findViewById(R.id.rel_title_article_detail);
                        // When the title bar is missing or not shown, only an upward scroll shows
                        // it again, and the direction checks are skipped.
                        if (titleBar == null || !titleBar.isShown()) {
                            if (top - oldTop < 0) {
                                showTopBar();
                            }
                            return;
                        }
                        // A positive difference means scrolling down; the bars hide only while the
                        // view is not yet at the end of its content.
                        if (top - oldTop > 0 && notOverFlag) {
                            hideTopBar();
                        }
                        // Any upward movement shows the bars again, even by a single pixel.
                        if (top - oldTop < 0) {
                            showTopBar();
                        }
                    }
                });

        // Returning true consumes the touch before the scroll view handles it, so a gallery
        // article's outer scroll view cannot be scrolled by touch; normal articles return false
        // and scroll as usual.
        root.findViewById(R.id.scl_article_detail).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isGalleryArticle();
            }
        });
        // Applied once here; parseArticleDetail and onThemeChanged apply it again when the type or
        // theme changes.
        applyThemeColors();
    }

    private void applyThemeColors() {
        // Only type 3 changes anything, and there is no branch that restores the light colours, so
        // once the dark menu colours are set they stay for the life of the view.
        if(detailUiType == 3) {
            getView().findViewById(R.id.rel_title_article_detail).setBackgroundColor(getResources().getColor(R.color.bg_article_menu));
            getView().findViewById(R.id.txv_article_detail_pic).setBackgroundColor(getResources().getColor(R.color.bg_article_menu));
            getView().findViewById(R.id.lin_article_detail_indicator).setBackgroundColor(getResources().getColor(R.color.bg_article_menu));
            getView().findViewById(R.id.line_article_detail_menu).setBackgroundColor(getResources().getColor(R.color.line_night));
            // Each listed view must be a TextView, because the cast is applied to each of them.
            for (int id : new int[] {R.id.imb_article_detail_back, R.id.txv_article_detail_microno_nickname, R.id.txv_article_detail_pic, R.id.imb_article_detail_more, R.id.txv_article_detail_microno_rss,
                    R.id.txv_article_detail_comment, R.id.txv_article_praise, R.id.txv_article_detail_share}) {
                ((TextView) getView().findViewById(id)).setTextColor(getResources().getColor(android.R.color.white));
            }
            ((TextView) getView().findViewById(R.id.txv_article_detail_collect)).setTextColor(getResources().getColorStateList(R.color.txt_detail_selected_night));
        }
    }

    @Override
    protected void onThemeChanged() {
        applyThemeColors();
    }

    /**
     * <br>
     * Description:加载文章，缓存超过两小时则重新请求
     */
    private void loadArticle() {
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity)) {
            return;
        }
        // With no id there is nothing to look up, so the article is always fetched from the
        // network.
        if (articleId == 0) {
            requestArticle();
        } else {
            // Columns 0, 1 and 2 of ChannelContract.PROJECTION hold the id, the raw response and
            // the cache time, the same layout that saveArticleCache writes.
            String query = ChannelContract.PROJECTION[0] + "=" + articleId;
            Cursor cursor = activity.getContentResolver().query(ChannelContract.CONTENT_URI,
                    ChannelContract.PROJECTION, query, null, null);
            String articleData = null;
            boolean isExpired = false;
            long cacheTime = 0;
            try {
                // When no row matches, articleData stays null and cacheTime stays 0, which makes
                // the expiry check below true.
                if (cursor.moveToFirst()) {
                    articleData = cursor.getString(cursor.getColumnIndex(ChannelContract.PROJECTION[1]));
                    cacheTime = cursor.getLong(cursor.getColumnIndex(ChannelContract.PROJECTION[2]));
                }
            } catch (Exception e) {
                // A read failure is only logged; the cursor is closed in finally in every case.
                AppLogger.error(e.toString());
            } finally {
                cursor.close();
            }

            // 7200000 ms is two hours. Example: a row cached at T and read at T + 3 h is expired;
            // a missing row has cacheTime 0, so it always counts as expired.
            isExpired = (System.currentTimeMillis() - cacheTime) > 7200000L;
            if (isExpired) {
                // The expired row is removed so the next network save inserts a fresh row instead
                // of leaving the old one behind.
                activity.getContentResolver().delete(ChannelContract.CONTENT_URI, query, null);
            }
            boolean isCacheValid = false;
            if (!isExpired) {
                // Parsing from the cache passes true, which skips the score popup and the re-save
                // of the same data.
                isCacheValid = parseArticleDetail(articleData, true);
            }
            // The network is used whenever the cache gave no article or was expired; otherwise the
            // cached article stays on screen.
            if (CheckUtils.isNull(article) || isExpired) {
                requestArticle();
            } else {
                if (!isCacheValid) {
                    // A cached body that produced an article but whose success flag is false is
                    // still passed to the error handling.
                    handleErrorResponse(articleData);
                }
                // A cached article can have stale counts, so a stats request refreshes comment,
                // hit and praise counts and the comment switch.
                requestArticleStats();
            }
        }
    }

    private void requestArticle() {
        // Both request types use ArticleDetailRespEntity as the response type and differ only in
        // the request class; any other value sends no request, so the page stays in its current
        // state.
        switch (requestType) {
            case 1009:
                RequestBuilder builder = new RequestBuilder();
                builder.responseType(new TypeToken<ArticleDetailRespEntity>() {
                }.getType())
                        .request(new ArticleDetailRequest(articleId, "read")).listener(this)
                        .send();
                break;

            case 1040:
                builder = new RequestBuilder();
                builder.request(new ArticleReadRequest(articleId, "read"))
                        .responseType(new TypeToken<ArticleDetailRespEntity>() {
                        }.getType()).listener(this).send();
                break;

            default:
                break;
        }
    }

    /**
     * <br>
     * Description:基于文章缓存机制，当文章在有效期内时，主动获取文章最新状态信息
     */
    private void requestArticleStats() {
        // Without an id there is no cache row and nothing to refresh.
        if (articleId == 0) {
            return;
        }
        RequestBuilder builder = new RequestBuilder();
        builder.request(new ArticleStatsRequest(articleId)).responseType(new TypeToken<ArticleDetailInfoDataRespEntity>() {
        }.getType()).listener(this).send();
    }

    /**
     * <br>
     * Description:请求文章状态信息
     */
    private void requestPraiseState() {
        // The state request needs both a loaded article and a logged-in user; otherwise the praise
        // icon keeps its state from FavoriteIdCache.
        if (CheckUtils.isNull(article) || !UserSession.isLoggedIn()) {
            return;
        }
        // The local articleId shadows the field and uses the id from the loaded article.
        int articleId = article.getId();
        RequestBuilder builder = new RequestBuilder();
        builder.request(new PraisedStateRequest(articleId)).responseType(new TypeToken<DataAdapterRespEntity>() {
        }.getType()).listener(this).send();
    }

    /**
     * <br>
     * Description:文章收藏动作
     */
    private void requestCollectAction(int type) {
        if (CheckUtils.isNull(article)) {
            return;
        }
        int articleId = article.getId();
        RequestBuilder builder = new RequestBuilder();
        // The operate type is attached with withArgs so onResponse can read it back as args[0] and
        // pick the collect or cancel branch.
        builder.request(new CollectArticleRequest(type, articleId)).listener(this).withArgs(type).send();
    }

    /**
     * <br>
     * Description:点赞
     */
    private void praiseArticle(int increment) {
        EventTracker.onEvent(R.string.event_type_pager, R.string.event_name_pager_support);
        RequestBuilder builder = new RequestBuilder();
        // The args 2 and increment line up with onResponse's 1307 case, which reads args[0] as a
        // type and args[1] as the increment passed to handlePraiseResult. article is dereferenced
        // here without a check, so callers must have loaded it.
        builder.request(new CommentPageRequest(2, article.getId(),1,increment)).listener(this).withArgs(2,increment).send();
    }

    /**
     * <br>
     * Description:订阅或取消订阅
     */
    private void subscribeMicrono(int type, int wxuserid) {
        EventTracker.onEvent(R.string.event_type_pager, R.string.event_name_pager_rss);
        RequestBuilder builder = new RequestBuilder();
        // The type is CANCEL_MICRNO_RSS or TO_MICRNO_RSS as chosen in clickSubscribe; the reply
        // goes to handleSubscribeResult.
        builder.request(new MicrnoOperateRequest(type, wxuserid)).listener(this).send();
    }

    /**
     * <br>
     * Description:解析文章详情
     *
     * @param response 返回的响应数据
     * @param isReadFromCache 是否来自本地缓存
     * @return 接口返回的成功标志
     */
    private boolean parseArticleDetail(String response, boolean isReadFromCache) {
        // The returned value is the server's success flag, so true needs a parsable body, the flag
        // set and, for the full display path, non-null data; a false flag with data still fills
        // the page.
        boolean isSuccess = false;
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity) || CheckUtils.isEmpty(response)) {
            return isSuccess;
        }

        // Gson-based parsing through JsonHelper; a malformed body yields null and returns false
        // before any state changes.
        ArticleDetailRespEntity entity = JsonHelper.fromJson(response, new TypeToken<ArticleDetailRespEntity>() {
        }.getType());
        if (CheckUtils.isNull(entity)) {
            return isSuccess;
        }

        isSuccess = entity.getSuccess();
        ArticleDetailDataRespEntity data = entity.getData();
        if (CheckUtils.isNull(data)) {
            return isSuccess;
        }

        // The article field is replaced before the redirect check, so it is set even when the page
        // closes for a target URL.
        article = data;
        String targeturl = article.getTargeturl();
        // An article with a target URL is not shown here: it opens in the web view and this page
        // finishes, and nothing is cached or counted.
        if (CheckUtils.isNotEmpty(targeturl)) {
            UrlNavigator.openWebView(activity, targeturl);
            finish();
            return isSuccess;
        }

        // Every child fragment receives the same parcelable article under
        // KEY_ARTICLE_DETAIL_ENTITY.
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ARTICLE_DETAIL_ENTITY", data);
        // A gallery article uses one gallery child and hides the scroll view; the dark menu
        // colours are applied once by switching detailUiType to 3.
        if(isGalleryArticle()) {// gallery article
            replaceFragment(R.id.frl_article_detail_gallery, ArticleDetailGalleryInfoFragment.class.getName(), bundle);
            getView().findViewById(R.id.scl_article_detail).setVisibility(View.GONE);
            if (detailUiType != 3) {
                detailUiType = 3;
                applyThemeColors();
            }
        }
        else {
            // Normal articles fill six containers, each tagged with its class name by
            // replaceFragment, and hide the gallery container.
            replaceFragment(R.id.frl_article_detail_head, ArticleDetailHeadInfoFragment.class.getName(), bundle);
            replaceFragment(R.id.frl_article_detail_content, ArticleDetailContentFragment.class.getName(), bundle);
            replaceFragment(R.id.frl_article_detail_vote, ArticleDetailVoteFragment.class.getName(), bundle);
            replaceFragment(R.id.frl_article_detail_ad, ArticleDetailAdFragment.class.getName(), bundle);
            replaceFragment(R.id.frl_article_detail_relative_article, ArticleDetailRelativeArticleFragment.class.getName(), bundle);
            replaceFragment(R.id.frl_article_detail_hot_comment, ArticleDetailHotCommentFragment.class.getName(), bundle);
            getView().findViewById(R.id.frl_article_detail_gallery).setVisibility(View.GONE);
        }

        // The toolbar is brought up to date from the new article: publisher info, subscribe
        // button, comment badge, praise count and, for logged-in users, a praise state request.
        updateMicronoInfo(data.getWxuserinfo());
        updateSubscribeButton();
        updateCommentBadge(article.getCommentcount());
        updatePraiseCount(article.getSupportcount());
        requestPraiseState();

        showContentView();

        // The score popup appears only for a network load, so opening a cached article again does
        // not show it again.
        if (isReadFromCache == false) {
            IntegralHelper.showScore(getActivity(), entity.getScore());
        }

        // The fling guide is shown while the preference is true, and true is the default when it
        // was never stored.
        if (PreferenceUtils.getInstance().getBoolean("IS_FIRST_ENTER_ARTICLE_DETAIL", true)) {
            GuideOverlay.showFlingGuide(getActivity());
        }

        // The article id is recorded as read on every successful parse, whether from cache or
        // network.
        ReadIdCache.getInstance().add(data.getId());

        // Every parse also writes a footprint entry for the article through saveTopArticle.
        saveTopArticle();

        if (isReadFromCache == false) {
            // Only network bodies are written; the raw response text is stored with the current
            // time, which starts the two-hour window.
            saveArticleCache(activity, response, System.currentTimeMillis());
        }
        return isSuccess;
    }

    /**
     * check is gallery article
     */
    private boolean isGalleryArticle() {
        // A gallery article is one with a non-null, non-empty galleryinfo list; before an article
        // is loaded this is always false.
        return CheckUtils.isNotNull(article) && CheckUtils.isNotNull(article.getGalleryinfo()) && article.getGalleryinfo().size() > 0;
    }

    /**
     * <br>
     * Description:更新发布人信息
     *
     * @param entity
     */
    private void updateMicronoInfo(MicrnoItemResEntity entity) {
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity)) {
            return;
        }
        // Without a publisher entity, the subscribe button is hidden and the avatar and nickname
        // come from the article's own avatarurl and nickname, each hidden when empty.
        if (CheckUtils.isNull(entity)) {
            getView().findViewById(R.id.txv_article_detail_microno_rss).setVisibility(View.GONE);
            if (CheckUtils.isEmpty(article.getAvatarurl())) {
                getView().findViewById(R.id.imv_article_detail_microno_avatar).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.imv_article_detail_microno_avatar).setVisibility(View.VISIBLE);
                Picasso
                        .with(activity)
                        .load(article.getAvatarurl())
                        .into((ImageView)getView().findViewById(R.id.imv_article_detail_microno_avatar));
            }
            if (CheckUtils.isEmpty(article.getNickname())) {
                getView().findViewById(R.id.txv_article_detail_microno_nickname).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.txv_article_detail_microno_nickname).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.txv_article_detail_microno_nickname)).setText(article.getNickname());
            }
            return;
        }
        // With a publisher entity, avatar, subscribe button and nickname are all made visible;
        // updateSubscribeButton, called right after, may hide the subscribe button again based on
        // isspider.
        getView().findViewById(R.id.imv_article_detail_microno_avatar).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.txv_article_detail_microno_rss).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.txv_article_detail_microno_nickname).setVisibility(View.VISIBLE);
        String logo = entity.getLogourl();
        if (CheckUtils.isNotEmpty(activity) && CheckUtils.isNotEmpty(logo)) {
            Picasso
                    .with(activity)
                    .load(logo)
                    .into((ImageView)getView().findViewById(R.id.imv_article_detail_microno_avatar));

        }
        ((TextView) getView().findViewById(R.id.txv_article_detail_microno_nickname)).setText(entity.getWxalias());
    }

    private void handleErrorResponse(String response) {

        // An empty body shows the empty view with whatever text it already holds.
        if (CheckUtils.isEmpty(response)) {
            showCustomView(getEmptyView());
            return;
        }

        BaseResultCodeEntity codeEntity = JsonHelper.fromJson(response, new TypeToken<BaseResultCodeEntity>() {
        }.getType());
        // A body that is not even a result-code object shows the generic error view.
        if (CheckUtils.isNull(codeEntity)) {
            showErroView();
            return;
        }

        // A result code without a description changes nothing, so the current view (loading or
        // content) stays in place.
        if (!CheckUtils.isNotEmpty(codeEntity.getDescription())) {
            return;
        }

        // The description is shown both as a toast and as the empty view's text; the empty view is
        // shared, so this text remains for later uses of it.
        ToastUtils.show(codeEntity.getDescription());
        ((TextView) getEmptyView().findViewById(R.id.txv_empty_article)).setText(codeEntity.getDescription());
        showCustomView(getEmptyView());
    }

    /**
     * <br>
     * Description:刷新文章相关统计信息
     *
     * @param reqData
     */
    private void refreshArticleInfo(Object reqData) {
        // Stats arriving before an article is loaded are dropped, because updateArticleDetail
        // writes into the article.
        if (CheckUtils.isNull(reqData) || CheckUtils.isNull(article)) {
            return;
        }

        ArticleDetailInfoDataRespEntity entity = (ArticleDetailInfoDataRespEntity) reqData;
        updateArticleDetail(entity);
    }

    /**
     * <br>
     * Description:处理收藏之后的回调
     *
     * @param respondEntity
     * @param type 2为取消收藏
     */
    private void handleCollectResult(RespondEntity respondEntity, int type) {
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(article) || CheckUtils.isNull(respondEntity)) {
            return;
        }

        // Code 300 opens the login screen instead of showing a result.
        if (300 == respondEntity.getCode()) {
            UrlNavigator.openLogin(activity);
            return;
        }
        boolean isSuccess = respondEntity.isSuccess();
        // Type 2 is the cancel branch: success clears the selected state, failure shows the
        // cancel-failure message and leaves the state as it was.
        if (type == 2) {
            if (!isSuccess) {
                ToastHelper.show(activity, R.drawable.ic_toast_fail, EventTracker.getRespondMessage(activity, R.string.hint_fav_cancel_fail, respondEntity));
                return;
            }

            ToastHelper.show(activity, R.drawable.ic_toast_success, EventTracker.getRespondMessage(activity, R.string.hint_fav_cancel, respondEntity));
            setCollectSelected(false);
            IntegralHelper.showScore(activity, respondEntity.getScore());
            return;

        }
        if (!isSuccess) {
            ToastHelper.show(activity, R.drawable.ic_toast_fail, EventTracker.getRespondMessage(activity, R.string.hint_fav_fail, respondEntity));
            return;
        }

        // In the collect branch, success selects the button and shows any score feedback the reply
        // carries.
        ToastHelper.show(activity, R.drawable.ic_toast_success, EventTracker.getRespondMessage(activity, R.string.hint_fav_success, respondEntity));
        setCollectSelected(true);
        IntegralHelper.showScore(activity, respondEntity.getScore());
    }

    /**
     * <br>
     * Description:处理点赞之后的回调
     *
     * @param respondEntity
     * @param increment 点赞数增量
     */
    private void handlePraiseResult(RespondEntity respondEntity,int increment) {
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(article)) {
            return;
        }
        // On failure the article id is removed from FavoriteIdCache, so the praise button can be
        // tapped again.
        if (CheckUtils.isNull(respondEntity) || !respondEntity.isSuccess()) {
            ToastUtils.show("操作失败");
            FavoriteIdCache.getInstance().remove(Integer.valueOf(article.getId()));
            return;
        }
        // update local cache
        FavoriteIdCache.getInstance().add(article.getId());
        // The increment is added to the local count; for example 41 + 1 gives 42, which reaches
        // the toolbar through updateArticleDetail below.
        article.setSupportcount(article.getSupportcount() + increment);

        AnimationSet animSet = new AnimationSet(true);
        
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        animSet.addAnimation(alphaAnim);
        
        TranslateAnimation transAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, 
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, 
                TranslateAnimation.RELATIVE_TO_SELF, -1f);
        animSet.addAnimation(transAnim);
        animSet.setDuration(500);
        
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // A stats snapshot is built from the article itself, so updateArticleDetail refreshes the
        // badge, the praise text and the cache row from local values without a server round trip.
        ArticleDetailInfoDataRespEntity.Builder builder = new ArticleDetailInfoDataRespEntity.Builder();
        builder.setCommentcount(article.getCommentcount());
        builder.setHitcount(article.getHitcount());
        builder.setId(article.getId());
        builder.setIscomment(article.getIscomment());
        builder.setSupportcount(article.getSupportcount());
        ArticleDetailInfoDataRespEntity entity = builder.getArticleDetailInfoDataRespEntity();

        updateArticleDetail(entity);

        // The praised icon is set directly for the current day or night mode after the count
        // update.
        boolean isNightMode = NightModeHelper.isNightMode();
        if (isNightMode) {

            ((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(
                            R.drawable.ic_article_praised_night),
                    null, null);
        } else {
            ((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(
                            R.drawable.ic_article_praised),
                    null, null);
        }
			// When the reply carries a score, the score feedback replaces the plain success toast.
			if(CheckUtils.isNotNull(respondEntity.getScore())){
				IntegralHelper.showScore(activity, respondEntity.getScore());				
			}else{
				 Toast.makeText(activity, "点赞成功！", Toast.LENGTH_SHORT).show();
			}

    }

    /**
     * <br>
     * Description:处理订阅之后的回调
     *
     * @param respondEntity
     */
    private void handleSubscribeResult(RespondEntity respondEntity) {
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(article) || CheckUtils.isNull(respondEntity)) {
            return;
        }

        // Code 300 opens the login screen and leaves the subscribe state unchanged.
        if (300 == respondEntity.getCode()) {
            UrlNavigator.openLogin(activity);
            return;
        }

        boolean isSuccess = respondEntity.isSuccess();
        // The state is read before the cache is updated, so isSubscribe describes what was shown
        // when the user tapped, which is also what clickSubscribe used to choose the operation.
        int wxuserid = article.getWxuserinfo().getWxuserid();
        int isSubscribeOld = CheckUtils.isNull(article.getWxuserinfo())?0:article.getWxuserinfo().getHasscribe();
        boolean isSubscribe = MicrnoRssCache.getInstance().isSubscribed(wxuserid,isSubscribeOld);
        // A subscribed state means the request was a cancel, so success stores 0 for this
        // publisher; otherwise the request was a subscribe and success stores 1.
        if (isSubscribe) {
            if (!isSuccess) {
                ToastHelper
                        .show(activity, R.drawable.ic_toast_fail, EventTracker.getRespondMessage(activity, R.string.hint_my_rss_fail, respondEntity));
                return;
            }

            if(CheckUtils.isNotNull(respondEntity.getScore())){
            	IntegralHelper.showScore(activity, respondEntity.getScore());
            } else {
            ToastHelper.show(activity, R.drawable.ic_toast_success, EventTracker.getRespondMessage(activity, R.string.hint_my_rss_success, respondEntity));
            }
            MicrnoRssCache.getInstance().setSubscribed(wxuserid,0);

        } else {
            if (!isSuccess) {
                ToastHelper.show(activity, R.drawable.ic_toast_fail, EventTracker.getRespondMessage(activity, R.string.hint_rss_fail, respondEntity));
                return;
            }            	
            if(CheckUtils.isNotNull(respondEntity.getScore())){
            	IntegralHelper.showScore(activity, respondEntity.getScore());
            } else {
            ToastHelper.show(activity, R.drawable.ic_toast_success, EventTracker.getRespondMessage(activity, R.string.hint_rss_success, respondEntity));
            }
            MicrnoRssCache.getInstance().setSubscribed(wxuserid,1);
        }          
        // The button is redrawn from the updated cache; on failure the method returns early and
        // the button stays as it was.
        updateSubscribeButton();
    }

    /**
     * <br>
     * Description:更新文章收藏状态
     *
     * @param reqData
     */
    private void updateCollectState(Object reqData) {
        // A null reply leaves the collect button unselected.
        if (CheckUtils.isNull(reqData)) {
            setCollectSelected(false);
            return;
        }

        DataAdapterRespEntity entity = (DataAdapterRespEntity) reqData;
        // Only iscollected == 1 counts as collected; any other value clears the selection.
        boolean selected = entity.getIscollected() == 1;
        setCollectSelected(selected);
    }

    /**
     * <br>
     * Description:添加各类ChildFragment
     *
     * @param containerViewId
     * @param fragmentClassName
     * @param bundle
     */
    private void replaceFragment(int containerViewId, String fragmentClassName, Bundle bundle) {
        // Container id 0 or an empty class name adds nothing.
        if (containerViewId == 0 || CheckUtils.isEmpty(fragmentClassName)) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A new instance is created on every call, so a repeated parse replaces each child with a
        // fresh one holding the new article.
        Fragment fragment = Fragment.instantiate(getActivity(), fragmentClassName, bundle);
        if (fragmentClassName.equals(ArticleDetailAdFragment.class.getName())) {
            adFragment = fragment;
        }
        // The class name is used as the tag, which is how changeNightMode, changeFontSize and
        // showShareDialog find the content child later.
        transaction.replace(containerViewId, fragment, fragmentClassName);
        // commitAllowingStateLoss lets the transaction run even when it comes from a network reply
        // after the activity has saved its state, at the cost that such a transaction may not be
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * <br>
     * Description:更新评论数目
     *
     * @param count 评论数目
     */
    private void updateCommentBadge(int count) {
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity)) {
            return;
        }

        // The badge is created once, so its colours follow the night mode in effect at creation
        // and do not change with later mode switches.
        if (CheckUtils.isNull(badgeView)) {
            badgeView = new BadgeView(activity, getView().findViewById(R.id.lin_article_detail_comment));
            badgeView.setBadgeBackgroundColor(getResources().getColor(android.R.color.transparent));
            badgeView.setGravity(Gravity.CENTER);
            if (NightModeHelper.isNightMode()) {
                badgeView.setTextColor(getResources().getColor(R.color.text_title_bar_night));
                badgeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red_round_night));
            } else {
                badgeView.setTextColor(getResources().getColor(android.R.color.white));
                badgeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red_round));
            }
        }
        // Examples: 7 and 42 are shown as-is in 10sp text; 150 is shown as "99+" in smaller 8sp
        // text; 0 or a negative count hides the badge.
        if (count > 0) {
            if (count < 10) {

                badgeView.setTextSize(10f);
                badgeView.setText(String.valueOf(count));
            } else if (count >= 10 && count < 100) {
                badgeView.setTextSize(10f);
                badgeView.setText(String.valueOf(count));
            } else {
                badgeView.setTextSize(8f);
                badgeView.setText("99+");
            }
            badgeView.show();
        } else {
            badgeView.hide();
        }

    }

    /**
     * <br>
     * Description:更新文章点赞信息
     *
     * @param praiseCount 点赞数
     */
    final void updatePraiseCount(int praiseCount) {
        // Skipped until the page is ready, which also covers calls from updateArticleDetail before
        // the view exists.
        if (!isFragmentPageReady()) {
            return;
        }
        ((TextView) getView().findViewById(R.id.txv_article_praise)).setText(String.valueOf(praiseCount) + "个赞");
        // The icon is refreshed after every count change, because its praised or unpraised form
        // depends on FavoriteIdCache.
        updatePraiseIcon();
    }
    /**
     * <br>
     * Description:更新点赞图标
     */
    private void updatePraiseIcon() {
        if (!isFragmentPageReady()) {
            return;
        }
        // Four icons in total: day or night, each in a praised form when the article id is in
        // FavoriteIdCache and an unpraised form otherwise.
        boolean isNightMode = NightModeHelper.isNightMode();
        if (!isNightMode) {
            if (FavoriteIdCache.getInstance().contains(article.getId())) {
                ((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        getResources().getDrawable(
                                R.drawable.ic_article_praised),
                        null, null);
            } else {
                ((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        getResources().getDrawable(
                                R.drawable.ic_article_praise),
                        null, null);
            }
        } else {
            if (FavoriteIdCache.getInstance().contains(article.getId())) {
                ((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        getResources().getDrawable(
                                R.drawable.ic_article_praised_night),
                        null, null);
            } else {
                ((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        getResources().getDrawable(
                                R.drawable.ic_article_praise_night),
                        null, null);
            }
        }
    }

    private void setCollectSelected(boolean selected) {
        FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(article)) {
            return;
        }
        // The selected state drives the collect label's colour and is also what collectArticle
        // reads to choose collect or cancel.
        getView().findViewById(R.id.txv_article_detail_collect).setSelected(selected);
    }

    /**
     * <br>
     * Description:更新订阅按钮状态
     */
    private void updateSubscribeButton() {
        // No article or no publisher entity leaves the button as it is.
        if (CheckUtils.isNull(article)) {
            return;
        }
        MicrnoItemResEntity wxuserinfo = article.getWxuserinfo();
        if (CheckUtils.isNull(wxuserinfo)) {
            return;
        }
        // The local cache is consulted with the server's hasscribe as fallback, so a state changed
        // in this session wins over the loaded article data.
        boolean isSubscribe = MicrnoRssCache.getInstance().isSubscribed(wxuserinfo.getWxuserid(),wxuserinfo.getHasscribe());

        TextView subscribeButton = (TextView) getView().findViewById(R.id.txv_article_detail_microno_rss);
        // The button is shown only when isspider is 1, whatever the subscribe state.
        subscribeButton.setVisibility(wxuserinfo.getIsspider() == 1?View.VISIBLE:View.GONE);
        if (isSubscribe) {
            subscribeButton.setText("已订阅");
        } else {
            subscribeButton.setText("+ 订阅");
        }
        // The selected state follows the subscribe state so the button's styling matches its text.
        subscribeButton.setSelected(isSubscribe);
    }

    /**
     * <br>
     * Description:保存文章缓存
     *
     * @param activity
     * @param response         待缓存文章数据
     * @param cacheTime 缓存时间
     */
    private synchronized void saveArticleCache(final Activity activity, final String response, final long cacheTime) {
        if (CheckUtils.isNull(activity)) {
            return;
        }
        // The insert runs on a new background thread so the provider write does not block the UI
        // thread; activity and response are captured as final values.
        Thread articleCacheTask = new Thread(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                // articleId is read from the field when the thread runs, not when it is created.
                values.put(ChannelContract.PROJECTION[0], articleId);
                values.put(ChannelContract.PROJECTION[1], response);
                values.put(ChannelContract.PROJECTION[2], cacheTime);

                activity
                        .getContentResolver()
                        .insert(ChannelContract.CONTENT_URI, values);
            }
        });
        articleCacheTask.start();
    }

    /**
     * <br>
     * Description:更新文章相关统计信息
     *
     * @param data
     */
    private void updateArticleDetail(final ArticleDetailInfoDataRespEntity data) {
        final FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(data) || CheckUtils.isNull(article)) {
            return;
        }
        // The comment count both refreshes the badge and is stored back into the article.
        int commentcount = data.getCommentcount();
        updateCommentBadge(commentcount);
        article.setCommentcount(commentcount);

        int hitcount = data.getHitcount();
		article.setHitcount(hitcount);

        // Each of the four values is written into the article, so the cache rewrite below
        // serializes the updated counts.
        int supportcount = data.getSupportcount();
        updatePraiseCount(supportcount);
		article.setSupportcount(supportcount);

        int iscomment = data.getIscomment();
		article.setIscomment(iscomment);

        updateArticleCache();
    }

    /**
     * <br>
     * Description:以当前文章改写缓存行
     */
    void updateArticleCache() {
        final FragmentActivity activity = getActivity();
        // update cache
        ArticleDetailRespEntity.Builder builder = new ArticleDetailRespEntity.Builder();
        // The success flag is set to true so that loadArticle parses the rewritten row as a
        // successful reply and does not treat it as an error.
        builder.setSuccess(true);
        builder.setData(article);
        // The article is serialized on the UI thread before the thread starts, so later changes to
        // the article do not affect this write.
        final String response = JsonHelper.toJson(builder.getArticleDetailRespEntity());
        Thread articleCacheTask = new Thread(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                // Only the response column is updated, so the cache time stays as it was and the
                // two-hour expiry still counts from the original network load.
                values.put(ChannelContract.PROJECTION[1], response);

                activity
                        .getContentResolver()
                        .update(ChannelContract.CONTENT_URI, values,
                                ChannelContract.PROJECTION[0] + "=" + articleId, null);
            }
        });
        articleCacheTask.start();

    }

    /**
     * <br>
     * Description:写评论
     */
    private void writeComment() {
        // The checks run in this order: page and article ready, global comment switch, per-article
        // switch, login; only when all pass does the send dialog open.
        if (!isFragmentPageReady() || CheckUtils.isNull(article)) {
            return;
        }
        FragmentActivity activity = getActivity();

        if (PreferenceUtils.getInstance().getInt("IS_GLOBLE_ENABLE_COMMENT", 1) == 0) {
            ToastUtils.show(R.string.hint_article_can_not_comment);
            return;
        }

        if(article.getIscomment() == 0) {
            ToastUtils.show(R.string.hint_article_can_not_comment);
            return;
        }

        if (!UserSession.isLoggedIn()) {
            UrlNavigator.openLogin(activity);
            return;
        }
        showCommentDialog();
    }

    /**
     * <br>
     * Description:显示评论对话框
     */
    private void showCommentDialog() {
        if (!isFragmentPageReady()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        String tag = DialogArticleCommentSendFragment.class.getName();
        // The dialog is looked up in three steps: the kept field, then a fragment with the same
        // tag in the child manager, then a new instance.
        if (CheckUtils.isNull(commentDialog)) {
            commentDialog = (DialogArticleCommentSendFragment) fragmentManager.findFragmentByTag(tag);
        }
        if (CheckUtils.isNull(commentDialog)) {
            commentDialog = (DialogArticleCommentSendFragment) Fragment.instantiate(getActivity(), tag);
        }

        // The reply target is the article itself: the argument id, or the loaded article's id when
        // the argument was 0, with zeros and an empty string for the remaining reply fields.
        commentDialog.setReplyInfo(articleId == 0 ? article.getId() : articleId, 0, 0, "");
        commentDialog.show(fragmentManager, tag);
    }

    /**
     * <br>
     * Description:收藏文章
     */
    private void collectArticle() {
        if (CheckUtils.isNull(article)) {
            return;
        }
        // The tracking event is logged before the login check, so it is counted even when the
        // login screen opens instead.
        EventTracker.onEvent(R.string.event_type_fav, R.string.event_name_fav_pager);

        if (!UserSession.isLoggedIn()) {
            UrlNavigator.openLogin(getActivity());
            return;
        }
        // A selected button means the article is collected, so the request becomes a cancel; an
        // unselected button requests a collect.
        boolean selected = getView().findViewById(R.id.txv_article_detail_collect).isSelected();
        int type = selected ? ProjectConstants.OperateType.CANCEL_COLLECT_ARTICLE
                : ProjectConstants.OperateType.TO_COLLECT_ARTICLE;
        requestCollectAction(type);
    }

    /**
     * <br>
     * Description:文章点赞
     */
    private void clickPraise() {
        Activity activity=getActivity();
        // An article already praised sends nothing: one praise per user.
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(article) || FavoriteIdCache.getInstance().contains(article.getId())) {
            return;
        }

        // runOnUiThread runs the action at once when called on the UI thread, as it is from
        // onClick.
        activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				praiseArticle(1);
			}
		});
    }

    /**
     * <br>
     * Description:订阅公众号
     */
    private void clickSubscribe() {
        // No request is sent while the fragment is detached or before an article is loaded.
        Activity activity = getActivity();
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(article)) {
            return;
        }
        EventTracker.onEvent(R.string.event_type_rss, R.string.event_name_rss_pager);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The operation follows the subscribe state shown on the button (the local cache,
                // falling back to the server's hasscribe), together with the publisher's user id.
                MicrnoItemResEntity wxuserinfo = article.getWxuserinfo();
                subscribeMicrono(MicrnoRssCache.getInstance().isSubscribed(wxuserinfo.getWxuserid(), wxuserinfo.getHasscribe())
                        ? ProjectConstants.OperateType.CANCEL_MICRNO_RSS : ProjectConstants.OperateType.TO_MICRNO_RSS, wxuserinfo.getWxuserid());
            }
        });

    }

    /**
     * <br>
     * Description:点击头像或昵称进入微信公众号列表
     */
    private void clickMicronoAvatar() {
        Activity activity = getActivity();
        // The same detached and not-loaded guard applies before opening the publisher's page.
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(article)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The publisher's page opens by its user id.
                UrlNavigator.openMicrnoArticles(getActivity(), article.getWxuserinfo().getWxuserid());

                if(isGalleryArticle()) {
                    EventTracker.onEvent(R.string.event_type_pic, R.string.event_name_microno);
                }

            }
        });

    }

    /**
     * <br>
     * Description:更多处理
     */
    private void showMoreDialog() {
        if (!isFragmentPageReady()) {
            return;
        }

        Bundle bundle = new Bundle();
        // The current article, even if it is still null, is handed to the more-operations dialog
        // under the same key the child fragments use.
        bundle.putParcelable("KEY_ARTICLE_DETAIL_ENTITY", article);
        DialogFragment moreFragment = (DialogFragment) Fragment
                .instantiate(getActivity(),
                        DialogArticleDetailMoreOperateFragment.class.getName(),
                        bundle);
        // The dialog's class name is used as its tag in the child fragment manager.
        moreFragment.show(getChildFragmentManager(), DialogArticleDetailMoreOperateFragment.class.getName());
        EventTracker.onEvent(R.string.event_type_pager, R.string.event_name_pager_more);
    }

    /**
     * <br>
     * Description:分享
     */
    private void showShareDialog() {
        if (!isFragmentPageReady() || CheckUtils.isNull(article)) {
            return;
        }

		// The share icon comes from the content child when it is attached; when it is not, as in
		// the gallery layout, the icon stays null.
		Fragment fragment = getChildFragmentManager().findFragmentByTag(ArticleDetailContentFragment.class.getName());
		Bitmap iconBitmap = null;
        if (CheckUtils.isNotNull(fragment) && fragment instanceof ArticleDetailContentImpl) {
			iconBitmap = ((ArticleDetailContentImpl)fragment).obtainShareIcon();
		}

        ShareEntity.ShareEntityBuilder builder = new ShareEntity.ShareEntityBuilder();
        // Share type 1 is used together with the article's id, title and share URL.
        builder.withShareType(1)
                .withShareId(article.getId())
                .withTitle(article.getTitle())
                .withShareUrl(article.getShareurl())
                .withIcon(iconBitmap);

        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_SHARE_ENTITY", builder.build());

        DialogFragment moreFragment = (DialogFragment) Fragment
                .instantiate(getActivity(),
                        DialogArticleDetailShareFragment.class.getName(),
                        bundle);
        moreFragment.show(getChildFragmentManager(), DialogArticleDetailShareFragment.class.getName());
    }

    /**
     * <br>
     * Description:记录本地足迹
     */
    private void saveTopArticle() {
        if (!isFragmentPageReady() || CheckUtils.isNull(article)) {
            return;
        }
        TopArticleItemContainerRespEntity.Builder builder = new TopArticleItemContainerRespEntity.Builder();
        // The footprint entry uses type 1 and wraps a list item built from the article's fields
        // together with its publisher info.
        builder.setType(1);

        ArticleItemContaierRespEntity.Builder articleListBuilder = new ArticleItemContaierRespEntity.Builder();
        ArticleItemRespEntity.Builder articleBuilder = new ArticleItemRespEntity.Builder();
        // The article's creation date is stored as the list item's publish date.
        articleBuilder.setPublishdate(article.getCreatedate());
        articleBuilder.setArticlemark(article.getArticlemark());
        articleBuilder.setFlag(article.getFlag());// 文章标记
        articleBuilder.setId(article.getId());// 文章ID
        articleBuilder.setLargepic(article.getLargepic());// 大图地址
        articleBuilder.setPiclist(article.getPicList());// 文章详情图列表
        articleBuilder.setSmallpic(article.getSmallpic());// 小图地址
        articleBuilder.setContentmark(article.getContentmark());
        articleBuilder.setHitcount(article.getHitcount());// 点击量
        articleBuilder.setTargeturl(article.getTargeturl());// 文章原文地址
        articleBuilder.setTitle(article.getTitle());
        articleListBuilder.setArticlelist(articleBuilder.getArticleItemRespEntity());

        articleListBuilder.setWxuserinfo(article.getWxuserinfo());
        builder.setArticle(articleListBuilder.getArticleItemContaierRespEntity());

        // The entry is handed to FootMarkCacheHelper once per successful parse.
        FootMarkCacheHelper.saveFootMark(getActivity(), builder.getTopArticleItemContainerRespEntity());
    }

    /**
     * <br>
     * Description:获取当前页面空视图
     */
    private View getEmptyView() {
        // The empty view is inflated once and reused, so text set by handleErrorResponse stays for
        // later displays.
        if (CheckUtils.isNull(emptyView)) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_article, null);
        }
        return emptyView;
    }
}
