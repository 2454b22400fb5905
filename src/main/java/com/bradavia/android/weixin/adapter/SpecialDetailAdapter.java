/*
 * Shows a topic's article list that may be split into groups: the rows at the indices in
 * tagPositions are group titles and all other rows are articles. As the list scrolls, onScroll
 * asks the PinnedHeaderListView to reconfigure its floating header, which calls back into
 * getPinnedHeaderState and configurePinnedHeader. Both map a list position to a group through
 * groupOf and take the group name from tagItems. List positions count one header row before the
 * first adapter row, and groupOf offsets by one to match.
 */
package com.bradavia.android.weixin.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialTagItemRespEntity;
import com.bradavia.android.weixin.widget.listviewfilter.PinnedHeaderListView;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 描述：专题文章列表Adapter。分组显示时，tagPositions中的行为分组标题，列表顶部悬浮当前分组的标题
 */
public class SpecialDetailAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
    private final FragmentActivity activity;
    private final List<ArticleItemContaierRespEntity> items;
    /**
     * Adapter indices of the group title rows; group i's name is tagItems entry i. groupOf expects
     * them in ascending order, since it keeps the last index not past the position.
     */
    private final List<Integer> tagPositions;
    private final List<ArticleSpecialTagItemRespEntity> tagItems;

    public SpecialDetailAdapter(FragmentActivity activity, List<ArticleItemContaierRespEntity> items, List<Integer> tagPositions,
            List<ArticleSpecialTagItemRespEntity> tagItems) {
        this.activity = activity;
        this.items = items;
        this.tagPositions = tagPositions;
        this.tagItems = tagItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ArticleItemContaierRespEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so the list only hands back a recycled view of the same kind, title or
        // article.
        return 2;
    }

    /**
     * 0为文章，1为分组标题
     */
    @Override
    public int getItemViewType(int position) {
        return tagPositions.contains(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Title rows are ordinary items too; their article title is the text shown.
        ArticleItemRespEntity article = getItem(position).getArticleinfo();
        if (getItemViewType(position) == 1) {
            if (CheckUtils.isNull(convertView)) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_special_detail_pinned, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.txv_special_pinned_title)).setText(article.getTitle());
            return convertView;
        }
        if (CheckUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_special_detail_article, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txv_special_article_item_title)).setText(article.getTitle());
        TextView sourceView = (TextView) convertView.findViewById(R.id.txv_special_article_item_source);
        sourceView.setText(CheckUtils.isNull(getItem(position).getWxuserinfo()) ? "" : getItem(position).getWxuserinfo().getWxalias());
        ImageView pic = (ImageView) convertView.findViewById(R.id.imv_special_article_item_pic);
        if (CheckUtils.isNotEmpty(article.getSmallpic()) && AdImageHelper.isImageLoadEnabled()) {
            pic.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(article.getSmallpic()).into(pic);
        } else {
            pic.setVisibility(View.GONE);
        }
        // A new listener is bound each time so it captures the article this row now shows.
        convertView.setOnClickListener(new ArticleClickListener(article));
        return convertView;
    }

    /**
     * 列表位置（含一个列表头）所在分组的序号，在第一个分组之前为-1
     */
    private int groupOf(int listPosition) {
        int group = -1;
        for (int i = 0; i < tagPositions.size(); i++) {
            // Example with titles at rows 0 and 5: list position 1 is row 0, giving group 0; list
            // position 6 is row 5, giving group 1; list position 0 is the list header, giving -1.
            if (tagPositions.get(i) <= listPosition - 1) {
                group = i;
            }
        }
        return group;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Example with titles at rows 0 and 5: at first visible list position 5, row 4 is still in
        // group 0 and row 5 below it is a title, so the header is pushed up; at list position 3 it
        // stays visible.
        if (CheckUtils.isEmpty(tagPositions) || groupOf(position) < 0) {
            return PINNED_HEADER_GONE;
        }
        // 下一行是新的分组标题时，悬浮标题被推上去
        return tagPositions.contains(position) ? PINNED_HEADER_PUSHED_UP : PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int group = groupOf(position);
        // The range check leaves the header text unchanged when tagItems has fewer entries than
        // there are groups.
        if (group >= 0 && group < tagItems.size()) {
            ((TextView) header.findViewById(R.id.txv_special_pinned_title)).setText(tagItems.get(group).getTagname());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView has a floating header to update; other lists are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * 点击文章打开详情
     */
    private final class ArticleClickListener implements View.OnClickListener {
        private final ArticleItemRespEntity article;

        ArticleClickListener(ArticleItemRespEntity article) {
            this.article = article;
        }

        @Override
        public void onClick(View v) {
            int contentMark = 0;
            try {
                // Null, empty or non-numeric content marks open as type 0.
                contentMark = Integer.parseInt(article.getContentmark());
            } catch (NumberFormatException e) {
                contentMark = 0;
            }
            UrlNavigator.openArticleDetailWithType(activity, article.getId(), article.getTargeturl(), contentMark);
        }
    }
}
