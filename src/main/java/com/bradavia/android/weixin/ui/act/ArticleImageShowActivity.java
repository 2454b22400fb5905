/*
 * Shows the image URLs passed in the launching intent in a swipeable pager, starting at a given
 * index, with a "current/total" label. A tap reported by the pager adapter closes the activity.
 * The page-change listener is given this activity, while the first label text is set here.
 */
package com.bradavia.android.weixin.ui.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ShowPagerAdapter;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章大图浏览：左右翻页，显示“当前/总数”，点击图片关闭
 */
public class ArticleImageShowActivity extends BaseFragmentActivity implements ShowPagerAdapter.ShowTapListener {
	TextView pageIndicator;
	List<String> imageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_article_image_show);
		ArrayList<String> urls = getIntent().getStringArrayListExtra("infos");
		// A missing "infos" extra becomes an empty list, so size() below never throws and the
		// label reads "1/0".
		imageUrls = CheckUtils.isNull(urls) ? new ArrayList<String>() : urls;
		int index = getIntent().getIntExtra("index", 0);
		pageIndicator = (TextView) findViewById(R.id.txv_image_show_indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.vip_image_show);
		pager.setAdapter(new ShowPagerAdapter(this, new ArrayList<String>(imageUrls), this));
		pager.addOnPageChangeListener(new ArticleImagePageListener(this));
		pager.setCurrentItem(index);
		// The label is 1-based: index 2 of five images shows "3/5".
		pageIndicator.setText((index + 1) + "/" + imageUrls.size());
	}

	@Override
	public void onTap() {
		finish();
	}
}
