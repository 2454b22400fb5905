/*
 * Binds a mixed list into four row layouts. getItemViewType inspects each item's class, and
 * getView dispatches to one builder per type, then applies the shared position marker and the
 * day/night background. Data is replaced with setItems or extended with addItems, and setPosition
 * must follow setItems because it uses the count saved there. Row taps go to UrlNavigator, joke
 * up-votes go to the host when it implements JokeOperateImpl, and touching a video thumbnail
 * records playingPosition for the host to read.
 */
package com.bradavia.android.weixin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.FavoriteIdCache;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.ArticleAdminDialog;
import com.bradavia.android.weixin.dialog.ArticleListUtils;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.dialog.TimeFormatUtil;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticlePosition;
import com.bradavia.android.weixin.entity.resp.JokeItemRespEnitty;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.impl.JokeOperateImpl;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 文章列表适配器：文章、段子、投票、视频四种行
 */
public class ArticleListAdapter extends BaseAdapter {

    /**
     * View type ids must stay within 0..3 to match getViewTypeCount; otherwise ListView's recycler
     * cannot file the rows.
     */
    private static final int VIEW_ARTICLE = 0;
    private static final int VIEW_JOKE = 1;
    private static final int VIEW_VOTE = 2;
    private static final int VIEW_VIDEO = 3;

    private final FragmentActivity activity;
    /**
     * Receives joke up taps, but only when it implements JokeOperateImpl.
     */
    private final Fragment host;
    private List<ArticleListItemImpl> items = new ArrayList<ArticleListItemImpl>();

    /** “上次看到这里”所在行，-1 为无 */
    private int positionIndex = -1;
    /** 最近一次替换数据前的条数（含上拉加载的行） */
    private int previousCount;
    /** 正在播放（最近点过）的视频行，-1 为无 */
    private int playingPosition = -1;
    /** 显示时尚未顶过的段子，顶过后其计数加一 */
    private final Set<Integer> unUppedJokes = new HashSet<Integer>();

    private boolean initialized;
    private boolean restored = true;
    private boolean flinging;
    private boolean videoEnabled;

    public ArticleListAdapter(FragmentActivity activity, Fragment host) {
        this.activity = activity;
        this.host = host;
    }

    public List<ArticleListItemImpl> getItems() {
        return items;
    }

    /** 替换数据 */
    public void setItems(List<ArticleListItemImpl> list) {
        // Saved before the swap so that setPosition can tell freshly loaded rows from rows that
        // were already there.
        previousCount = items.size();
        // Copies the caller's list, so later edits to it do not change the adapter; a null list
        // becomes an empty one.
        items = CheckUtils.isNull(list) ? new ArrayList<ArticleListItemImpl>() : new ArrayList<ArticleListItemImpl>(list);
        // A marker from the previous data would point at the wrong row, so it stays cleared until
        // setPosition runs again.
        positionIndex = -1;
        notifyDataSetChanged();
    }

    /** 追加列表中还没有的数据 */
    public void addItems(List<ArticleListItemImpl> list) {
        // Appends only what ArticleListUtils.filterDuplicates returns for the new list against the
        // current rows; the marker index is kept.
        items.addAll(ArticleListUtils.filterDuplicates(items, list));
        notifyDataSetChanged();
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** 页面状态是否有效（保存过状态后为 false） */
    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    /** 列表快速滑动过 */
    public void setFlinging(boolean flinging) {
        this.flinging = flinging;
    }

    /** 视频行可以在列表里直接播放 */
    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void clearPositions() {
        positionIndex = -1;
    }

    /**
     * A null position clears the marker; otherwise the index is capped at count - previousCount -
     * 1. With 20 rows before setItems and a count of 30, the cap is 9, so a saved index of 12
     * marks row 9. If count is not above previousCount, the result is negative and no row shows
     * the marker.
     */
    public void setPosition(ArticlePosition position, int count) {
        // 上拉加载的行不算新文章：标记在本次刷新的最后一条新文章下
        positionIndex = CheckUtils.isNull(position) ? -1 : Math.min(position.getIndex(), count - previousCount - 1);
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ArticleListItemImpl getItem(int position) {
        // Out-of-range positions return null instead of throwing, and getItemViewType then classes
        // them as article rows.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        ArticleListItemImpl item = getItem(position);
        // The order of the tests matters. Video and vote are checked first, and a container counts
        // as a joke only when its joke is non-null; everything else uses the article layout.
        if (item instanceof VideoDomain) {
            return VIEW_VIDEO;
        } else if (item instanceof TopVoteItemRespEntity) {
            return VIEW_VOTE;
        } else if (item instanceof TopArticleItemContainerRespEntity && CheckUtils.isNotNull(((TopArticleItemContainerRespEntity) item).getJoke())) {
            return VIEW_JOKE;
        }
        return VIEW_ARTICLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (getItemViewType(position)) {
            case VIEW_VIDEO:
                view = getVideoView(position, convertView, parent);
                break;
            case VIEW_VOTE:
                view = getVoteView(position, convertView, parent);
                break;
            case VIEW_JOKE:
                view = getJokeView(position, convertView, parent);
                break;
            default:
                view = getArticleView(position, convertView, parent);
                break;
        }
        // Every row layout must contain txv_article_position, because it is looked up for all four
        // types. Only the row equal to positionIndex shows it, so a recycled row drops an old
        // marker.
        view.findViewById(R.id.txv_article_position).setVisibility(position == positionIndex ? View.VISIBLE : View.GONE);
        // 日夜间模式的行背景
        view.setBackgroundColor(activity.getResources().getColor(NightModeHelper.isNightMode()
                ? R.color.bg_gray_night : android.R.color.white));
        return view;
    }

    /** 行内文字（标题、段子、视频作者与播放数）的日夜间颜色 */
    private int rowTextColor() {
        // The color is read on each bind, so rows take the new color on their next redraw after
        // night mode changes.
        return activity.getResources().getColor(NightModeHelper.isNightMode()
                ? R.color.txt_article_item_title_night : R.color.txt_article_item_title);
    }

    private View inflate(int layout, ViewGroup parent) {
        // Passing parent with attachToRoot false keeps the row XML's layout params without adding
        // the view to the list.
        return LayoutInflater.from(activity).inflate(layout, parent, false);
    }

    private View getArticleView(int position, View convertView, ViewGroup parent) {
        // ListView hands back only a view of the same type, so a recycled view already has this
        // layout.
        if (CheckUtils.isNull(convertView)) {
            convertView = inflate(R.layout.item_article_list, parent);
        }
        TextView title = (TextView) convertView.findViewById(R.id.txv_article_title);
        TextView source = (TextView) convertView.findViewById(R.id.txv_article_source);
        TextView time = (TextView) convertView.findViewById(R.id.txv_article_time);
        ImageView pic = (ImageView) convertView.findViewById(R.id.imv_article_pic);

        TopArticleItemContainerRespEntity container = (TopArticleItemContainerRespEntity) getItem(position);
        // Without article info, the row is returned without setting texts or listeners.
        if (CheckUtils.isNull(container.getArticle()) || CheckUtils.isNull(container.getArticle().getArticleinfo())) {
            return convertView;
        }
        final ArticleItemRespEntity article = container.getArticle().getArticleinfo();
        // The container's account info takes precedence and the article's own is the fallback;
        // with neither, the source text is blank.
        MicrnoItemResEntity wxuser = CheckUtils.isNotNull(container.getWxuserinfo())
                ? container.getWxuserinfo() : container.getArticle().getWxuserinfo();
        title.setText(article.getTitle());
        title.setTextColor(rowTextColor());
        source.setText(CheckUtils.isNull(wxuser) ? "" : wxuser.getWxalias());
        time.setText(article.getPublishdate());
        // The thumbnail is hidden, not just left empty, when there is no URL or image loading is
        // off.
        if (CheckUtils.isNotEmpty(article.getSmallpic()) && AdImageHelper.isImageLoadEnabled()) {
            pic.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(article.getSmallpic()).into(pic);
        } else {
            pic.setVisibility(View.GONE);
        }
        // One listener serves both the row and the title, so a tap on either opens the same detail
        // page with the article's id, target URL and content mark.
        View.OnClickListener openArticle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlNavigator.openArticleDetailWithType(activity, article.getId(), article.getTargeturl(), contentMarkOf(article));
            }
        };
        convertView.setOnClickListener(openArticle);
        // 可长按的标题会接住点击：标题也打开文章
        title.setOnClickListener(openArticle);
        // A long press on the title is handled by ArticleAdminDialog.
        ArticleAdminDialog.bindLongClick(title, article);
        return convertView;
    }

    /**
     * Parses the content mark as an int; a null or non-numeric value gives 0, because
     * Integer.parseInt throws NumberFormatException for both.
     */
    private static int contentMarkOf(ArticleItemRespEntity article) {
        try {
            return Integer.parseInt(article.getContentmark());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private View getJokeView(final int position, View convertView, ViewGroup parent) {
        if (CheckUtils.isNull(convertView)) {
            convertView = inflate(R.layout.item_joke_list, parent);
        }
        TextView content = (TextView) convertView.findViewById(R.id.txv_joke_content);
        TextView time = (TextView) convertView.findViewById(R.id.txv_joke_time);
        TextView up = (TextView) convertView.findViewById(R.id.txv_joke_up);

        JokeItemRespEnitty joke = ((TopArticleItemContainerRespEntity) getItem(position)).getJoke();
        // A joke that is not yet upped when bound is remembered, so the set collects every id this
        // adapter has shown un-upped.
        boolean upped = FavoriteIdCache.getInstance().contains(joke.getId());
        if (!upped) {
            unUppedJokes.add(joke.getId());
        }
        content.setText(joke.getContent());
        content.setTextColor(rowTextColor());
        time.setText(joke.getPublishdate());
        // The server's supportcount does not include an up made after the row was first shown, so
        // one is added only in that case. A count of 5 shown un-upped binds 5; after the up, the
        // cache and the set both hold the id, so it binds 6. A joke already upped at its first
        // bind never enters the set and shows 5.
        up.setText(String.valueOf(joke.getSupportcount() + (upped && unUppedJokes.contains(joke.getId()) ? 1 : 0)));
        // The selected state drives the up button's color state list.
        up.setSelected(upped);
        up.setTextColor(activity.getResources().getColorStateList(NightModeHelper.isNightMode()
                ? R.color.txt_joke_up_night : R.color.txt_joke_up));
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the view and the bound position to the host; nothing happens when the host
                // does not implement JokeOperateImpl.
                if (host instanceof JokeOperateImpl) {
                    ((JokeOperateImpl) host).onJokeUpOperate(v, position);
                }
            }
        });
        return convertView;
    }

    private View getVoteView(int position, View convertView, ViewGroup parent) {
        if (CheckUtils.isNull(convertView)) {
            convertView = inflate(R.layout.item_vote_list, parent);
        }
        // getItemViewType routes only TopVoteItemRespEntity rows here, so the cast matches.
        final TopVoteItemRespEntity vote = (TopVoteItemRespEntity) getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.txv_vote_title);
        title.setText(vote.getTitle());
        title.setTextColor(rowTextColor());
        ((TextView) convertView.findViewById(R.id.txv_vote_count)).setText(
                activity.getString(R.string.label_vote_count, vote.getVotecount()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Votes without a detail URL ignore taps.
                if (CheckUtils.isNotEmpty(vote.getDetailurl())) {
                    UrlNavigator.openWebView(activity, vote.getDetailurl());
                }
            }
        });
        return convertView;
    }

    private View getVideoView(final int position, View convertView, ViewGroup parent) {
        if (CheckUtils.isNull(convertView)) {
            convertView = inflate(R.layout.item_article_video, parent);
        }
        // Binding is split out so that refreshVideoItem can rebind an existing row without
        // inflating it.
        bindVideoItem(convertView, position);
        return convertView;
    }

    /**
     * 重新绑定一行视频（收藏/点赞变化后）
     */
    public void refreshVideoItem(View view, int position) {
        // The view type is checked first so that a non-video row is never cast to VideoDomain; a
        // null view is skipped.
        if (CheckUtils.isNotNull(view) && getItemViewType(position) == VIEW_VIDEO) {
            bindVideoItem(view, position);
        }
    }

    private void bindVideoItem(View view, final int position) {
        VideoDomain video = (VideoDomain) getItem(position);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.player_video_item);
        TextView author = (TextView) view.findViewById(R.id.txv_video_item_author);
        TextView times = (TextView) view.findViewById(R.id.txv_video_item_times);
        author.setText(video.getAuthor());
        author.setTextColor(rowTextColor());
        times.setText(String.valueOf(video.getPlaycount()));
        times.setTextColor(rowTextColor());
        player.durationView.setText(TimeFormatUtil.formatDuration(video.getDuration()));
        if (CheckUtils.isNotEmpty(video.getLargepic()) && AdImageHelper.isImageLoadEnabled()) {
            Picasso.with(activity).load(video.getLargepic()).into(player.thumbImageView);
        } else {
            // Clearing the thumbnail keeps a recycled row from showing the previous video's
            // picture.
            player.thumbImageView.setImageDrawable(null);
        }
        player.bindVideo(video);
        // Whether the thumbnail is clickable follows videoEnabled.
        player.thumbImageView.setClickable(videoEnabled);
        player.thumbImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the touched row before any click handling, and returning false lets the
                // touch continue to the thumbnail's normal processing.
                playingPosition = position;
                return false;
            }
        });
    }
}
