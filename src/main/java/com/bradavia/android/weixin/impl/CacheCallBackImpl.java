package com.bradavia.android.weixin.impl;

/**
 * 文件缓存读取回调
 */
public interface CacheCallBackImpl {

    /**
     * @param data 缓存内容，没有缓存时为 null
     * @param key 缓存键
     * @param expired 缓存已过期（内容照常返回）
     */
    void onCacheResult(String data, String key, boolean expired);
}
