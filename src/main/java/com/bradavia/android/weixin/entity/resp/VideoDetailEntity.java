/*
 * Gson-bound video detail holding basic metadata with a string id and int counts and duration. It
 * also has a nested MediaInfo for the owning media account and a list of RelatedlistBean entries
 * for related videos. The nested classes are static, so Gson builds them without an outer
 * instance, and their string fields default to "" like the outer ones. Nothing here is Parcelable
 * or settable.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 视频详情
 */
public class VideoDetailEntity {

    @SerializedName("id")
    String id = "";

    @SerializedName("title")
    String title = "";

    @SerializedName("playcount")
    int playcount;

    @SerializedName("author")
    String author = "";

    @SerializedName("publishdate")
    String publishdate = "";

    @SerializedName("largepic")
    String largepic = "";

    @SerializedName("duration")
    int duration;

    @SerializedName("shareurl")
    String shareurl = "";

    @SerializedName("sid")
    String sid = "";

    /**
     * The key is camel-case mediaInfo; with no default, the field is null if the key is missing.
     */
    @SerializedName("mediaInfo")
    VideoDetailEntity.MediaInfo mediaInfo;

    /**
     * relatedlist is null, not empty, when the key is absent, so check it before iterating.
     */
    @SerializedName("relatedlist")
    List<VideoDetailEntity.RelatedlistBean> relatedlist;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPlaycount() {
        return playcount;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getLargepic() {
        return largepic;
    }

    public int getDuration() {
        return duration;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSid() {
        return sid;
    }

    public VideoDetailEntity.MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public List<VideoDetailEntity.RelatedlistBean> getRelatedlist() {
        return relatedlist;
    }

    /**
     * 视频所属媒体号
     */
    public static class MediaInfo {

        @SerializedName("avatar")
        String avatar = "";

        @SerializedName("maid")
        String maid = "";

        public String getAvatar() {
            return avatar;
        }

        public String getMaid() {
            return maid;
        }
    }

    /**
     * 相关视频
     */
    public static class RelatedlistBean {

        /**
         * Related entries use string ids, matching the outer id type.
         */
        @SerializedName("id")
        String id = "";

        @SerializedName("title")
        String title = "";

        /**
         * playcount and duration are ints here as in the outer class, and a missing key leaves
         * them at 0.
         */
        @SerializedName("playcount")
        int playcount;

        @SerializedName("duration")
        int duration;

        @SerializedName("largepic")
        String largepic = "";

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPlaycount() {
            return playcount;
        }

        public int getDuration() {
            return duration;
        }

        public String getLargepic() {
            return largepic;
        }
    }
}
