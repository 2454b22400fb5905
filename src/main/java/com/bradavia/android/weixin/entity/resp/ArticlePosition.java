/*
 * Immutable holder for one list row index, fixed at construction and read back through getIndex.
 */
package com.bradavia.android.weixin.entity.resp;

/**
 * 文章列表中“上次看到这里”的位置
 */
public class ArticlePosition {

    private final int index;

    public ArticlePosition(int index) {
        this.index = index;
    }

    /**
     * @return 标记所在的列表行
     */
    public int getIndex() {
        return index;
    }
}
