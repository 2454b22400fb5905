/*
 * Loads banners for a type taken from the arguments, shows them in a ViewPager with the current
 * banner's title in a text view, and tells an optional BannerImpl whether anything is shown.
 * onViewCreated sends the request. onResponse fills the pager and calls the host back.
 * onPageSelected keeps the title text in step with the page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BannerPagerAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.impl.BannerImpl;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.BannerRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 微号页顶部广告轮播（广告类型取参数KEY_BANNER_TYPE），有无广告通过 {@link BannerImpl} 告知宿主
 */
public class BannerMicrnoFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private BannerImpl bannerCallback;
    private List<BannerItemResEntity> banners;
    private TextView indicatorText;

    /**
     * Must be set before the response arrives; if it is still null then, the host is never told
     * whether banners show.
     */
    public void setBannerCallback(BannerImpl bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_banner_microno, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indicatorText = (TextView) view.findViewById(R.id.txv_banner_indicator);
        // Type 2 is used both when there are no arguments and when KEY_BANNER_TYPE is missing.
        int type = CheckUtils.isNull(getArguments()) ? 2 : getArguments().getInt("KEY_BANNER_TYPE", 2);
        // The list type token makes the response data arrive as List<BannerItemResEntity>, which
        // onResponse casts.
        new RequestBuilder().setRequest(new BannerRequest(type))
                .setType(new BannerMicrnoListTypeToken(this).getType()).setListener(this).execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error,
            Object... args) {
        // A response that arrives after the page is gone is dropped, and the host callback is then
        // not called either.
        if (!isFragmentPageReady()) {
            return;
        }
        banners = (List<BannerItemResEntity>) data;
        // show is false for a failed response and for an empty or null list. In that case the
        // pager gets no adapter.
        boolean show = entity.isSuccess() && CheckUtils.isNotEmpty(banners);
        if (show) {
            ViewPager pager = (ViewPager) getView().findViewById(R.id.vip_banner_pager);
            pager.setAdapter(new BannerPagerAdapter(getActivity(), banners));
            pager.setOnPageChangeListener(this);
            // Called by hand because setting the adapter does not fire onPageSelected for the
            // first page, so the title would otherwise stay blank.
            onPageSelected(0);
        }
        // Called whether or not banners show, so the host also learns when there is nothing to
        // display.
        if (CheckUtils.isNotNull(bannerCallback)) {
            bannerCallback.isShowBannerFragment(show);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo keeps the index in range if the pager reports more pages than there are
        // banners. With 3 banners, position 7 shows banner 1.
        BannerItemResEntity banner = banners.get(position % banners.size());
        indicatorText.setText(banner.getTitle());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
