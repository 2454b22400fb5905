/*
 * Turns two separately held comment lists, hot and latest, into the single flat list a ListView
 * shows. It inserts placeholder entries with id -1 as section headers, whose label travels in the
 * nickname, and id -2 as a load-more row. Every non-empty set or append call updates one source
 * list, then rebuildList recombines both and passes the result to refresh. getView asks
 * getItemViewType for the row kind and hands off to one of three builders. Comment rows are bound
 * through a view holder and get fresh click listeners carrying their position, and reply comments
 * are drawn with spans in a green text color picked for night or day mode.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.CommentUpIdCache;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.entity.resp.ArticleCommentItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleCommentReplyItemRespEntity;
import com.bradavia.android.weixin.impl.ArticleCommentOperateImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.bradavia.android.weixin.widget.ListMicronoImageView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：文章评论Adapter
 */
public class ArticleCommentAdapter extends BaseListAdapter<ArticleCommentItemRespEntity>{
    /**
     * Read only by rebuildList, so a change made through setShowHot shows up at the next set or
     * append call that rebuilds; false until set.
     */
    private boolean showHot;
    ArticleCommentOperateImpl operator;
    /**
     * Source lists hold only real comments; the placeholder rows exist only in the list rebuilt
     * from them, so appending to one section leaves the headers of both in place.
     */
    private List<ArticleCommentItemRespEntity> latestComments;
    private List<ArticleCommentItemRespEntity> hotComments;
    public ArticleCommentAdapter(Context context,ArticleCommentOperateImpl operator){
        super(context);
        this.operator = operator;
        latestComments = new ArrayList<>();
        hotComments = new ArrayList<>();
    }
    /**
     * Declares three row kinds, matching the three results getItemViewType can give: -1, -2 and 0.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    //-1为分组标题，-2为加载更多，其余为普通评论
    @Override
    public int getItemViewType(int position) {
        // A null item and any id other than -1 or -2 map to 0, while the two placeholder ids pass
        // through unchanged; a comment with id 5 gives 0 and a header gives -1.
        ArticleCommentItemRespEntity item = getItem(position);
        int type;
        if(CheckUtils.isNull(item)){
            type = 0;
        }else if(-1==item.getId() || -2 == item.getId()){
            type = item.getId();
        }else{
            type = 0;
        }
        return type;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = null;
        switch (getItemViewType(position)) {
            case -1:
                currentView = createTagView(position,convertView,parent);
                break;
            case -2:
                currentView = createMoreView(position,convertView,parent);
                break;
            default:
                currentView = createCommentView(position,convertView,parent);
                break;
        }
        return currentView;
    }

    private View createTagView(int position, View convertView, ViewGroup parent) {
        try {
            ArticleCommentItemRespEntity item = getItem(position);
            // A new view is inflated on every call and convertView is ignored, so nothing from a
            // reused comment row carries over.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_article_comment_tag, parent, false);
            TextView tagView =(TextView) convertView.findViewById(R.id.txv_article_comment_head_tag);
            String tag = item.getNickname();
            tagView.setText(item.getNickname());
            // Only the exact label 最新评论 gets the latest-comment icon; any other label, such as the
            // 热门评论 header from rebuildList, gets the hot icon, each in a night or day variant read
            // from NightModeHelper at bind time.
            if("最新评论".equals(tag)){
                if(NightModeHelper.isNightMode()){
                    tagView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_article_comment_new_tag_night, 0, 0, 0);
                }else{
                    tagView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_article_comment_new_tag, 0, 0, 0);
                }
            }else{
                if(NightModeHelper.isNightMode()){
                    tagView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_article_comment_hot_tag_night, 0, 0, 0);
                }else{
                    tagView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_article_comment_hot_tag, 0, 0, 0);
                }
            }
        } catch (Exception error) {
            AppLogger.debug(error.toString());
        }
        return convertView;
    }
    //逐次点击加载数据更多
    private View createMoreView(int position, View convertView, ViewGroup parent) {
        try {
            // Inflated fresh each time; the click handler is built around this adapter, not around
            // the row position.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_hot_comment_more, parent, false);
            convertView.setOnClickListener(new HotCommentMoreClickListener(this));
        } catch (Exception error) {
            AppLogger.debug(error.toString());
        }
        return convertView;
    }
    private View createCommentView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentViewHolder;
        // A view with no holder is inflated once and its child views are looked up and cached in
        // the tag; a reused view takes the holder back from its tag.
        if (CheckUtils.isNull(convertView)) {
            commentViewHolder = new CommentViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_article_comment, parent, false);
            commentViewHolder.content = (TextView)convertView.findViewById(R.id.txv_article_comment_content);
            commentViewHolder.nickname = (TextView)convertView.findViewById(R.id.txv_article_comment_nickname);
            commentViewHolder.publishTime = (TextView)convertView.findViewById(R.id.txv_article_comment_publishtime);
            commentViewHolder.avatar = (ListMicronoImageView)convertView.findViewById(R.id.imv_article_comment_avatar);
            commentViewHolder.upCount = (TextView)convertView.findViewById(R.id.txv_article_comment_up);
            commentViewHolder.replyView = (TextView)convertView.findViewById(R.id.txv_article_comment_reply);
            convertView.setTag(commentViewHolder);
        } else {
            commentViewHolder = (CommentViewHolder)convertView.getTag();
        }
        try {
            ArticleCommentItemRespEntity item = getItem(position);
            if (CheckUtils.isNotNull(item)) {
                commentViewHolder.nickname.setText(item.getNickname());
                commentViewHolder.publishTime.setText(EventTracker.formatTime(item.getPublishdate()));
                // Both branches are needed because a reused row may still carry the enabled state
                // of another comment; ids found in CommentUpIdCache get a disabled count view.
                if(CommentUpIdCache.getInstance().contains(item.getId())){
                    commentViewHolder.upCount.setEnabled(false);
                }else{
                    commentViewHolder.upCount.setEnabled(true);
                }
                // String.valueOf makes the int go in as text, since TextView.setText with a bare
                // int treats it as a string resource id.
                commentViewHolder.upCount.setText(String.valueOf(item.getSupportcount()));
                String avatarUrl = item.getAvatarurl();
                // An empty URL or the literal text null falls back to the default avatar; Picasso
                // fetches the remote image only when AdImageHelper.isImageLoadEnabled() is true,
                // and otherwise the default is set so a reused row never keeps an earlier avatar.
                if(CheckUtils.isEmpty(avatarUrl)||avatarUrl.equals("null")){
                    commentViewHolder.avatar.setImageResource(R.drawable.ic_comment_default_avatar);
                }else if(CheckUtils.isNotEmpty(commentViewHolder.avatar) && AdImageHelper.isImageLoadEnabled()){
                    Picasso.with(getContext()).load(item.getAvatarurl()).into(commentViewHolder.avatar);
                }else{
                    commentViewHolder.avatar.setImageResource(R.drawable.ic_comment_default_avatar);
                }
                // Listeners are rebuilt on every bind with the current position, since the view
                // may have shown a different row before.
                commentViewHolder.upCount.setOnClickListener(new CommentSupportClickListener(this, position));
                // Without a reply object the reply line is hidden and the content shown as is;
                // with one, the quoted reply goes into replyView and the content is prefixed with
                // the replied-to nickname.
                if(CheckUtils.isNull(item.getReplyComment())){
                    commentViewHolder.replyView.setVisibility(View.GONE);
                    commentViewHolder.content.setText(item.getContent());
                }else{
                    commentViewHolder.replyView.setVisibility(View.VISIBLE);
                    setReplyText(commentViewHolder.replyView,item.getReplyComment());


                    String data = "回复" + item.getReplyComment().getReplynickname() + ":" + item.getContent();
                    SpannableString spanString = new SpannableString(data);
                    ForegroundColorSpan  span = new ForegroundColorSpan (getContext().getResources().getColor(NightModeHelper.isNightMode() ? R.color.text_green_light_night : R.color.text_green_light));
                    // The span starts at 2 to skip the two-character 回复 prefix: for nickname Tom
                    // and content hi the text is 回复Tom:hi and characters 2 to 5, Tom, are colored.
                    spanString.setSpan(span, 2, 2 + item.getReplyComment().getReplynickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    commentViewHolder.content.setText(spanString);
                }
                convertView.setOnClickListener(new CommentItemClickListener(this, position));
            }
        } catch (Exception error) {
            // Errors during binding are logged and the partly bound view is still returned.
            AppLogger.error(error.toString());
        }
        return convertView;
    }

    /**
     * Caches the child views of one comment row so rebinding avoids repeated findViewById;
     * createCommentView stores it in the row view's tag.
     */
    static class CommentViewHolder{
        TextView content;
        TextView nickname;
        TextView replyView;
        TextView publishTime;
        CircleImageView  avatar;
        TextView upCount;

    }

    /**
     * Builds the quoted reply line with colored names, either replier:content, or
     * replier回复former:content when a replied-to name is present.
     */
    private void setReplyText(TextView textView,ArticleCommentReplyItemRespEntity replyItem){
       SpannableString data;
        if(CheckUtils.isEmpty(replyItem.getFormernickname())){//只有回复人
            data = new SpannableString(replyItem.getReplynickname()+":"+replyItem.getReplycontent());
            ForegroundColorSpan    span = new ForegroundColorSpan (getContext().getResources().getColor(NightModeHelper.isNightMode() ? R.color.text_green_light_night : R.color.text_green_light));
            data.setSpan(span,0,replyItem.getReplynickname().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else{//包含回复人和被回复人
            data = new SpannableString(replyItem.getReplynickname()+"回复"+replyItem.getFormernickname()+":"+replyItem.getReplycontent());
            ForegroundColorSpan    span = new ForegroundColorSpan (getContext().getResources().getColor(NightModeHelper.isNightMode() ? R.color.text_green_light_night : R.color.text_green_light));
            // A second span object is needed, because calling setSpan again with an object already
            // attached moves it instead of adding a copy.
            ForegroundColorSpan    span2 = new ForegroundColorSpan (getContext().getResources().getColor(NightModeHelper.isNightMode() ? R.color.text_green_light_night : R.color.text_green_light));
            data.setSpan(span,0,replyItem.getReplynickname().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second range skips the replier's name plus the two characters of 回复: with
            // replier A and former BC the text is A回复BC:text and the span covers 3 to 5.
            data.setSpan(span2,replyItem.getReplynickname().length()+2,replyItem.getReplynickname().length()+2+replyItem.getFormernickname().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        textView.setText(data);
    }
    /**
     * When showHot is set, the rebuilt list holds a 热门评论 header, the hot comments and maybe a more
     * row, followed by a 最新评论 header and the latest comments; with showHot false only the latest
     * part appears.
     */
    private void rebuildList(){
        List<ArticleCommentItemRespEntity> comments = new ArrayList<>();
        if(showHot){
            ArticleCommentItemRespEntity.Builder item = new ArticleCommentItemRespEntity.Builder();
            item.setId(-1);
            item.setNickname("热门评论");
            comments.add(item.getArticleCommentItemRespEntity());

            comments.addAll(hotComments);
            // The more row is added when the hot count is a multiple of ten, so 10 or 20 comments
            // get one and 13 do not; with no hot comments 0 % 10 is 0, so the row is added too.
            if(hotComments.size() % 10 == 0){
                ArticleCommentItemRespEntity.Builder moreItem = new ArticleCommentItemRespEntity.Builder();
                moreItem.setId(-2);
                comments.add(moreItem.getArticleCommentItemRespEntity());
            }
        }
        ArticleCommentItemRespEntity.Builder item = new ArticleCommentItemRespEntity.Builder();
        item.setId(-1);
        item.setNickname("最新评论");
        comments.add(item.getArticleCommentItemRespEntity());
        comments.addAll(latestComments);
        refresh(comments);
    }
    public void setShowHot(boolean showHot){
        this.showHot = showHot;
    }
    /**
     * A null or empty list is ignored: the old hot comments stay and nothing is rebuilt, so this
     * cannot clear the section; otherwise the list replaces the old one and the rows are rebuilt.
     */
    public void setHotComments(List<ArticleCommentItemRespEntity> comments){
        if(!CheckUtils.isEmpty(comments)){
            hotComments.clear();
            hotComments.addAll(comments);
            rebuildList();
        }
    }
    /**
     * Same rule as setHotComments for the latest section: empty input keeps the previous comments.
     */
    public void setLatestComments(List<ArticleCommentItemRespEntity> comments){
        if(!CheckUtils.isEmpty(comments)){
            latestComments.clear();
            latestComments.addAll(comments);
            rebuildList();
        }
    }
    /**
     * Adds to the end of the hot list and rebuilds; the new total also decides whether the more
     * row appears, and empty input does nothing.
     */
    public void appendHotComments(List<ArticleCommentItemRespEntity> comments){
        if(!CheckUtils.isEmpty(comments)){
            hotComments.addAll(comments);
            rebuildList();
        }
    }
    /**
     * Appends after the existing latest comments; empty input leaves the list untouched.
     */
    public void appendLatestComments(List<ArticleCommentItemRespEntity> comments){
        if(!CheckUtils.isEmpty(comments)){
            latestComments.addAll(comments);
            rebuildList();
        }
    }
    /**
     * Counts real latest comments only, with no header row included.
     */
    public int getLatestCommentCount(){
        return latestComments.size();
    }

}
