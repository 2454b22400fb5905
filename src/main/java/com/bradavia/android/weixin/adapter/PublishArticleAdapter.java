/*
 * Lists the user's published articles in two modes: in select mode each row shows a checkbox and a
 * click toggles the article's selection, otherwise a click opens the article. Selection state
 * lives in the fragment. The adapter reads it through isSelected and changes it through
 * toggleSelected, so each bind redraws the checkbox from the fragment's state. All row clicks go
 * through one listener that reads the article from the row tag.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.ArticleAdminDialog;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.PublishArticleItemRespEntity;
import com.bradavia.android.weixin.ui.frg.MyPublishArticleListFragment;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 我发布的文章：选择模式下点击行切换选中，否则打开文章
 */
public class PublishArticleAdapter extends BaseListAdapter<PublishArticleItemRespEntity> implements View.OnClickListener {

    private final MyPublishArticleListFragment fragment;

    /**
     * Starts false; setSelectMode redraws all rows so the checkboxes appear or hide at once.
     */
    private boolean selectMode;

    public PublishArticleAdapter(Context context, MyPublishArticleListFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setData(List<PublishArticleItemRespEntity> items) {
        refresh(items);
    }

    public void appendData(List<PublishArticleItemRespEntity> items) {
        add(items);
    }

    public void removeData(List<PublishArticleItemRespEntity> items) {
        // Removes matching entries, compared by equals, directly from the base adapter's list.
        getItemList().removeAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_article, parent, false);
            convertView.setOnClickListener(this);
        }
        PublishArticleItemRespEntity article = getItem(position);
        // The tag is rewritten on each bind so a recycled row's click acts on the article it shows
        // now.
        convertView.setTag(article);
        TextView titleView = (TextView) convertView.findViewById(R.id.txv_publish_article_title);
        titleView.setText(article.getTitle());
        // 管理员长按标题可下线文章
        ArticleAdminDialog.bindPublishLongClick(titleView, article);
        ((TextView) convertView.findViewById(R.id.txv_publish_article_time)).setText(article.getPublishdate());
        ImageView picView = (ImageView) convertView.findViewById(R.id.imv_publish_article_pic);
        if (CheckUtils.isNotEmpty(article.getSmallpic()) && AdImageHelper.isImageLoadEnabled()) {
            Picasso.with(getContext()).load(article.getSmallpic()).into(picView);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.chb_publish_article_select);
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(fragment.isSelected(article));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        PublishArticleItemRespEntity article = (PublishArticleItemRespEntity) v.getTag();
        if (selectMode) {
            // The fragment flips the selection, and the redraw updates the clicked row's checkbox.
            fragment.toggleSelected(article);
            notifyDataSetChanged();
        } else {
            // Outside select mode the article opens by id with an empty third argument.
            UrlNavigator.openArticleDetail(getContext(), article.getId(), "");
        }
    }
}
