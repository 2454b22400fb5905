package com.bradavia.android.weixin.dialog;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 *
 * @Description (类型更新点击事件监听器)
 *
 */
final class CategoryPickerListener implements OptionsPickerView.OnOptionsSelectListener
{
	final View view;

	/**
	 *
	 * @Description (构造方法)
	 *
	 * @param view
	 */
	CategoryPickerListener(View view)
	{
		this.view = view;
	}

	@Override
	public void onOptionsSelect(int options1, int option2, int options3)
	{
		// options1 indexes both categoryNames and channels, so the two lists must keep the same
		// order and length.
		String categoryName = ArticleAdminDialog.categoryNames.get(options1);
		((TextView)view).setText(categoryName + "");
		// The channel id is a string parsed to int; a non-numeric id throws NumberFormatException.
		ArticleAdminDialog.currentArticle.setCategoryid(Integer.parseInt(ArticleAdminDialog.channels.get(options1).getId()));
	}
}
