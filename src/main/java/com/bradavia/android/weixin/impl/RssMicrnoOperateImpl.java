/*
 * Callback fired when the user subscribes to or unsubscribes from a micrno entry.
 */
package com.bradavia.android.weixin.impl;

import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;

/**
 * 微信号订阅/取消订阅操作
 */
public interface RssMicrnoOperateImpl {
	void onMicrnoRssOperate(MicrnoItemResEntity entity);
}
