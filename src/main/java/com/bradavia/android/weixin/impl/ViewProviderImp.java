package com.bradavia.android.weixin.impl;

import android.content.Context;
import android.view.View;

/**
 * 多类型列表的行视图提供者
 */
public interface ViewProviderImp {
	/**
	 * @param context 上下文
	 * @param convertView 可复用的行视图，同一Provider创建，可能为null
	 * @param item 数据项
	 * @return 行视图
	 */
	View getView(Context context, View convertView, ItemEntityImp item);
}
