/*
 * Binds micro-number entries to list rows: name, description, logo and, for ranking lists, a place
 * number. Data enters through setItems and addItems, which hand lists to the base adapter, and
 * getView reads each row back by position. The type chosen at construction never changes and
 * decides whether the rank column shows.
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
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 描述：微号列表Adapter；排行（类型4今日、5本周）的行前显示名次
 */
public class MicroNoListAdapter extends BaseListAdapter<MicrnoItemResEntity> {
    /**
     * Fixed list type; only 4 and 5 make the rank column visible.
     */
    private int type;

    public MicroNoListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public List<MicrnoItemResEntity> getItems() {
        return getItemList();
    }

    public void setItems(List<MicrnoItemResEntity> list) {
        refresh(list);
    }

    public void addItems(List<MicrnoItemResEntity> list) {
        add(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (CheckUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_microno_list, parent, false);
        }
        MicrnoItemResEntity item = getItem(position);
        TextView rankView = (TextView) convertView.findViewById(R.id.txv_microno_rank);
        rankView.setVisibility(type == 4 || type == 5 ? View.VISIBLE : View.GONE);
        // The rank is the row position plus one, so position 0 shows "1"; the text is set even
        // while the view is hidden.
        rankView.setText(String.valueOf(position + 1));
        TextView nameView = (TextView) convertView.findViewById(R.id.txv_microno_name);
        TextView descView = (TextView) convertView.findViewById(R.id.txv_microno_desc);
        nameView.setText(item.getWxalias());
        descView.setText(item.getDescription());
        // 夜间模式的文字颜色，同文章列表
        boolean night = NightModeHelper.isNightMode();
        // Colors are chosen on every bind, so a row recycled after a night-mode switch picks up
        // the new colors.
        nameView.setTextColor(getContext().getResources().getColor(night ? R.color.txt_article_item_title_night : R.color.txt_article_item_title));
        descView.setTextColor(getContext().getResources().getColor(night ? R.color.txt_find_microno_normal_night : R.color.bg_gray_night));
        ImageView logo = (ImageView) convertView.findViewById(R.id.imv_microno_logo);
        // With no logo URL or with image loading off, the row gets the default avatar, which also
        // replaces a logo left on a recycled row.
        if (AdImageHelper.isImageLoadEnabled() && CheckUtils.isNotEmpty(item.getLogourl())) {
            Picasso.with(getContext()).load(item.getLogourl()).placeholder(R.drawable.ic_avatar).into(logo);
        } else {
            logo.setImageResource(R.drawable.ic_avatar);
        }
        return convertView;
    }
}
