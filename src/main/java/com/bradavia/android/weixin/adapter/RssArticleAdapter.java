/*
 * Shows subscribed articles as rows with title, account alias, formatted time and an optional
 * small picture. Each entry is a container carrying the article and its account info. getView tags
 * each row with the inner article, and the click listener reads that tag to open the article
 * detail with its content type.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 描述：订阅文章列表Adapter（标题、微信号、时间、小图），点击打开文章详情
 */
public class RssArticleAdapter extends BaseListAdapter<ArticleItemContaierRespEntity> {

    public RssArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (CheckUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_rss_article, parent, false);
            // One listener per inflated row; because it reads the tag at click time, it keeps
            // working after the row is recycled.
            convertView.setOnClickListener(new ArticleClickListener());
        }
        ArticleItemContaierRespEntity item = getItem(position);
        ArticleItemRespEntity article = item.getArticleinfo();
        TextView titleView = (TextView) convertView.findViewById(R.id.txv_rss_article_title);
        TextView sourceView = (TextView) convertView.findViewById(R.id.txv_rss_article_source);
        TextView timeView = (TextView) convertView.findViewById(R.id.txv_rss_article_time);
        ImageView picView = (ImageView) convertView.findViewById(R.id.imv_rss_article_pic);
        titleView.setText(article.getTitle());
        // A container without account info shows an empty source.
        sourceView.setText(CheckUtils.isNull(item.getWxuserinfo()) ? "" : item.getWxuserinfo().getWxalias());
        timeView.setText(EventTracker.formatTime(article.getPublishdate()));
        // The picture view is hidden when there is nothing to load, so a recycled row does not
        // keep showing a previous picture.
        if (AdImageHelper.isImageLoadEnabled() && CheckUtils.isNotEmpty(article.getSmallpic())) {
            picView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(article.getSmallpic()).into(picView);
        } else {
            picView.setVisibility(View.GONE);
        }
        convertView.setTag(article);
        return convertView;
    }

    /**
     * 打开文章详情
     */
    static class ArticleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ArticleItemRespEntity article = (ArticleItemRespEntity) v.getTag();
            int contentMark = 0;
            try {
                // Integer.parseInt throws NumberFormatException for null, empty or non-numeric
                // text, so "3" gives 3 while null or "abc" leaves contentMark at 0.
                contentMark = Integer.parseInt(article.getContentmark());
            } catch (NumberFormatException e) {
                // 没有内容类型时按普通文章打开
            }
            UrlNavigator.openArticleDetailWithType(v.getContext(), article.getId(), article.getTargeturl(), contentMark);
        }
    }
}
