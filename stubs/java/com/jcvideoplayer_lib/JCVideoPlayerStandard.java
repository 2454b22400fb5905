// Stand-in for the JieCao video player (JCVideoPlayerStandard): a thumbnail with a play mark; a tap on the
// thumbnail plays the bound video's source URL in a VideoView inside the frame. One player plays at a time
// (VideoPlayerManager).
package com.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;

public class JCVideoPlayerStandard extends FrameLayout implements View.OnClickListener {

    public ImageView thumbImageView;
    public TextView durationView;

    private final ImageView playView;
    private VideoView videoView;
    private VideoDomain video;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setOnClickListener(this);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        addView(durationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public void bindVideo(VideoDomain video) {
        release();
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if (video == null || video.getSourceurl() == null) {
            return;
        }
        VideoPlayerManager.releaseAllVideos();
        videoView = new VideoView(getContext());
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VideoPlayerManager.releaseAllVideos();
            }
        });
        videoView.setVideoURI(Uri.parse(video.getSourceurl()));
        videoView.start();
        thumbImageView.setVisibility(GONE);
        playView.setVisibility(GONE);
        VideoPlayerManager.setCurrent(this);
    }

    /** 停止播放，恢复缩略图 */
    void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        thumbImageView.setVisibility(VISIBLE);
        playView.setVisibility(VISIBLE);
    }
}
