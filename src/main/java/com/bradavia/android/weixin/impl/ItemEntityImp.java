/*
 * Lets each list item name the provider class that builds its row view.
 */
package com.bradavia.android.weixin.impl;

/**
 * 多类型列表的数据项：每项指明绘制它的ViewProvider
 */
public interface ItemEntityImp {
	Class<? extends ViewProviderImp> getViewProviderClass();
}
