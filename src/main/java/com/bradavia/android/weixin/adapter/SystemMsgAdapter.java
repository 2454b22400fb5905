/*
 * Lists system messages by title and content; a row whose message has a URL opens that URL on
 * click, and other rows do nothing. The single listener is attached when a row is inflated and
 * reads the message from the tag refreshed on each bind.
 */
package com.bradavia.android.weixin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 系统消息：标题和内容，带链接的消息点击后打开链接
 */
public class SystemMsgAdapter extends BaseListAdapter<SystemMsgRespEntity> implements View.OnClickListener {

    /**
     * The context must be an Activity, since onClick casts it to one before opening a link.
     */
    public SystemMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_system_msg, parent, false);
            convertView.setOnClickListener(this);
        }
        SystemMsgRespEntity msg = getItem(position);
        // Rewritten on each bind so the click reads the message the row now shows.
        convertView.setTag(msg);
        ((TextView) convertView.findViewById(R.id.txv_system_msg_title)).setText(msg.getTitle());
        ((TextView) convertView.findViewById(R.id.txv_system_msg_content)).setText(msg.getContent());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        SystemMsgRespEntity msg = (SystemMsgRespEntity) v.getTag();
        if (CheckUtils.isNotEmpty(msg.getUrl())) {
            UrlNavigator.openUrl((Activity) getContext(), msg.getUrl());
        }
    }
}
