/*
 * Shows search words, one per row, and is Filterable so an auto-complete view can use it. Its
 * filter keeps the data as it is: filtering only reports the current count and publishing just
 * redraws. Choosing a row puts that row's word into the text field.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 描述：搜索词列表Adapter（搜索历史、联想词下拉）。联想词已由服务端按输入过滤，
 * 这里的Filter原样保留当前数据
 */
public class SearchResultAdapter extends BaseListAdapter<SearchWordItemResEntity> implements Filterable {
    /**
     * Created once per adapter and returned for every getFilter call.
     */
    private Filter filter = new WordFilter(this);

    public SearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (CheckUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_word, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txv_search_word)).setText(getItem(position).getWord());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    static class WordFilter extends Filter {
        final SearchResultAdapter adapter;

        WordFilter(SearchResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Only the count is set and no values, since the constraint does not narrow the list.
            results.count = adapter.getCount();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Redraws with whatever data the adapter holds when the results arrive.
            adapter.notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Results that are not search words fall back to the default conversion.
            return resultValue instanceof SearchWordItemResEntity ? ((SearchWordItemResEntity) resultValue).getWord()
                    : super.convertResultToString(resultValue);
        }
    }
}
