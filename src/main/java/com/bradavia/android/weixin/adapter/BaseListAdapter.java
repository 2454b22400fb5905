/*
 * Keeps a single list that subclasses bind in getView. add appends, refresh replaces and clear
 * empties the list, and each ends with notifyDataSetChanged.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有一份数据列表，增删后刷新列表
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * Final and exposed by getItemList, so edits made through that reference need a manual
     * notifyDataSetChanged.
     */
    private final List<T> itemList = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItemList() {
        return itemList;
    }

    /**
     * 追加到末尾
     */
    public void add(List<T> items) {
        // A null list still triggers a redraw, so refresh(null) empties the view.
        if (items != null) {
            itemList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据
     */
    public void refresh(List<T> items) {
        // Clearing first and then delegating to add gives a single notify call for the whole swap.
        itemList.clear();
        add(items);
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < itemList.size() ? itemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
