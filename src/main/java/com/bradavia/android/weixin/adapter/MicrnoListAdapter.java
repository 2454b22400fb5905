/*
 * Binds account rows through a ViewHolder: views are looked up and listeners attached once per
 * inflated row, and each bind then refreshes only the texts, subscribe state, logo and tags. The
 * listeners carry no row data and read the item from tags set on every bind, so a recycled row
 * always acts on the item it currently shows. The subscribe button goes to the operator, and a tap
 * on the row opens the account's articles.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.MicrnoRssCache;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.impl.RssMicrnoOperateImpl;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 描述：微信号列表Adapter，每行带订阅按钮
 */
public class MicrnoListAdapter extends BaseListAdapter<MicrnoItemResEntity> {
    /**
     * Receives subscribe taps; RssClickListener reads this field directly.
     */
    private RssMicrnoOperateImpl operator;

    public MicrnoListAdapter(Context context, RssMicrnoOperateImpl operator) {
        super(context);
        this.operator = operator;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (CheckUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_microno_rss, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.imv_microno_logo);
            holder.name = (TextView) convertView.findViewById(R.id.txv_microno_name);
            holder.desc = (TextView) convertView.findViewById(R.id.txv_microno_desc);
            holder.rss = (TextView) convertView.findViewById(R.id.txv_microno_rss);
            // Attached only when the row is inflated; the listener holds nothing but the adapter,
            // so a reused row needs no new listener.
            holder.rss.setOnClickListener(new RssClickListener(this));
            convertView.setOnClickListener(new ItemClickListener());
            // The default tag slot holds the holder, which is why the item is stored under a keyed
            // tag further down.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MicrnoItemResEntity item = getItem(position);
        holder.name.setText(item.getWxalias());
        holder.desc.setText(item.getDescription());
        // 订阅状态以本地缓存为准
        boolean subscribed = MicrnoRssCache.getInstance().isSubscribed(item.getWxuserid(), item.getHasscribe());
        // The selected state and the label both follow the same cached answer, so the button's
        // look and its text always agree.
        holder.rss.setSelected(subscribed);
        holder.rss.setText(subscribed ? R.string.label_microno_rss_done : R.string.label_microno_rss_add);
        // This tag is what RssClickListener hands to the operator.
        holder.rss.setTag(item);
        // The name view's id serves only as a unique tag key, and ItemClickListener reads the item
        // back with the same key.
        convertView.setTag(R.id.txv_microno_name, item);
        if (AdImageHelper.isImageLoadEnabled() && CheckUtils.isNotEmpty(item.getLogourl())) {
            // The placeholder shows while loading, and the else branch resets a recycled row to
            // the default avatar.
            Picasso.with(getContext()).load(item.getLogourl()).placeholder(R.drawable.ic_avatar).into(holder.logo);
        } else {
            holder.logo.setImageResource(R.drawable.ic_avatar);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView logo;
        TextView name;
        TextView desc;
        TextView rss;
    }

    /**
     * 订阅按钮：交给页面发起订阅或取消
     */
    static class RssClickListener implements View.OnClickListener {
        final MicrnoListAdapter adapter;

        RssClickListener(MicrnoListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // The item comes from the button's tag, not from a stored position, so it matches the
            // last bind.
            adapter.operator.onMicrnoRssOperate((MicrnoItemResEntity) v.getTag());
        }
    }

    /**
     * 整行：打开微信号文章列表
     */
    static class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the keyed tag set in getView and opens the articles for that account's id.
            MicrnoItemResEntity item = (MicrnoItemResEntity) v.getTag(R.id.txv_microno_name);
            UrlNavigator.openMicrnoArticles(v.getContext(), item.getWxuserid());
        }
    }
}
