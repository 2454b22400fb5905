/*
 * Lists comments the user wrote together with the reply each one received, and on a row click asks
 * the attached fragment to open a reply dialog for that item. The click listener is attached once
 * per inflated row. It reads the current item from the row tag, which getView rewrites on every
 * bind.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.MyCommentItemResEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.ui.frg.MyReplyFragment;

/**
 * 回复我的评论：点击行回复对方
 */
public class MyReplyAdapter extends BaseListAdapter<MyCommentItemResEntity> implements View.OnClickListener {

    /**
     * Set through setFragment after construction; until then clicks do nothing.
     */
    private MyReplyFragment fragment;

    public MyReplyAdapter(Context context) {
        super(context);
    }

    public void setFragment(MyReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_reply, parent, false);
            convertView.setOnClickListener(this);
        }
        MyCommentItemResEntity item = getItem(position);
        convertView.setTag(item);
        // A missing reply leaves the nickname and reply text empty instead of stale text from a
        // recycled row.
        MyCommentItemResEntity.ReplyComment reply = item.getReplycomment();
        ((TextView) convertView.findViewById(R.id.txv_my_reply_nickname)).setText(reply == null ? "" : reply.getNickname());
        ((TextView) convertView.findViewById(R.id.txv_my_reply_content)).setText(reply == null ? "" : reply.getContent());
        ((TextView) convertView.findViewById(R.id.txv_my_reply_comment)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.txv_my_reply_date)).setText(EventTracker.formatTime(item.getPublishdate()));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        MyCommentItemResEntity item = (MyCommentItemResEntity) v.getTag();
        // The dialog is only shown for items that carry a reply comment.
        if (fragment != null && item.getReplycomment() != null) {
            fragment.showReplyDialog(item);
        }
    }
}
