/*
 * Turns a tap on a hot-goods row into an address request. It sends the row entity's exchange url
 * and uses IntegralMineFragment as the callback for the reply.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.entity.resp.IntegralGoodsItemRespEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.TaskUrlRequest;

/**
 * 热门兑换商品：向服务端取商品地址（1212，类型 2），行的 tag 为商品
 */
class HotGoodsClickListener implements View.OnClickListener {
    final IntegralMineFragment fragment;

    HotGoodsClickListener(IntegralMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The row must carry its IntegralGoodsItemRespEntity as tag; otherwise the cast or
        // getExchangeurl fails.
        IntegralGoodsItemRespEntity goods = (IntegralGoodsItemRespEntity) v.getTag();
        new RequestBuilder().setRequest(new TaskUrlRequest(2, goods.getExchangeurl())).setCallback(fragment).execute();
    }
}
