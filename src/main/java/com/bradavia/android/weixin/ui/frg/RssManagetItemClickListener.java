/*
 * Switches the channel shown in the subscription manager when a channel row is tapped. Row 0 is
 * the user's own subscriptions and needs a login; other rows open a channel account list keyed by
 * the channel id. After switching, the selected row is stored and the adapter redrawn, then the
 * choice is logged.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.UserSession;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文件描述：订阅管理点击监听器
 */
class RssManagetItemClickListener implements AdapterView.OnItemClickListener {

    final RssManagetFragment fragment;

    RssManagetItemClickListener(RssManagetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelItemRespEntity channelItemRespEntity = fragment.adapter.getItem(position);
        if (!CheckUtils.isNull(channelItemRespEntity)) {
            String tagName = null;
            String tagTitle = channelItemRespEntity.getName();
            Bundle tagArguments = null;

            // A logged-out tap on row 0 opens login and returns early, leaving the selection and
            // channel unchanged.
            if (position == 0) {
                // 判断用户是否登录
                if (!UserSession.isLoggedIn()) {
                    // 切换到登录页面
                    UrlNavigator.openLogin(fragment.getActivity());
                    return;
                }
                tagName = MyRssMicrnoListFragment.class.getName();
            } else {
                String channelId = channelItemRespEntity.getId();
                tagName = RssMicrnoListFragment.class.getName();
                // Only channel rows pass arguments; row 0 sends a null bundle.
                tagArguments = new Bundle();
                tagArguments.putString("KEY_CHANNEL_ID", channelId);
            }

            //切换频道Fragment
            fragment.switchChannelFragment(tagName, tagTitle, tagArguments);

            // Stored after the switch, then the adapter is refreshed so it redraws with the new
            // selection.
            fragment.selectedPosition = position;
            fragment.adapter.notifyDataSetChanged();

            //埋点
            EventTracker.onEvent("订阅", String.format(ProjectApplication.getInstance().getString
                    (R.string.event_name_rss_categroy), channelItemRespEntity.getName()));
        }
    }
}
