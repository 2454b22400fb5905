/*
 * Lets the user pick a city from a header showing the located city and a grid of hot cities, above
 * a searchable list of all cities. onViewCreated wires the views and uses the cached city list
 * when there is one; otherwise retry fetches the list. showCities builds both adapters, and
 * requestLocatedCity then asks for the city matching the tracked city code. onResponse either
 * stores the located city or caches and shows the fetched list. The click, search and item
 * listeners get this fragment and use its package-visible fields.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.ChannelRefreshRequest;
import com.bradavia.android.weixin.request.api.CityChannelRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：定位城市、热门城市、全部城市（可搜索）
 */
public class CitySelectFragment extends MultiStateFragment {

    /** 热门城市个数：取城市列表的前几个 */
    private static final int HOT_CITY_COUNT = 8;

    /** 定位到的城市 */
    CityItemRespEntity selectedCity;
    /**
     * Set in showCities, so it stays null until a city list has been shown.
     */
    CitySelectAdapter cityAdapter;
    CitySelectAdapter hotCityAdapter;
    ListView listView;
    private TextView locatedCityView;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_city_select, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener clickListener = new CitySelectClickListener(this);
        view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
        ((EditText) view.findViewById(R.id.edt_city_search)).addTextChangedListener(new CitySelectSearchWatcher(this));

        listView = (ListView) view.findViewById(R.id.lsv_city_select);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_city_select_head, listView, false);
        locatedCityView = (TextView) header.findViewById(R.id.text_item);
        locatedCityView.setOnClickListener(clickListener);
        GridView hotGrid = (GridView) header.findViewById(R.id.grd_select_hot_city);
        // The header is added before showCities sets the adapter, because older platform versions
        // reject headers added after the adapter.
        listView.addHeaderView(header);

        List<CityItemRespEntity> cities = CityCache.getInstance().getCities();
        // With no cached cities, the list is fetched and showCities runs from onResponse instead.
        if (CheckUtils.isEmpty(cities)) {
            retry();
            return;
        }
        showCities(cities, hotGrid);
        // The located city is asked for only after the list is shown.
        requestLocatedCity();
    }

    private void showCities(List<CityItemRespEntity> cities, GridView hotGrid) {
        CitySelectItemClickListener itemClickListener = new CitySelectItemClickListener(this);
        cityAdapter = new CitySelectAdapter(getActivity(), cities);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(itemClickListener);
        // Hot cities are the first eight of the list, or fewer if the list is shorter: 5 cities
        // give 5 hot cities. The sublist is copied into a new ArrayList so the hot adapter does
        // not hold a view of the full list.
        hotCityAdapter = new CitySelectAdapter(getActivity(),
                new ArrayList<CityItemRespEntity>(cities.subList(0, Math.min(HOT_CITY_COUNT, cities.size()))));
        hotGrid.setAdapter(hotCityAdapter);
        // The grid and the list share one item listener.
        hotGrid.setOnItemClickListener(itemClickListener);
        showContentView();
    }

    /** 按定位的城市代码请求城市 */
    private void requestLocatedCity() {
        String cityCode = EventTracker.getCityCode();
        // Without a tracked city code, no request is sent and the header keeps its layout text.
        if (CheckUtils.isNotEmpty(cityCode)) {
            new RequestBuilder().setRequest(new CityChannelRequest(cityCode))
                    .setType(new CitySelectCityItemTypeToken(this).getType()).setListener(this).execute();
        }
    }

    @Override
    protected void retry() {
        // The response type is a list of cities, matching the branch of onResponse that casts to a
        // list.
        new RequestBuilder().setRequest(new ChannelRefreshRequest())
                .setType(new TypeToken<List<CityItemRespEntity>>() {
                }.getType()).setListener(this).execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity respondEntity, Object entity, VolleyError error, Object... args) {
        if (!isFragmentPageReady()) {
            return;
        }
        switch (requestCode) {
            case 1311:
                // Only a single city entity is accepted; anything else leaves the header
                // unchanged.
                if (entity instanceof CityItemRespEntity) {
                    selectedCity = (CityItemRespEntity) entity;
                    locatedCityView.setText(getString(R.string.label_located_city, selectedCity.getName()));
                }
                break;
            case 1312:
                List<CityItemRespEntity> cities = (List<CityItemRespEntity>) entity;
                // An empty or missing list shows the error view, and nothing is cached.
                if (CheckUtils.isEmpty(cities)) {
                    showErroView();
                } else {
                    // The list is cached so the next opening can skip the request.
                    CityCache.getInstance().setCities(cities);
                    // The grid is looked up again because onViewCreated keeps no field for it.
                    showCities(cities, (GridView) getView().findViewById(R.id.grd_select_hot_city));
                    requestLocatedCity();
                }
                break;
            default:
                break;
        }
    }
}
