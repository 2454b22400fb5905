/*
 * Process-wide map of article data held in one lazily created instance; the map lives only in
 * memory, and clear empties it in place.
 */
package com.bradavia.android.weixin.cache;

import com.tandy.android.fw2.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本次运行的文章数据内存缓存，退出时清空
 */
public class ArticleDataCache {

    private static ArticleDataCache instance;

    /**
     * The map is final, so clear never swaps it and every holder of the instance sees the same
     * contents.
     */
    private final Map<String, Object> data = new HashMap<String, Object>();

    private ArticleDataCache() {}

    public static ArticleDataCache getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new ArticleDataCache();
        }
        return instance;
    }

    public void clear() {
        data.clear();
    }
}
