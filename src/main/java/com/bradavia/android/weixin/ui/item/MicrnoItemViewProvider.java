/*
 * Binds one account row in a list: name and description from a MicrnoItemResEntity, plus its logo
 * when images may load. A tap on the row opens that account's article list by its wxuserid. A
 * recycled row is reused, and only its contents and click target are replaced.
 */
package com.bradavia.android.weixin.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.impl.ItemEntityImp;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 微号行：头像、名称、简介，点击进入微号文章列表
 */
public class MicrnoItemViewProvider implements ViewProviderImp {

	@Override
	public View getView(final Context context, View convertView, ItemEntityImp item) {
		if (CheckUtils.isNull(convertView)) {
			// Inflated without a parent, so the list container supplies the layout params when it
			// adds the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_weekly_special_microno, null);
		}
		// The caller must pair this provider with MicrnoItemResEntity items, because any other
		// item type throws ClassCastException here.
		final MicrnoItemResEntity entity = (MicrnoItemResEntity) item;
		((TextView) convertView.findViewById(R.id.txv_weekly_microno_name)).setText(entity.getWxalias());
		((TextView) convertView.findViewById(R.id.txv_weekly_microno_desc)).setText(entity.getDescription());
		ImageView logo = (ImageView) convertView.findViewById(R.id.imv_weekly_microno_logo);
		// The default avatar is used when the logo URL is empty or image loading is off. It also
		// overwrites a logo left over from the row's previous binding.
		if (CheckUtils.isNotEmpty(entity.getLogourl()) && AdImageHelper.isImageLoadEnabled()) {
			Picasso.with(context).load(entity.getLogourl()).into(logo);
		} else {
			logo.setImageResource(R.drawable.ic_avatar);
		}
		// The listener is replaced on every bind so it captures this entity, not the one a
		// recycled row was last bound to.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlNavigator.openMicrnoArticles(context, entity.getWxuserid());
			}
		});
		return convertView;
	}
}
