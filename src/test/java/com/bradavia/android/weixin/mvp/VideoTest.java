package com.bradavia.android.weixin.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.ApiStub;
import com.bradavia.android.weixin.cache.ChannelCache2;
import com.bradavia.android.weixin.cache.VideoCacheManager;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MediaDomain;
import com.bradavia.android.weixin.mvp.channel.ChannelDomain;
import com.bradavia.android.weixin.mvp.channel.ChannelListPersenterImpl;
import com.bradavia.android.weixin.mvp.channel.ChannelListView;
import com.bradavia.android.weixin.mvp.mediaaccount.MediaDetailPI;
import com.bradavia.android.weixin.mvp.mediaaccount.MediaDetailView;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.p.VideoFullPersenterImpl;
import com.bradavia.android.weixin.mvp.videolist.p.VideoListPersenterImpl;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFullView;
import com.bradavia.android.weixin.mvp.videolist.v.VideoListView;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频：频道、视频列表、媒体号、播放地址（presenter → model → 桩服务器），以及赞与收藏的本地存储
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** 记下 presenter 交给界面的结果 */
    static class Recorder implements ChannelListView, VideoListView, MediaDetailView, VideoFullView {
        boolean answered;
        Exception error;
        List<ChannelDomain> channels;
        List<VideoDomain> videos;
        RespondEntity entity;
        MediaDomain media;
        VideoDomain video;

        public void showLoadFaild(Exception e) {
            answered = true;
            error = e;
        }

        public void receiveChannelList(List<ChannelDomain> mlist) {
            answered = true;
            channels = mlist;
        }

        public void receiveVideoList(List<VideoDomain> mlist, RespondEntity entity) {
            answered = true;
            videos = mlist;
            this.entity = entity;
        }

        public void showEmpty() {
            answered = true;
        }

        public void receiveMediaDetail(MediaDomain mediaDomain) {
            answered = true;
            media = mediaDomain;
        }

        public void receiveVideoList(VideoDomain data, JCVideoPlayerStandard player) {
            answered = true;
            video = data;
        }
    }

    @Before
    public void setUp() {
        TandyApplication.setContext(RuntimeEnvironment.getApplication());
        ApiStub.start();
    }

    private static void await(Recorder recorder) {
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer from the stub server", recorder.answered);
    }

    private static List<String> titles(List<VideoDomain> videos) {
        List<String> titles = new ArrayList<String>();
        for (VideoDomain video : videos) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    /** V1: the video channels reach the tab and are kept; a failed request reports the failure */
    @Test
    public void channelsLoadAndFailureIsReported() {
        Recorder recorder = new Recorder();
        new ChannelListPersenterImpl(recorder).getChannels();
        await(recorder);
        assertEquals(2, recorder.channels.size());
        assertEquals("搞笑", recorder.channels.get(1).getName());
        assertEquals(2, ChannelCache2.getInstance().getChannelList().size());

        ProjectConstants.Url.setAPI_HOST("http://127.0.0.1:1/api");
        try {
            Recorder failed = new Recorder();
            new ChannelListPersenterImpl(failed).getChannels();
            await(failed);
            assertNull(failed.channels);
            assertNotNull(failed.error);
        } finally {
            ApiStub.start();
        }
    }

    /** V1, V4: a channel's and a media account's videos; an account with none gives an empty page */
    @Test
    public void videoListsByChannelAndByMedia() {
        Recorder channel = new Recorder();
        new VideoListPersenterImpl(channel).getVideoList(0, "2", "1", 0);
        await(channel);
        assertEquals("[办公室的一天, 猫咪和镜子]", titles(channel.videos).toString());

        Recorder media = new Recorder();
        new VideoListPersenterImpl(media).getVideoList(0, "1", "2", 0);
        await(media);
        assertEquals(2, media.entity.getTotal());
        assertTrue(titles(media.videos).contains("航拍长江三峡"));

        Recorder empty = new Recorder();
        new VideoListPersenterImpl(empty).getVideoList(0, "99", "2", 0);
        await(empty);
        assertNull(empty.error);
        assertNull(empty.videos);
        assertEquals(0, empty.entity.getTotal());
    }

    /** V4: the media account header; an unknown account is a failure */
    @Test
    public void mediaDetail() {
        Recorder recorder = new Recorder();
        new MediaDetailPI(recorder).getMediaDetail("2");
        await(recorder);
        assertEquals("数码君", recorder.media.getName());

        Recorder unknown = new Recorder();
        new MediaDetailPI(unknown).getMediaDetail("99");
        await(unknown);
        assertNull(unknown.media);
    }

    /** V2: the play address of a video fetched by its sid */
    @Test
    public void videoUrlBySid() {
        Recorder recorder = new Recorder();
        new VideoFullPersenterImpl(recorder).getVideoUrl("s3", "3", null);
        await(recorder);
        assertTrue(recorder.video.getSourceurl().endsWith("/video/3.mp4"));
    }

    /** V3: like and save are stored, merged into a fresh copy, listed, and announced */
    @Test
    public void likeAndSaveAreStoredAndAnnounced() {
        final int[] changes = {0};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes[0]++;
            }
        }, new IntentFilter("ACTION_VIDEO_CHANGED"));
        VideoCacheManager cache = VideoCacheManager.getInstance();
        VideoDomain video = new VideoDomain();
        video.setId("7");
        video.setTitle("保存的视频");
        video.setUpFlag(1);
        video.setSaveFlag(1);
        video.setSavetime(5);
        cache.updateVideo(video);

        VideoDomain fresh = new VideoDomain();
        fresh.setId("7");
        fresh = cache.obtainVideo(fresh);
        assertEquals(1, fresh.getUpFlag());
        assertEquals(1, fresh.getSaveFlag());
        assertEquals("[保存的视频]", titles(cache.getVideoList()).toString());

        List<VideoDomain> delete = new ArrayList<VideoDomain>();
        delete.add(fresh);
        cache.deleteVideos(delete);
        assertTrue(cache.getVideoList().isEmpty());
        assertEquals(1, cache.obtainVideo(fresh).getUpFlag());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes[0]);
    }
}
