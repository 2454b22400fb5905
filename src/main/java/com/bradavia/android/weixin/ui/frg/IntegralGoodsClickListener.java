/*
 * Click handler for a hot-goods item: records an event and asks the fragment for task reward type
 * 2 with the item's exchange URL.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.IntegralGoodsItemRespEntity;
import com.bradavia.android.weixin.position.EventTracker;

class IntegralGoodsClickListener implements View.OnClickListener {
    final IntegralTaskCenterFragment fragment;

    IntegralGoodsClickListener(IntegralTaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(R.string.event_type_integral, R.string.event_name_integral_hot_goods);
        //打开热销商品链接
        IntegralGoodsItemRespEntity integralGoodsItemRespEntity = (IntegralGoodsItemRespEntity) v.getTag();
        fragment.requestTaskReward(2, integralGoodsItemRespEntity.getExchangeurl());
    }
}
