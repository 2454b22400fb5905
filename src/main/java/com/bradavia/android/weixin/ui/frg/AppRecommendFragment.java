/*
 * Shows a paged list of recommended apps for the type passed in the arguments. load requests the
 * page held in page. onResponse replaces the list on page 0, appends it on later pages, and keeps
 * load-more enabled while fewer items are shown than the server's total. retry resets to page 0,
 * onLoadMore advances the page before requesting, and a failed later page is stepped back. Tapping
 * a row opens that app's detail by id.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.AppListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 应用推荐列表（类型取参数KEY_APP_RECOMMEND_TYPE），点击打开应用详情
 */
public class AppRecommendFragment extends MultiStateFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {
    /**
     * Is 0 when no arguments are given.
     */
    private int type;
    /**
     * Index of the page most recently requested; load, retry, onLoadMore and onResponse all share
     * it.
     */
    private int page = 0;
    private LoadMoreListView listView;
    private AppAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = CheckUtils.isNull(getArguments()) ? 0 : getArguments().getInt("KEY_APP_RECOMMEND_TYPE");
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_microno_search_more, null, false);
    }

    @Override
    protected int getMenuBarLayoutId() {
        return R.id.rel_title_back;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.imb_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_find_app_recommend);
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        adapter = new AppAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setLoadMoreListener(this);
        load();
    }

    @Override
    public void retry() {
        // Starting again from page 0 makes the response clear the adapter instead of appending.
        page = 0;
        load();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; onResponse steps it back if this page fails.
        page++;
        load();
    }

    private void load() {
        new RequestBuilder().setRequest(new AppListRequest(type, page))
                .setType(new AppRecommendListTypeToken(this).getType()).setListener(this).execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int requestId, String rawBody, RespondEntity resp, Object loadedData, VolleyError error, Object... params) {
        if (!isFragmentPageReady()) {
            return;
        }
        // Stops the footer on both success and failure.
        listView.stopLoadMore();
        if (!resp.isSuccess() || CheckUtils.isNull(loadedData)) {
            // 失败的页下次加载更多时重新请求
            if (page > 0) {
                // For example, if page 2 fails, page goes back to 1 and the next load-more asks
                // for page 2 again; a failure on page 0 shows the error view instead.
                page--;
            } else {
                showErroView();
            }
            return;
        }
        // Page 0 clears old rows, so a retry does not duplicate them.
        if (page == 0) {
            adapter.clear();
        }
        adapter.addAll((List<AppRecommendItemResEntity>) loadedData);
        // For example, with a total of 45, two pages of 20 give 40 < 45 and load-more stays on;
        // after the third page reaches 45 it turns off.
        listView.setPullLoadEnable(adapter.getCount() < resp.getTotal());
        // The empty view appears only when no rows exist at all.
        if (adapter.getCount() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, whose positions match the clicked row
        // even if the list wraps its adapter for header or footer views. The instanceof check
        // skips rows that are not app entries.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof AppRecommendItemResEntity) {
            UrlNavigator.openAppRecommendDetail(getActivity(), ((AppRecommendItemResEntity) item).getId());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any click closes the page.
        finish();
    }

    /**
     * 应用行：名称与大小
     */
    class AppAdapter extends ArrayAdapter<AppRecommendItemResEntity> {
        AppAdapter() {
            // The two-line system layout is used, with text1 given to ArrayAdapter for its default
            // text; getView then overwrites it with the name and writes the size into text2.
            super(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            AppRecommendItemResEntity item = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(item.getName());
            ((TextView) view.findViewById(android.R.id.text2)).setText(item.getSize());
            return view;
        }
    }
}
