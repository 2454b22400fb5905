/*
 * Remembers, per channel and for the life of the process, how many rows the list had last time,
 * and turns any growth into the position of the "read up to here" marker.
 */
package com.bradavia.android.weixin.position;

import com.bradavia.android.weixin.entity.resp.ArticlePosition;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录每个频道上次列表的条数，算出“上次看到这里”的位置
 */
public final class ArticlePositionHelper {

    private static final Map<String, Integer> lastCounts = new HashMap<String, Integer>();

    private ArticlePositionHelper() {
    }

    /**
     * @param channelId 频道
     * @param count     本次列表的条数
     * @return 新文章在上、上次的文章在下，标记在最后一条新文章下；第一次加载或没有新文章时为 null
     */
    public static ArticlePosition calculatePosition(String channelId, int count) {
        // put stores the new count and returns the old one in one step, so the count is updated
        // even when null is returned; with a last count of 20 and a new count of 30, the result is
        // ArticlePosition(9), the index of the last of the 10 new rows.
        Integer lastCount = lastCounts.put(channelId, count);
        if (lastCount == null || lastCount <= 0 || lastCount >= count) {
            return null;
        }
        return new ArticlePosition(count - lastCount - 1);
    }
}
