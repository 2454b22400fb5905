/*
 * Shows a grid of categories, taking them first from the cache and going to the network when the
 * cache has nothing usable or is expired. onViewCreated sets up the grid and its adapter, then
 * asks CacheLoader for the entry under getCacheKey(), and the answer arrives in onCacheResult.
 * Network answers come back through the RequestListener methods. A successful response is saved
 * under the same key and shown, and a failed one switches to the error view, whose retry sends the
 * request again. Both the cache path and the network path end in showCategories, which picks the
 * empty view or the content view.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.CategoryAdapter;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.entity.resp.MicrnoCategroyItemResEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoCategroyResEntity;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.CategoryRequest;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.tandy.android.fw2.listener.RequestListener;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import java.util.List;

public class FindMicroNoCategroyFragment extends MultiStateFragment implements CacheCallBackImpl, RequestListener {
    private GridView gridView;
    CategoryAdapter adapter;
    /**
     * Built once with this fragment and attached to the grid in onViewCreated.
     */
    private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_find_microno_categroy, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.gv_find_microno_gategroy);
        // The adapter must exist before the cache load starts, because onCacheResult can reach
        // showCategories, which writes into it.
        adapter = new CategoryAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        // Once prepared, start load data
        CacheLoader.load(getActivity(), getCacheKey(), this);
        EventTracker.onEvent(R.string.event_type_all_micro, R.string.event_name_all_micro_category);
    }

    @Override
    public boolean onRequestSuccess(int requestConfigId, String response, Object... extensions) {
        // Answers that arrive when the page is not ready are dropped, and true is returned either
        // way.
        if (isFragmentPageReady()) {
            handleResponse(response);
        }
        return true;
    }

    @Override
    public boolean onRequestError(int requestConfigId, String tip, VolleyError error, Object... extensions) {
        if (isFragmentPageReady()) {
            showErroView();
        }
        return true;
    }

    @Override
    public void retry() {
        loadRemote();
    }

    @Override
    public void onCacheResult(String cachedData, String cachedKey, boolean isExpired) {
        // With a valid, fresh cache nothing is requested. With a valid but expired cache the
        // cached categories show and a request is also sent. With an unusable cache only the
        // request is sent.
        if (!applyCachedData(cachedData) || isExpired) {
            loadRemote();
        }
    }

    private void loadRemote() {
        // This fragment is the listener, so the answer returns through onRequestSuccess or
        // onRequestError.
        new RequestBuilder().setRequest(new CategoryRequest(1)).setListener(this).execute();
    }

    private boolean applyCachedData(String cachedData) {

        boolean hasCachedData = false;

        MicrnoCategroyResEntity retData = JsonHelper.fromJson(cachedData,
                new CategoryResponseType(this).getType());

        // A null parse result or a false success flag counts as no cached data, which makes
        // onCacheResult go to the network.
        if (CheckUtils.isNotEmpty(retData) && retData.getSuccess()) {
            List<MicrnoCategroyItemResEntity> categroys = retData.getData();
            this.showCategories(categroys);
            hasCachedData = true;

        }

        return hasCachedData;
    }

    private void handleResponse(String response) {

        MicrnoCategroyResEntity retData = JsonHelper.fromJson(response,
                new CategoryResponseType(this).getType());

        // Unlike the cache path, a failed network result shows the error view.
        if (CheckUtils.isNotEmpty(retData) && retData.getSuccess()) {
            // Only a response with its success flag set is written, under the same key that
            // onViewCreated reads.
            CacheLoader.save(getActivity(), getCacheKey(), response);
            List<MicrnoCategroyItemResEntity> categroys = retData.getData();
            showCategories(categroys);

        } else {
            showErroView();
        }
    }

    private void showCategories(List<MicrnoCategroyItemResEntity> categroys) {
        // A null or empty list shows the empty view. Any other list switches to content and is
        // appended to the adapter with addItems.
        if (CheckUtils.isEmpty(categroys)) {
            showEmptyView();
        } else {
            showContentView();

            adapter.addItems(categroys);
        }
    }
}
