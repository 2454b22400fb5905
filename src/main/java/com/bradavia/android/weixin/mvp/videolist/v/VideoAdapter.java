/*
 * Binds videos to list rows that each embed an inline player, with the author, play count and
 * avatar shown below it. The player is sized to a 16:9 area of the screen width once per inflated
 * row, and the row's holder is cached in its tag for reuse. Each bind fills the duration and
 * thumbnail views that belong to the player, loads the avatar, and hands the item to the player
 * through bindVideo. Tapping the info area records an event and opens the video detail screen with
 * the item's id.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BaseListAdapter;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.TimeFormatUtil;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.mvp.videodetail.VideoDetailFragment;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.position.EventTracker;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.tandy.android.fw2.utils.CheckUtils;

public class VideoAdapter extends BaseListAdapter<VideoDomain> {
    Context mContext;

    public VideoAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder in the tag is reused.
        VideoViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index_video, null);
            holder = new VideoViewHolder();
            holder.mPlayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.player_video_item);
            holder.mRelInfo = (RelativeLayout) convertView.findViewById(R.id.rel_video_item_info);
            holder.mImvAvatar = (ImageView) convertView.findViewById(R.id.imv_video_item_avatar);
            holder.mTxvAuthor = (TextView) convertView.findViewById(R.id.txv_video_item_author);
            holder.mTxvTimes = (TextView) convertView.findViewById(R.id.txv_video_item_times);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mPlayer.getLayoutParams();
            // Gives a 16:9 area across the full width; for example, 1080 px wide gives 1080 * 9 /
            // 16 = 607 px high after integer division.
            layoutParams.height = mContext.getResources().getDisplayMetrics().widthPixels * 9 / 16;
            holder.mPlayer.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }
        else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        final VideoDomain item = getItem(position);
        holder.mTxvAuthor.setText(item.getAuthor() + "");
        holder.mTxvTimes.setText(item.getPlaycount() + "");
        // The duration and thumbnail are shown in views that belong to the player rather than to
        // the row layout.
        holder.mPlayer.durationView.setText(TimeFormatUtil.formatDuration(item.getDuration()));
        if (CheckUtils.isNotEmpty(item.getLargepic()) && AdImageHelper.isImageLoadEnabled()) {
            Picasso.with(mContext).load(item.getLargepic()).into(holder.mPlayer.thumbImageView);
        }
        else {
            // Clearing the thumbnail stops a recycled row from showing the previous item's
            // picture.
            holder.mPlayer.thumbImageView.setImageDrawable(null);
        }
        if (CheckUtils.isNotEmpty(item.getAvatarurl()) && AdImageHelper.isImageLoadEnabled()) {
            Picasso.with(mContext).load(item.getAvatarurl()).into(holder.mImvAvatar);
        }
        else {
            // The avatar is cleared for the same reason when there is no URL or image loading is
            // turned off.
            holder.mImvAvatar.setImageDrawable(null);
        }
        // Runs on every bind, so a reused player is pointed at the item now in this row.
        holder.mPlayer.bindVideo(item);
        // 跳转到视频详情
        holder.mRelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(R.string.event_type_bottom_video, R.string.event_type_bottom_video);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_SEARCH", item.getId());
                UrlNavigator.openVideoActivity(mContext, VideoDetailFragment.class.getName(), bundle);
            }
        });
        return convertView;
    }

    static class VideoViewHolder {
        JCVideoPlayerStandard mPlayer;
        TextView mTxvAuthor, mTxvTimes;
        ImageView mImvAvatar;
        RelativeLayout mRelInfo;
    }
}
