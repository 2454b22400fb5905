/*
 * Sorts subscribed account items newest first by the latest article publish date string of each,
 * using the owning fragment's parsePublishTime to turn those strings into comparable long times.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;

import java.util.Comparator;

/**
 * 文件描述：按最新文章发布时间排序
 */
class MyRssMicrnoDateComparator implements Comparator {

    final MyRssMicrnoListFragment fragment;

    MyRssMicrnoDateComparator(MyRssMicrnoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Raw Comparator: both arguments are cast, so any element that is not a
        // MicrnoItemResEntity throws ClassCastException.
        return compareByLatestPublishDate((MicrnoItemResEntity) object1, (MicrnoItemResEntity)
                object2);
    }

    /**
     * 按最新文章发布时间排序，由新到老排序
     */
    public int compareByLatestPublishDate(MicrnoItemResEntity microArticle1, MicrnoItemResEntity
            microArticle2) {
        String latestPublishDate1 = microArticle1.getLatestarticlepublishdate();
        String latestPublishDate2 = microArticle2.getLatestarticlepublishdate();
        // A larger parsed time is newer, so it sorts first. For example, times 200 and 100 give -1;
        // equal times give 0.
        return Long.compare(fragment.parsePublishTime(latestPublishDate2), fragment.parsePublishTime(latestPublishDate1));

    }

}
