/*
 * Binds a section header row by copying the public title field of a WeeklySpecialTitleEntity into
 * its text view. It reuses the recycled row when one is given.
 */
package com.bradavia.android.weixin.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.WeeklySpecialTitleEntity;
import com.bradavia.android.weixin.impl.ItemEntityImp;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 分组标题行，如“往期专辑”
 */
public class WeeklySpecialTitleViewProvider implements ViewProviderImp {

	@Override
	public View getView(Context context, View convertView, ItemEntityImp item) {
		if (CheckUtils.isNull(convertView)) {
			// Inflated without a parent. Items of any other type fail on the cast below.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_weekly_special_title, null);
		}
		((TextView) convertView.findViewById(R.id.txv_weekly_special_title)).setText(((WeeklySpecialTitleEntity) item).title);
		return convertView;
	}
}
