/*
 * Draws the banner at the top of a topic page from the topic info and ad list passed in its
 * arguments. onCreate keeps only ads of type 1 or 2. If none remain, the banner is a single
 * cropped image of the topic's large picture. Otherwise it is a ViewPager with a dot indicator and
 * title text that follow the selected page. onCreateView and bindViews both branch on whether
 * adItems is empty, so that test must give the same answer in both.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialAdItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ArticleSpecialDetailHeadFragment
 * 专题页面头部广告Fragment
 */

public class ArticleSpecialDetailHeadFragment extends BaseFragment {

	/**
	 * 专题信息 - TopicInfoRespEntity
	 */
	private TopicInfoRespEntity topicInfo = null;
	/**
	 * 轮播项目 - ArticleSpecialAdItemRespEntity
	 */
	List<ArticleSpecialAdItemRespEntity> adItems = new ArrayList<ArticleSpecialAdItemRespEntity>();
	/**
	 * 单个专题图片显示 - ListArticleImageView
	 */
	private ListArticleImageView singleImageView = null;
	/**
	 * 多个专题图轮播图 - ViewPager
	 */
	private ViewPager bannerPager = null;

	/**
	 * 指示器LinearLayout - LinearLayout
	 */
	private LinearLayout indicatorLayout;

	/**
	 * 指示器文字TextView - TextView
	 */
	TextView indicatorText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ads must be filtered here, before onCreateView, because the choice of view depends
		// on whether any remain.
		loadArguments();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View bannerView = null;
		// With no ads, a single image view is built in code instead of inflating the banner
		// layout.
		if (CheckUtils.isEmpty(adItems)) {
			singleImageView = new ListArticleImageView(getActivity());
			singleImageView.setScaleType(ScaleType.CENTER_CROP);
			bannerView = singleImageView;
		} else {
			bannerView = inflater.inflate(R.layout.frg_banner_microno,
					container, false);
		}

		return bannerView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
	}

	/**
	 * 加载参数
	 * 
	 */
	private void loadArguments() {
		Bundle bundle = getArguments();
		if (!CheckUtils.isNull(bundle)) {
			topicInfo = bundle.getParcelable("KEY_TOPIC_INFO");
			// The argument list replaces the empty default list, and the filtering below works on
			// it.
			adItems = bundle.getParcelableArrayList("KEY_TOPIC_AD_LIST");
			
			// 只保留类型为1和2的广告
			List<ArticleSpecialAdItemRespEntity> otherAdItems = new ArrayList<ArticleSpecialAdItemRespEntity>();
			// Unwanted ads are gathered first and removed afterwards, because removing from a list
			// during a for-each loop over it throws ConcurrentModificationException.
			for (final ArticleSpecialAdItemRespEntity adItem : adItems) {
				if (1 != adItem.getAdtype()
						&& 2 != adItem.getAdtype()) {
					otherAdItems.add(adItem);
				}
			}
			if (CheckUtils.isNotEmpty(otherAdItems)) {
				adItems.removeAll(otherAdItems);
			}
		}
	}

	/**
	 * 绑定视图
	 * 
	 * 
	 * @param view
	 */
	private void bindViews(View view) {
		// 单张图片
		if (CheckUtils.isEmpty(adItems)) {
			// This branch uses the singleImageView created in onCreateView. An empty URL leaves
			// the image blank.
			String imageUrl = topicInfo.getLargerpic();
			if (CheckUtils.isNotEmpty(imageUrl)) {
				Picasso.with(getActivity()).load(imageUrl).into(singleImageView);
			}
		} else {
			indicatorLayout = (LinearLayout) view
					.findViewById(R.id.lin_banner_indicator);
			indicatorText = (TextView) view.findViewById(R.id.txv_banner_indicator);
			bannerPager = (ViewPager) view.findViewById(R.id.vip_banner_pager);

			// 设置广告轮播适配器
			bannerPager.setAdapter(new BannerPagerAdapter(getActivity()));
			bannerPager.setOnPageChangeListener(pageChangeListener);
			// The first page starts selected: its dot is highlighted and its title is shown.
			updateIndicators(0);
			indicatorText.setText(adItems.get(0).getTitle());
			indicatorText.setVisibility(View.VISIBLE);
		
		}
	}

	/**
	 * 更新指示器视图
	 * 
	 * 
	 * @param pageIndex
	 */
	private void updateIndicators(int pageIndex) {
		if (!isFragmentPageReady()) {
			return;
		}
		indicatorLayout.removeAllViews();
		for (int index = 0; index < adItems.size(); index++) {
			ImageView imgv = new ImageView(getActivity());
			// The page index is taken modulo the ad count. With 3 ads, page 4 highlights dot 1.
			if (index == pageIndex % adItems.size()) {
				imgv.setImageResource(R.drawable.ic_point_green);
			} else {
				imgv.setImageResource(R.drawable.ic_point_gray);
			}
			// The padding is in raw pixels, not dp.
			imgv.setPadding(4, 2, 4, 2);
			indicatorLayout.addView(imgv);
		}
	}

	/**
	 * 顶部轮播图分页对象
	 * 
	 * 
	 */
	class BannerPagerAdapter extends PagerAdapter {
		/**
		 * 上下文
		 * Context
		 */
		Context context;

		public BannerPagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) 
		{
			ImageView imgv = new ListArticleImageView(context);
			imgv.setScaleType(ScaleType.CENTER_CROP);
			imgv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			// 设置参数
			ArticleSpecialAdItemRespEntity adItemListArticleEntity = adItems.get(position);
			
			// 填充图片
			String imageUrl = adItemListArticleEntity.getAdpic();
			// The image is loaded only for a non-empty URL and when AdImageHelper allows image
			// loading. Otherwise the page stays blank.
			if (CheckUtils.isNotEmpty(imageUrl) && AdImageHelper.isImageLoadEnabled()) {
				Picasso.with(context).load(imageUrl)
				.into(imgv);
			}

			container.addView(imgv);
			// The view added to the container is also the key returned, which is what the identity
			// check in isViewFromObject relies on.
			return imgv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// This undoes the addView from instantiateItem for a page the pager has dropped.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return adItems.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			updateIndicators(position);// 点高亮
			// The title text follows the page, reading the same adItems index that the adapter
			// shows.
			indicatorText.setText(adItems.get(position).getTitle());
			indicatorText.invalidate();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
}
