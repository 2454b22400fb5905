/*
 * Generic presenter contract that binds a view of type V for its active lifetime.
 */
package com.bradavia.android.weixin.mvp;

/**
 * 界面的数据处理层：attachView 与 detachView 之间持有界面
 */
public interface Presenter<V> {
    void attachView(V view);

    void detachView();
}
