/*
 * Supplies banner pages for a ViewPager, one ImageView per page, and maps each page back to a
 * banner with modulo so that swiping appears to loop. Pages are created on demand and removed in
 * destroyItem, and each image opens its banner through UrlNavigator.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 推荐页轮播图适配器：页数为条数的 100 倍，可循环滑动
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<BannerItemResEntity> banners;

    public BannerPagerAdapter(Context context, List<BannerItemResEntity> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // With 3 banners there are 300 pages. An empty list gives 0 pages, so instantiateItem is
        // never called and the modulo never divides by zero.
        return banners.size() * 100;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The ImageView itself is the key object returned by instantiateItem, so comparing
        // identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 banners, page 154 maps to banner 154 % 3 = 1.
        final BannerItemResEntity banner = banners.get(position % banners.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.color.bg_gray_light);
        // The picture loads only when a URL exists and AdImageHelper.isAdEnabled is true, not the
        // image-load switch the lists use; otherwise the gray background shows.
        if (CheckUtils.isNotEmpty(banner.getPic()) && AdImageHelper.isAdEnabled()) {
            Picasso.with(context).load(banner.getPic()).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlNavigator.openBanner(context, banner);
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
