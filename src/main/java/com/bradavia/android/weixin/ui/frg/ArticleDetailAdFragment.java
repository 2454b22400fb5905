/*
 * Uses an empty FrameLayout as its view; when AdImageHelper reports ads enabled, the frame and
 * activity are handed to AdManager to show a banner, and otherwise the frame stays empty.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.ads.AdManager;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.ui.base.BaseFragment;

/**
 * <pre>
 * desc   : 文章详情 广告位：交给广告库显示横幅广告
 * </pre>
 */
public class ArticleDetailAdFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (AdImageHelper.isAdEnabled()) {
			// The cast holds because onCreateView always returns a FrameLayout.
			AdManager.getInstance().showBannerAd(getActivity(), (ViewGroup) view);
		}
	}
}
