/*
 * Shows a paged list of items whose type and optional category id come from the fragment
 * arguments. onCreate reads the arguments. onViewCreated sets up the list, the swipe refresh and
 * load-more, then loads the cache entry keyed by type and category id. onCacheResult decides
 * whether loadRemote should request the page at pageOffset. A successful response passes through
 * handleResponse to showItems, which replaces the rows on page 0 and appends the new,
 * non-duplicate rows on later pages. It then enables load-more only while fewer than total items
 * are held. pageOffset and loadRemote are package-visible, so the refresh and load-more listener
 * objects built with this fragment can reach them.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.adapter.MicroNoListAdapter;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoResEntity;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.impl.ScrollableImpl;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.MicroNoListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.listener.RequestListener;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 微号
 */
public class FindMicroNoListFragment extends MultiStateFragment implements AdapterView.OnItemClickListener, CacheCallBackImpl, ScrollableImpl, RequestListener {
    LoadMoreListView listView;
    MicroNoListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;


    /**
     * The page to request next. At 0 the response is cached, the rows are replaced, and a failure
     * shows the error view.
     */
    int pageOffset = 0;

    private int type;
    private String categoryId;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new MicroNoRefreshListener(this);

    private LoadMoreListView.OnLoadMoreListener loadMoreListener = new MicroNoLoadMoreListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // Bundle.getInt gives 0 and getString gives null when a key is absent; both values are
        // still used in the request and the cache key.
        type = extras.getInt("KEY_MICRONO_TYPE");
        categoryId = extras.getString("KEY_MICRONO_CATEGROY_ID");
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_refresh_listview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        listView.setOnItemClickListener(this);
        adapter = new MicroNoListAdapter(getActivity(), type);
        listView.setAdapter(adapter);
        // Set listener
        refreshLayout.setOnRefreshListener(refreshListener);
        listView.setLoadMoreListener(loadMoreListener);
        // Runs after the adapter is set, because the cache callback fills it through showItems.
        CacheLoader.load(getActivity(), getCacheKey(), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invokedDaySkin() {
        super.invokedDaySkin();
        listView.setDivider(getResources().getDrawable(R.drawable.ic_divider_light));
        // Example: a density of 2.0 gives a 1 px divider, while a density of 1.0 truncates 0.5 to
        // 0 px.
        final int dividerHeight = (int) (0.5 * getResources().getDisplayMetrics().density);
        listView.setDividerHeight(dividerHeight);
        listView.setBackgroundColor(getResources().getColor(R.color.bg_gray_light));
        // notifyDataSetChanged redraws the rows so the adapter can use the new skin. It is skipped
        // while the adapter is unset.
        if (CheckUtils.isNotEmpty(adapter)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invokedNightSkin() {
        super.invokedNightSkin();
        listView.setDivider(getResources().getDrawable(R.drawable.ic_divider_dark));
        final int dividerHeight = (int) (0.5 * getResources().getDisplayMetrics().density);
        listView.setDividerHeight(dividerHeight);
        listView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dark_gray));
        if (CheckUtils.isNotEmpty(adapter)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows, if any, come before the adapter rows.
        MicrnoItemResEntity item = adapter.getItem(position - listView.getHeaderViewsCount());
        UrlNavigator.openMicrnoArticles(getActivity(), item.getWxuserid());
    }

    @Override
    protected String buildCacheKey() {
        // Example: type 2 with no category id gives the class name followed by "2null", so each
        // tab and category has its own cache entry.
        return FindMicroNoListFragment.class.getName() + type + categoryId;
    }

    @Override
    public boolean onRequestSuccess(int requestConfigId, String response, Object... extensions) {
        if (isFragmentPageReady()) {
            handleResponse(response);
        }
        return true;
    }

    @Override
    public boolean onRequestError(int requestConfigId, String tip, VolleyError error, Object... extensions) {
        // When the page is not ready, the error is ignored and true is returned. Otherwise the
        // method handles the error and returns false.
        if (!isFragmentPageReady()) {
            return true;
        }
        super.onRequestError(requestConfigId, tip, error, extensions);
        // With nothing shown, the whole fragment switches to the error view. Otherwise the rows
        // show (also after a retry from the error view), a toast appears and the load-more
        // footer and the refresh stop.
        if (adapter.getCount() == 0) {
            showErroView();
        } else {
            showContentView();
            ToastUtils.show(R.string.label_network_break);
            // For example, 40 items shown give page 2, the page that failed.
            pageOffset = adapter.getCount() / 20;
            listView.stopLoadMore();
            refreshLayout.setRefreshing(false);
        }
        return false;
    }

    @Override
    public void retry() {
        loadRemote();
    }

    @Override
    public void onCacheResult(String cachedData, String cachedKey, boolean isExpired) {
        // Same cache rule as the category grid: an unusable or expired cache triggers a request
        // for the page at pageOffset.
        if (!applyCachedData(cachedData) || isExpired) {
            loadRemote();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Answers false before the list view exists. Otherwise the list itself reports whether it
        // can scroll in the given direction.
        return CheckUtils.isNotEmpty(listView) && ViewCompat.canScrollVertically(listView, direction);
    }

    final void loadRemote() {
        new RequestBuilder().setRequest(new MicroNoListRequest(type, categoryId, pageOffset)).setListener(this).execute();
    }

    private boolean applyCachedData(String cachedData) {

        boolean hasCachedData = false;

        MicrnoResEntity retData = JsonHelper.fromJson(cachedData, new MicroNoResponseType(this).getType());
        if (CheckUtils.isNotEmpty(retData) && retData.getSuccess()) {
            List<MicrnoItemResEntity> micronos = retData.getData();
            this.showItems(micronos, retData.getTotal());
            hasCachedData = true;
        }

        return hasCachedData;
    }

    private boolean handleResponse(String response) {
        MicrnoResEntity retData = JsonHelper.fromJson(response, new MicroNoResponseType(this).getType());

        if (CheckUtils.isNotEmpty(retData) && retData.getSuccess()) {
            // Only the first page is cached, so the cache holds one page and later pages never
            // overwrite it.
            if (pageOffset == 0) {
                CacheLoader.save(getActivity(), getCacheKey(), response);
            }
            List<MicrnoItemResEntity> micronos = retData.getData();
            showItems(micronos, retData.getTotal());
        } else {
            // A failed first page replaces the screen with the error view. A failed later page
            // keeps the rows and shows a toast. Both branches stop the refresh and load-more
            // indicators.
            if (pageOffset == 0) {
                showErroView();
            } else {
                ToastUtils.show(R.string.label_network_error);
            }
            refreshLayout.setRefreshing(false);
            listView.stopLoadMore();
        }
        return true;
    }

    private void showItems(List<MicrnoItemResEntity> items, int total) {
        // An empty later page is not an error: it falls through to the merge, appends nothing and
        // updates load-more.
        if (CheckUtils.isEmptyList(items) && pageOffset == 0) {
            showEmptyView();
        } else {
            showContentView();
            if (pageOffset == 0) {
                adapter.setItems(items);
            } else {
                try {
                    // The current rows are copied so the comparison does not read the adapter's
                    // own list while it is being checked.
                    LinkedList<MicrnoItemResEntity> oldItems = new LinkedList<MicrnoItemResEntity>(adapter.getItems());
                    ArrayList<MicrnoItemResEntity> delItems = new ArrayList<MicrnoItemResEntity>();
                    // New items whose wxuserid matches a row already shown are collected first and
                    // removed after the loop; removing inside the loop would break the for-each.
                    // Example: shown ids A, B and a page of B, C append only C.
                    for (MicrnoItemResEntity item : items) {
                        for (MicrnoItemResEntity oldItem : oldItems) {
                            if (oldItem.getWxuserid() == item.getWxuserid()) {
                                delItems.add(item);
                                break;
                            }
                        }
                    }
                    for (MicrnoItemResEntity item : delItems) {
                        items.remove(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.addItems(items);
            }

            refreshLayout.setRefreshing(false);
            listView.stopLoadMore();
            // Example: with a total of 45 and 45 rows held, load-more is turned off, and the
            // last-page toast appears only when this was not the first page.
            final boolean totalLoaded = adapter.getItems().size() >= total;
            listView.setPullLoadEnable(!totalLoaded);
            // Show notice if last page loaded
            if (totalLoaded && pageOffset != 0) {
                ToastUtils.show(getString(R.string.label_last_page));
            }
        }
    }

}
