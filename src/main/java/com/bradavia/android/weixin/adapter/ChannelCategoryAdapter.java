/*
 * Lists channel names for the subscription manager and highlights the row whose position equals
 * the fragment's selected position.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.ui.frg.RssManagetFragment;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 描述：订阅管理左侧栏目列表Adapter，选中行高亮
 */
public class ChannelCategoryAdapter extends BaseListAdapter<ChannelItemRespEntity> {
    /**
     * It is asked for the selected position on every bind, so after the selection changes the list
     * must be notified for the highlight to move.
     */
    private RssManagetFragment fragment;

    public ChannelCategoryAdapter(Context context, RssManagetFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (CheckUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_rss_manager_category, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.txv_rss_manager_category);
        nameView.setText(getItem(position).getName());
        // Setting the selected state on every bind also clears a highlight left on a recycled row.
        nameView.setSelected(position == fragment.getSelectedPosition());
        return convertView;
    }
}
