/*
 * Backs a ViewPager with one zoomable photo page per image URL. Each page loads the cached file
 * for its URL when one exists and the URL itself otherwise. Photo taps go through
 * ShowPhotoTapListener to the ShowTapListener given to the constructor.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.request.ImageCacheManager;
import com.tandy.android.fw2.utils.CheckUtils;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ShowPagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> imageUrls;
	ShowTapListener listener;
	private PhotoView currentPhoto;

	private TextView progressText;
	private TextView retryText;
	private ProgressBar progressBar;

	public ShowPagerAdapter(Context context, ArrayList<String> imageUrls, ShowTapListener listener) {
		inflater = LayoutInflater.from(context);
		this.imageUrls = imageUrls;
		this.listener = listener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);

	}

	@Override
	public int getCount() {
		// A null URL list gives zero pages.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Keeps the PagerAdapter default, so existing pages are kept rather than rebuilt on
		// notifyDataSetChanged.
		return  super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.item_image_show, null);
		// Page fields are overwritten by each new page, so they hold the views of the last page
		// built.
		currentPhoto = (PhotoView) view.findViewById(R.id.imv_show_image);
		progressText = (TextView) view.findViewById(R.id.txv_show_progress_text);
		progressBar = (ProgressBar) view.findViewById(R.id.pgb_show_progress);
		retryText = (TextView) view.findViewById(R.id.txv_show_retry);

		String imageUrl = imageUrls.get(position);

		String filePath = ImageCacheManager.getInstance().getCachePath(imageUrl);
		
		// getCachePath answers null for an image that is not cached yet.
		File file = new File(CheckUtils.isNull(filePath) ? "" : filePath);
		// An uncached image gives an empty path that never exists, so loading falls to the URL; an
		// empty URL leaves the page blank.
		if (file.exists()) {
			Picasso.with(currentPhoto.getContext()).load(file).into(currentPhoto);
		}else{
			if(CheckUtils.isNotEmpty(imageUrl)){
				Picasso.with(currentPhoto.getContext()).load(imageUrl).into(currentPhoto);
			}
		}

		currentPhoto.setOnViewTapListener(new ShowPhotoTapListener(this));
		
		((ViewPager) container).addView(view);
		// The returned view is the page key, compared by identity in isViewFromObject.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public interface ShowTapListener {
		void onTap();
	}

}
