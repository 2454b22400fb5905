/*
 * Video detail screen. It reads the video id from the "KEY_SEARCH" argument, asks VideoDetailP for
 * the details, and in receiveVideoDetail fills the header, merges the result with the record
 * VideoCacheManager returns, binds the player, and fills the related list. When the merged record
 * has no source URL, mUrlPresenter fetches one and answers through receiveVideoUrl. The like and
 * save buttons write their flags back through VideoCacheManager. An "ACTION_VIDEO_CHANGED" local
 * broadcast only raises isNotify, and onResume then re-reads both flags into the buttons.
 */
package com.bradavia.android.weixin.mvp.videodetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.VideoCacheManager;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.VideoDetailEntity;
import com.bradavia.android.weixin.mvp.mediaaccount.MediaFragment;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.p.VideoFullPersenter;
import com.bradavia.android.weixin.mvp.videolist.p.VideoFullPersenterImpl;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFullView;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.ImageCacheManager;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.jcvideoplayer_lib.VideoPlayerManager;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频-视频详情
 */
public class VideoDetailFragment extends MultiStateFragment implements VideoDetailV, VideoFullView {

    private JCVideoPlayerStandard mPlayer;
    private TextView mTxvTitle;
    private TextView mTxvAuthorName;
    private TextView mTxvTimes;
    private TextView mTxvUpTime;
    private CircleImageView mImvAva;

    private String mAction = "read";
    /**
     * Used when the arguments carry no non-empty "KEY_SEARCH" value.
     */
    private String mId = "1";

    private RecyclerView mRecyclerView;
    VideoAboutAdapter mAdapter;
    VideoDomain mVideoEntity;
    /**
     * Set only when the detail response carries media info; until then the media row shows a toast
     * instead of opening the account page.
     */
    String mMediaId;
    private VideoDetailP mPresenter;

    private VideoFullPersenter mUrlPresenter;
    //isNotify==1 表示视频详情界面的真实数据已经发生变化，需要去更新底部 赞和收藏 数据
    private int isNotify = 0;

    /**
     * Handles back, share and media-row taps. The share button gets this listener only in
     * initVideoOpera, so share is inert until a detail with an id has arrived.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.imv_back:
                    finish();
                    break;
                case R.id.txv_video_detail_share:
                    toggleShareSelectorView();
                    EventTracker.onEvent(R.string.event_type_video, R.string.event_name_video_share);
                    break;
                case R.id.rel_video_detail_media:
                    if (null == getActivity() || TextUtils.isEmpty(mMediaId)) {
                        ToastUtils.show("找不到媒体号信息");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_SEARCH", mMediaId);
                    UrlNavigator.openVideoActivity(getActivity(), MediaFragment.class.getName(), bundle);
                    EventTracker.onEvent(R.string.event_type_video, R.string.event_name_video_account);
                    break;
                default:
                    break;
            }
        }
    };
    private VideoChangedBroadCast mRecevier;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_video_detail, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        obtainPararms();
        initViews(view);
        initEvents(view);
        initDatas();
    }

    private void obtainPararms() {
        Bundle arguments = getArguments();
        if (CheckUtils.isNotNull(arguments) && CheckUtils.isNotEmpty(arguments.getString("KEY_SEARCH"))) {
            mId = arguments.getString("KEY_SEARCH");
        }
    }

    /**
     * Registers the change receiver here; onDestroy unregisters it, so both must stay paired.
     */
    private void initViews(View view) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(
                "ACTION_VIDEO_CHANGED");
        mRecevier = new VideoChangedBroadCast();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRecevier, filter);
        obtainPararms();
        mPresenter = new VideoDetailP();
        mPresenter.attachView(this);

        mUrlPresenter = new VideoFullPersenterImpl(this);

        mPlayer = findView(R.id.jcp_video_detail);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlayer.getLayoutParams();

        // Keeps the player at a 16:9 ratio of screen width; for example, 1080 px wide gives 1080 *
        // 9 / 16 = 607 px high.
        final int height = getActivity().getResources().getDisplayMetrics().widthPixels * 9 / 16;
        layoutParams.height = height;

        mPlayer.setLayoutParams(layoutParams);

        mTxvTitle = findView(R.id.txv_video_detail_title);
        mTxvAuthorName = findView(R.id.txv_video_detail_name);
        mTxvTimes = findView(R.id.txv_video_detail_times);
        mTxvUpTime = findView(R.id.txv_video_detail_uptime);

        mImvAva = findView(R.id.imv_video_detail_avatar);


        mRecyclerView = findView(R.id.rcv_video_about);


    }

    private void initEvents(View view) {
        mAdapter = new VideoAboutAdapter();
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        findView(R.id.imv_back).setOnClickListener(mOnClickListener);
        findView(R.id.rel_video_detail_media).setOnClickListener(mOnClickListener);

        // A related item opens a new detail screen carrying its id under the same "KEY_SEARCH" key
        // that obtainPararms reads.
        mAdapter.setOnItemClickListener(new VideoAboutAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String id = String.valueOf(mAdapter.getItemEntity(position).getId());
                Bundle bundle = new Bundle();
                bundle.putString("KEY_SEARCH", id);
                UrlNavigator.openVideoActivity(getActivity(), VideoDetailFragment.class.getName(), bundle);
                EventTracker.onEvent(R.string.event_type_video, R.string.event_name_video_about);

            }
        });
    }

    /**
     * Requires mVideoEntity to be set, which receiveVideoDetail does before calling this. Each
     * call sets the initial selected state of both buttons from the cached flags and installs
     * fresh click listeners.
     */
    private void initVideoOpera() {
        findView(R.id.txv_video_detail_share).setOnClickListener(mOnClickListener);

        boolean up = mVideoEntity.getUpFlag() == 1 ? true : false;

        final TextView txvUp = findView(R.id.like_video_detail_up);
        txvUp.setSelected(up);
        findView(R.id.like_video_detail_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(R.string.event_type_video, R.string.event_name_video_up);
                // Liking only goes one way: a flag of 0 becomes 1 and is saved, and any later tap
                // just shows a toast.
                if (mVideoEntity.getUpFlag() == 0) {
                    mVideoEntity.setUpFlag(1);
                    VideoCacheManager.getInstance()
                                     .updateVideo(mVideoEntity);
                    v.setSelected(true);
                } else {
                    ToastUtils.show("亲，你已赞过啦！");
                }

            }
        });

        boolean save = mVideoEntity.getSaveFlag() == 1 ? true : false;
        final TextView txvSave = findView(R.id.like_video_detail_save);
        txvSave.setSelected(save);
        findView(R.id.like_video_detail_save).setOnClickListener(new View.OnClickListener
            () {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(R.string.event_type_video, R.string.event_name_video_save);
                // Save toggles between 1 and 0 and saves the record each time; the save time is
                // stamped only when saving.
                if (mVideoEntity.getSaveFlag() == 0) {
                    mVideoEntity.setSaveFlag(1);
                    mVideoEntity.setSavetime(System.currentTimeMillis());
                    VideoCacheManager.getInstance()
                                     .updateVideo(mVideoEntity);
                    ToastUtils.show("收藏成功");
                    v.setSelected(true);
                } else {
                    mVideoEntity.setSaveFlag(0);
                    VideoCacheManager.getInstance()
                                     .updateVideo(mVideoEntity);
                    ToastUtils.show("收藏已取消");
                    v.setSelected(false);
                }

            }
        });
    }

    private void initDatas() {
        mPresenter.getVideoDetail(mId, mAction);


    }

    /**
     * Re-sends the same request that initDatas made, with the same id and action.
     */
    @Override
    protected void retry() {
        mPresenter.getVideoDetail(mId, mAction);
    }

    @Override
    public void showLoadFaild(Exception e) {
        // The isFragmentPageReady checks in these callbacks keep late presenter answers from
        // touching views once the page is no longer ready.
        if (isFragmentPageReady()) {
            showErroView();
        }
    }

    @Override // 视频页
    public void receiveVideoUrl(VideoDomain data, JCVideoPlayerStandard player) {
        if (isFragmentPageReady()) {
            player.bindVideo(data);
            player.thumbImageView.performClick();
        }
    }

    @Override //详情页
    public void receiveVideoDetail(VideoDetailEntity data) {
        if (isFragmentPageReady()) {
            showContentView();

            if (CheckUtils.isNotNull(data.getMediaInfo())) {
                com.bumptech.glide.Glide.with(getActivity()).load(data.getMediaInfo().getAvatar()).centerCrop()
                               .crossFade().placeholder(R.drawable.ic_avatar).dontAnimate().into
                    (mImvAva);
                // Kept for the media-row click, which opens the account page with this id.
                mMediaId = String.valueOf(data.getMediaInfo().getMaid());
            }

            if (CheckUtils.isNotEmpty(data.getTitle())) {
                mTxvTitle.setText(data.getTitle());
            }
            if (CheckUtils.isNotEmpty(Integer.valueOf(data.getPlaycount()))) {

            }
            // The play count is always shown, even though the other header fields are set only
            // when non-empty.
            mTxvTimes.setText(data.getPlaycount() + "次播放");
            if (CheckUtils.isNotEmpty(data.getAuthor())) {
                mTxvAuthorName.setText(data.getAuthor());
            }
            if (CheckUtils.isNotEmpty(data.getPublishdate())) {
                mTxvUpTime.setText(obtainTime(data.getPublishdate()));
            }
            if (CheckUtils.isNotEmpty(data.getLargepic())) {
                com.bumptech.glide.Glide.with(getActivity()).load(data.getLargepic()).centerCrop().crossFade().into(mPlayer.thumbImageView);
            }

            // This record is passed to VideoCacheManager.obtainVideo, and its result becomes
            // mVideoEntity. The checks below fill share URL, large picture and sid from the server
            // only where that result lacks them, so values it already holds win.
            VideoDomain video4Save = new VideoDomain();
            video4Save.setId(String.valueOf(data.getId()));
            video4Save.setTitle(data.getTitle());
            video4Save.setAuthor(data.getAuthor());
            video4Save.setPlaycount(data.getPlaycount());
            video4Save.setDuration(data.getDuration());

            mVideoEntity = VideoCacheManager.getInstance().obtainVideo(video4Save);

            if (CheckUtils.isEmpty(mVideoEntity.getShareurl())) {
                mVideoEntity.setShareurl(data.getShareurl());
            }
            if (CheckUtils.isEmpty(mVideoEntity.getLargepic())) {
                mVideoEntity.setLargepic(data.getLargepic());
            }

            if (CheckUtils.isNotNull(mVideoEntity) && CheckUtils.isNotEmpty(mVideoEntity.getLargepic())) {
                // Loads the large picture into ImageCacheManager with an empty callback;
                // getWechatShareIcon later reads the cached file through getCachePath.
                ImageCacheManager.getInstance().loadImage(mVideoEntity.getLargepic(), new ImageCacheManager.ImageLoadListener() {
                    @Override
                    public void onImageLoader(String url, String path) {

                    }
                });
            }
            if (CheckUtils.isEmpty(mVideoEntity.getSid())) {
                mVideoEntity.setSid(data.getSid());
            }

            mPlayer.bindVideo(mVideoEntity);
            // Only a record without a source URL triggers the URL request; otherwise the binding
            // above already has what the player needs.
            if (CheckUtils.isEmpty(mVideoEntity.getSourceurl())) {
                mUrlPresenter.getVideoUrl(mVideoEntity.getSid(), mVideoEntity.getId(), mPlayer);
            }


            // The like, save and share controls are wired only when the record has a non-empty id.
            if (CheckUtils.isNotEmpty(video4Save.getId())) {
                initVideoOpera();
            }

            // An empty or null related list leaves the adapter's previous rows unchanged.
            mAdapter.refresh(data.getRelatedlist(),data);
            mPlayer.thumbImageView.performClick();

            EventTracker.onEvent(R.string.event_type_video, R.string.event_name_video_play);
        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" publish time into a relative label using the largest non-zero
     * unit among days, hours, minutes and seconds. Example: 90000 s gives 90000 / 86400 = 1, so
     * "1天前更新"; 3700 s gives 0 days and 3700 % 86400 / 3600 = 1, so "1小时前更新". Integer division
     * happens before Math.ceil. A zero or negative difference, or text that fails to parse,
     * returns the input unchanged.
     */
    private String obtainTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date publishDate = format.parse(time);
            // Round-trips the current time through the same format, so both dates are truncated to
            // whole seconds in the same way.
            Date now = format.parse(format.format(new Date()));//当前日期

            long diff = now.getTime() - publishDate.getTime();//这样得到的差值是毫秒级别
            long diffSeconds = diff / 1000;

            int days = (int) Math.ceil(diffSeconds / (60 * 60 * 24));
            if (days > 0) {
                time = days + "天前更新";
            } else {
                int hours = (int) Math.ceil(diffSeconds % (60 * 60 * 24) / (60 * 60));
                if (hours > 0) {
                    time = hours + "小时前更新";
                } else {
                    int minutes = (int) Math.ceil(diffSeconds % (60 * 60) / 60);
                    if (minutes > 0) {
                        time = minutes + "分钟前更新";
                    } else {
                        int seconds = (int) Math.ceil(diffSeconds % 60);
                        if (seconds > 0) {
                            time = seconds + "秒前更新";
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * 切换分享界面显示和隐藏
     */
    final void toggleShareSelectorView() {
        // Does nothing before a detail has produced mVideoEntity. The record's id must be numeric
        // text, because it is parsed with Integer.parseInt.
        if (!isFragmentPageReady() || CheckUtils.isNull(mVideoEntity)) {
            return;
        }
        // May be null when the picture has not been cached yet; the dialog is built with whatever
        // this returns.
        final Bitmap bitmap = getWechatShareIcon();
        final ShareEntity entity = new ShareEntity.ShareEntityBuilder().withShareType(4)
                                                           .withShareId(Integer.parseInt(mVideoEntity.getId()))
                                                           .withTitle(mVideoEntity.getTitle())
                                                           .withShareUrl(mVideoEntity.getShareurl())
                                                           .withIcon(bitmap)
                                                           .build();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_SHARE_ENTITY", entity);
        DialogFragment dialogFragment = (DialogFragment) Fragment.instantiate(getActivity(),
            DialogArticleDetailShareFragment.class.getName(), bundle);
        dialogFragment.show(getChildFragmentManager(), DialogArticleDetailShareFragment.class.getName());
    }

    /**
     * 获取微信分享图标
     */
    private Bitmap getWechatShareIcon() {
        // Returns null when there is no large picture URL, no cached file exists for it, or
        // decoding fails.
        Bitmap bitmap = null;

        if (!CheckUtils.isEmpty(mVideoEntity.getLargepic())) {
            final String sourcePath = ImageCacheManager.getInstance().getCachePath(mVideoEntity.getLargepic());
            // getCachePath answers null for an image that is not cached yet.
            final File imageFile = new File(CheckUtils.isNull(sourcePath) ? "" : sourcePath);
            if (imageFile.exists()) {
                //获取大图片的尺寸
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(sourcePath, opts);
                if (CheckUtils.isNotEmpty(sourcePath)) {
                    bitmap = BitmapFactory.decodeFile(sourcePath);
                }
            }
        }
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecyclerView.setFocusable(false);

        // Re-reads both flags from mVideoEntity only after a change broadcast, then clears the
        // flag so the next resume skips the work until another broadcast arrives.
        if (isNotify == 1 && CheckUtils.isNotNull(mVideoEntity)) {
            boolean up = mVideoEntity.getUpFlag() == 1 ? true : false;
            ((TextView) findView(R.id.like_video_detail_up)).setSelected(up);
            boolean save = mVideoEntity.getSaveFlag() == 1 ? true : false;
            ((TextView) findView(R.id.like_video_detail_save)).setSelected(save);
        }
        isNotify = 0;

    }

    @Override
    public void onDestroy() {
        // Detaches the presenter, unregisters the receiver from initViews, and releases every
        // player through VideoPlayerManager before the fragment goes away.
        mPresenter.detachView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRecevier);
        VideoPlayerManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Only records that a change happened; the views are updated later, in onResume.
     */
    private class VideoChangedBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!CheckUtils.isNull(intent) &&
                "ACTION_VIDEO_CHANGED".equals(intent.getAction())) {
                isNotify = 1;
            }
        }
    }
}
