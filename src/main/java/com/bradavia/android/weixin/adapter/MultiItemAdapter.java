/*
 * Serves one list from items of several kinds, each drawn by a view provider class. The
 * constructor makes one provider per class and keeps it at the same index as its class. An item's
 * view type is the index of its provider class, and getView hands the row to the provider at that
 * index.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bradavia.android.weixin.impl.ItemEntityImp;
import com.bradavia.android.weixin.impl.ViewProviderImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表Adapter：行类型为数据项的ViewProvider在providers中的序号
 */
public class MultiItemAdapter extends BaseAdapter {
	private Context context;
	private List<? extends ItemEntityImp> items;
	private List<Class> providerClasses;
	private List<ViewProviderImp> providers = new ArrayList<ViewProviderImp>();

	public MultiItemAdapter(Context context, List<? extends ItemEntityImp> items, List<Class> providerClasses) {
		this.context = context;
		this.items = items;
		this.providerClasses = providerClasses;
		// Each provider class needs a public no-argument constructor; any failure becomes an
		// IllegalArgumentException carrying the class name.
		for (Class cls : providerClasses) {
			try {
				providers.add((ViewProviderImp) cls.newInstance());
			} catch (Exception e) {
				throw new IllegalArgumentException(cls.getName(), e);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ItemEntityImp getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Never below 1, even with no provider classes.
		return Math.max(1, providerClasses.size());
	}

	@Override
	public int getItemViewType(int position) {
		return providerClasses.indexOf(getItem(position).getViewProviderClass());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return providers.get(getItemViewType(position)).getView(context, convertView, getItem(position));
	}
}
