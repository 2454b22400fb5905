/*
 * Backs a city list or grid with two lists: the full list of cities and the list currently shown.
 * The filter builds a new shown list from the full list by name, and publishResults swaps it in
 * and redraws. Counts, rows and item lookups all read the shown list.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表适配器，可按名称过滤
 */
class CitySelectAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final List<CityItemRespEntity> cities;
    /**
     * Starts as the full list itself. After filtering it points to a new list, and the full list
     * is never changed here.
     */
    private List<CityItemRespEntity> shownCities;

    CitySelectAdapter(Context context, List<CityItemRespEntity> cities) {
        this.context = context;
        this.cities = cities;
        this.shownCities = cities;
    }

    CityItemRespEntity getCityItem(int position) {
        // Returns null for a negative index or one past the end of the shown list instead of
        // throwing. With 3 shown cities, position 3 gives null.
        return position >= 0 && position < shownCities.size() ? shownCities.get(position) : null;
    }

    @Override
    public int getCount() {
        return shownCities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCityItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the shown list, so they change after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (CheckUtils.isNull(convertView)) {
            // A row is inflated only when there is no view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_select, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txv_city_name)).setText(getCityItem(position).getName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<CityItemRespEntity> result = new ArrayList<CityItemRespEntity>();
                for (CityItemRespEntity city : cities) {
                    // An empty constraint keeps every city. Otherwise the trimmed text must appear
                    // in the name, with case counting, so " Bei " matches "Beijing".
                    if (CheckUtils.isEmpty(constraint) || city.getName().contains(constraint.toString().trim())) {
                        result.add(city);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs after performFiltering. Replacing the list and notifying together keeps
                // getCount and getView consistent.
                shownCities = (List<CityItemRespEntity>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
