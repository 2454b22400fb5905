/*
 * Implemented by each my-articles page to handle the title bar edit/delete button.
 */
package com.bradavia.android.weixin.impl;

/**
 * 我的文章容器中各页响应标题栏编辑/删除按钮
 */
public interface MyArticleImpl {

    void handleMenuOperateAction();
}
