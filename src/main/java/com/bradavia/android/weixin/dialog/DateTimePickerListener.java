package com.bradavia.android.weixin.dialog;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * @Description (更新时间点击事件监听器)
 *
 */
final class DateTimePickerListener implements TimePickerView.OnTimeSelectListener
{
	final View view;

	/**
	 *
	 * @Description (构造方法)
	 *
	 * @param view
	 */
	DateTimePickerListener(View view)
	{
		this.view = view;
	}

	@Override
	public void onTimeSelect(Date date)
	{
		// Formats the picked time on a 24-hour clock, seconds included, in the device's default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		((TextView)view).setText(sdf.format(date));
	}
}
