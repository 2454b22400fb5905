/*
 * Binds one past-issue row: title, publish date formatted by EventTracker.formatTime, and a small
 * picture when one exists and images may load. A tap opens a detail activity hosting
 * FindWeeklySpecialDetailFragment with the issue id in its arguments. Recycled rows are reused,
 * and their text, image and click target are overwritten.
 */
package com.bradavia.android.weixin.ui.item;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.WeeklySpecialItemRespEntity;
import com.bradavia.android.weixin.impl.ItemEntityImp;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.ui.frg.FindWeeklySpecialDetailFragment;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 往期专辑行：小图、标题、日期，点击打开该期专辑
 */
public class WeeklySpecialItemViewProvider implements ViewProviderImp {

	@Override
	public View getView(final Context context, View convertView, ItemEntityImp item) {
		if (CheckUtils.isNull(convertView)) {
			// Inflated without a parent, so the list container supplies the layout params when it
			// adds the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_weekly_special_previous, null);
		}
		// Only WeeklySpecialItemRespEntity items may reach this provider, or the cast throws.
		final WeeklySpecialItemRespEntity entity = (WeeklySpecialItemRespEntity) item;
		((TextView) convertView.findViewById(R.id.txv_weekly_previous_title)).setText(entity.getTitle());
		((TextView) convertView.findViewById(R.id.txv_weekly_previous_time)).setText(EventTracker.formatTime(entity.getPublishdate()));
		ImageView pic = (ImageView) convertView.findViewById(R.id.imv_weekly_previous_pic);
		// With no picture URL, or image loading off, the image is cleared so a recycled row does
		// not keep the previous issue's picture.
		if (CheckUtils.isNotEmpty(entity.getSmallpic()) && AdImageHelper.isImageLoadEnabled()) {
			Picasso.with(context).load(entity.getSmallpic()).into(pic);
		} else {
			pic.setImageDrawable(null);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is stored under this exact key spelling, so the receiving fragment has to
				// read the same key.
				Bundle args = new Bundle();
				args.putInt("KEY_MICRONO_SPECIEAL_ID", entity.getId());
				UrlNavigator.openDetailActivity(context, FindWeeklySpecialDetailFragment.class.getName(), args);
			}
		});
		return convertView;
	}
}
