/*
 * Binds category grid cells, each a name and an icon, from the list held by BaseListAdapter.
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
import com.bradavia.android.weixin.entity.resp.MicrnoCategroyItemResEntity;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 描述：微号分类宫格Adapter（图标、名称）
 */
public class CategoryAdapter extends BaseListAdapter<MicrnoCategroyItemResEntity> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    /** 显示这组分类：过期缓存之后到来的服务器结果替换缓存的分类 */
    public void addItems(List<MicrnoCategroyItemResEntity> list) {
        // The current items are discarded, not extended: two calls with 10 and then 12 items leave
        // 12 cells, not 22.
        refresh(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (CheckUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_microno_categroy, parent, false);
        }
        MicrnoCategroyItemResEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.txv_microno_categroy_name)).setText(item.getName());
        ImageView icon = (ImageView) convertView.findViewById(R.id.imv_microno_categroy_icon);
        // The icon loads only when image loading is on and the item has an icon URL; otherwise the
        // ImageView is left as it is.
        if (AdImageHelper.isImageLoadEnabled() && CheckUtils.isNotEmpty(item.getIcon())) {
            Picasso.with(getContext()).load(item.getIcon()).into(icon);
        }
        return convertView;
    }
}
