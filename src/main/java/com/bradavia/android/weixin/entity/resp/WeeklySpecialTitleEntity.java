/*
 * Holds the text of a weekly special title in its public title field and returns
 * WeeklySpecialTitleViewProvider.class as the provider class for this item type, as ItemEntityImp
 * requires.
 */
package com.bradavia.android.weixin.entity.resp;

import com.bradavia.android.weixin.impl.ItemEntityImp;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.ui.item.WeeklySpecialTitleViewProvider;

public class WeeklySpecialTitleEntity implements ItemEntityImp
{
	public String	title;

	@Override
	public Class<? extends ViewProviderImp> getViewProviderClass()
	{
		return WeeklySpecialTitleViewProvider.class;
	}

}
