package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.entity.resp.MicrnoCategroyItemResEntity;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：微号分类宫格Adapter（图标、名称）
 */
public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List<MicrnoCategroyItemResEntity> items = new ArrayList<MicrnoCategroyItemResEntity>();

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<MicrnoCategroyItemResEntity> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MicrnoCategroyItemResEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (CheckUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_microno_categroy, parent, false);
        }
        MicrnoCategroyItemResEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.txv_microno_categroy_name)).setText(item.getName());
        ImageView icon = (ImageView) convertView.findViewById(R.id.imv_microno_categroy_icon);
        if (AdImageHelper.isImageLoadEnabled() && CheckUtils.isNotEmpty((Object) item.getIcon())) {
            Picasso.with(context).load(item.getIcon()).into(icon);
        }
        return convertView;
    }
}
