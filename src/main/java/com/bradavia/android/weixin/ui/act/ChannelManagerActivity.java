/*
 * Lets the user reorder two channel lists taken from ChannelCache. Tapping a subscribed channel
 * picks it and closes the page, edit mode removes or moves subscribed channels, and tapping an
 * unsubscribed channel subscribes it. Every edit changes the lists in place, marks the cache as
 * changed, refreshes both grids and rewrites the activity result. The caller therefore always
 * receives result code 2 with a "position" that indexes the current subscribed list.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 频道管理：点击已订阅频道跳转；编辑状态下点击删除、长按前移；点击未订阅频道添加
 * 返回时结果码为 2，带上要显示的频道位置 "position"
 */
public class ChannelManagerActivity extends BaseFragmentActivity {

    /**
     * The adapters below hold these same list references; the listeners edit the lists directly
     * and then call onChannelsChanged.
     */
    private List<ChannelItemRespEntity> subscribed;
    private List<ChannelItemRespEntity> unsubscribed;
    private ChannelGridAdapter subscribedAdapter;
    private ChannelGridAdapter unsubscribedAdapter;
    private TextView editView;
    /**
     * Toggled by the edit label; it decides whether a subscribed tap opens or removes a channel,
     * and whether a long press moves one.
     */
    private boolean editMode;
    /** 返回首页后要显示的频道 */
    private int position;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_channel_manager);
        position = getIntent().getIntExtra("position", 0);
        subscribed = ChannelCache.getInstance().getSubscribedChannels();
        unsubscribed = ChannelCache.getInstance().getUnselectedChannels();

        subscribedAdapter = new ChannelGridAdapter(subscribed);
        unsubscribedAdapter = new ChannelGridAdapter(unsubscribed);
        GridView subscribedGrid = (GridView) findViewById(R.id.grd_channel_subscribed);
        GridView unsubscribedGrid = (GridView) findViewById(R.id.grd_channel_unsubscribed);
        subscribedGrid.setAdapter(subscribedAdapter);
        unsubscribedGrid.setAdapter(unsubscribedAdapter);
        subscribedGrid.setOnItemClickListener(new SubscribedClickListener());
        subscribedGrid.setOnItemLongClickListener(new SubscribedLongClickListener());
        unsubscribedGrid.setOnItemClickListener(new UnsubscribedClickListener());

        editView = (TextView) findViewById(R.id.txv_channel_edit);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = !editMode;
                editView.setText(editMode ? R.string.label_channel_edit_done : R.string.label_channel_edit);
            }
        });
        // Setting the result up front means that leaving by the back key or the back image still
        // returns code 2 with the incoming position clamped.
        updateResult();
        findViewById(R.id.imb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 返回结果：结果码 2，带上要显示的频道位置
     */
    private void updateResult() {
        Intent data = new Intent();
        // Clamps into [0, size-1]. Position 5 with three channels gives 2. With an empty list, min
        // gives -1 and max lifts it to 0.
        data.putExtra("position", Math.max(0, Math.min(position, subscribed.size() - 1)));
        setResult(2, data);
    }

    /**
     * Single exit for every edit: it flags the cache, redraws both grids from the changed lists,
     * and recomputes the result against the new size.
     */
    private void onChannelsChanged() {
        ChannelCache.getInstance().setChanged(true);
        subscribedAdapter.notifyDataSetChanged();
        unsubscribedAdapter.notifyDataSetChanged();
        updateResult();
    }

    /** 已订阅：普通状态跳转，编辑状态删除 */
    private class SubscribedClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            if (!editMode) {
                position = index;
                updateResult();
                finish();
            } else if (subscribed.size() > 1) {
                unsubscribed.add(0, subscribed.remove(index));
                // With position 3, removing index 1 gives 2, which is the same channel. Removing
                // index 3 also gives 2, the channel before it. Position 0 never goes negative.
                if (position >= index && position > 0) {
                    position--;
                }
                onChannelsChanged();
            }
        }
    }

    /** 编辑状态下长按前移一位 */
    private class SubscribedLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
            // Returns false when not editing or on the first item, leaving the long press
            // unconsumed; index 0 has nowhere to move.
            if (!editMode || index == 0) {
                return false;
            }
            // Swaps the item with the one before it: [A,B,C] long-pressed at 2 becomes [A,C,B],
            // and position 1 now points at C.
            subscribed.add(index - 1, subscribed.remove(index));
            position = index - 1;
            onChannelsChanged();
            return true;
        }
    }

    /** 未订阅：添加到末尾并显示它 */
    private class UnsubscribedClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            // Works in both modes; the channel is appended and becomes the one to show, so with
            // four subscribed it lands at index 4.
            subscribed.add(unsubscribed.remove(index));
            position = subscribed.size() - 1;
            onChannelsChanged();
        }
    }

    private class ChannelGridAdapter extends BaseAdapter {
        private final List<ChannelItemRespEntity> channels;

        ChannelGridAdapter(List<ChannelItemRespEntity> channels) {
            this.channels = channels;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return CheckUtils.isNull(channels) ? 0 : channels.size();
        }

        @Override
        public ChannelItemRespEntity getItem(int index) {
            return channels.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            if (CheckUtils.isNull(convertView)) {
                convertView = LayoutInflater.from(ChannelManagerActivity.this).inflate(R.layout.item_channel_manager, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.txv_channel_name);
            name.setText(getItem(index).getName());
            return convertView;
        }
    }
}
