/*
 * Holds one video's data, filled from server JSON by Gson, plus local flags, and can be passed
 * between Android components as a Parcelable. Annotated fields take their values from the matching
 * JSON keys. upflag, isread, isdare, saveflag and savetime start at 0. writeToParcel and the
 * Parcel constructor move all 22 fields in one fixed order, and CREATOR uses that constructor to
 * rebuild instances. As an ArticleListItemImpl it reports a constant item type, an article ID of 0
 * and a filter ID derived from id.
 */
package com.bradavia.android.weixin.mvp.videolist.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.google.gson.annotations.SerializedName;
import com.tandy.android.fw2.utils.CheckUtils;

public class VideoDomain implements Parcelable, ArticleListItemImpl {

    /**
     * Stored as a string, but getFilterID converts it with Integer.parseInt, so a non-empty value
     * that is not a decimal int makes that call throw NumberFormatException.
     */
    @SerializedName("id")
    String id;
    /**
     * 标题
     */
    @SerializedName("title")
    String title;
    /**
     * 视频作者
     */
    @SerializedName("author")
    String author;
    /**
     * 播放次数
     */
    @SerializedName("playcount")
    int playcount;
    /**
     * 收藏次数
     */
    @SerializedName("favoritecount")
    int favoritecount;
    /**
     * 点赞次数
     */
    @SerializedName("supportcount")
    int supportcount;
    /**
     * 发布时间
     */
    @SerializedName("publishdate")
    String publishdate;
    /**
     * 视频时长
     */
    @SerializedName("duration")
    int duration;
    /**
     * 上传者头像地址
     */
    @SerializedName("avatarurl")
    String avatarurl;
    /**
     * 是否支持
     */
    int upflag = 0;
    /**
     * 是否已读
     */
    int isread = 0;
    /**
     * 是否收藏
     */
    int isdare = 0;
    /**
     * 是否下载
     */
    int saveflag = 0;
    /**
     * 稍后阅读时间
     */
    @SerializedName("savetime")
    long savetime = 0;
    /**
     * 视频大小
     */
    @SerializedName("size")
    String size;
    /**
     * 真实视频的播放地址
     */
    @SerializedName("sourceurl")
    String sourceurl;
    /**
     * 视频小图
     */
    @SerializedName("smallpic")
    String smallpic;
    /**
     * 视频大图
     */
    @SerializedName("largepic")
    String largepic;
    /**
     * 视频图片列表
     */
    @SerializedName("piclist")
    String piclist;
    /**
     * 文章sid
     */
    @SerializedName("sid")
    String sid;
    /**
     * 媒体id
     */
    @SerializedName("maid")
    String maid;

    /**
     * 分享地址
     */
    @SerializedName("shareurl")
    String shareurl;

    public long getSavetime() {
        return savetime;
    }

    public void setSavetime(long savetime) {
        this.savetime = savetime;
    }

    public int getSaveFlag() {
        return saveflag;
    }

    public void setSaveFlag(int saveflag) {
        this.saveflag = saveflag;
    }

    public int getUpFlag() {
        return upflag;
    }

    public void setUpFlag(int upflag) {
        this.upflag = upflag;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }


    /**
     * No-argument constructor; Gson uses it when present, leaving the declared defaults (0 for the
     * flags and savetime) in place for keys the JSON lacks.
     */
    public VideoDomain() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public int getFavoritecount() {
        return favoritecount;
    }

    public void setFavoritecount(int favoritecount) {
        this.favoritecount = favoritecount;
    }

    public int getSupportcount() {
        return supportcount;
    }

    public void setSupportcount(int supportcount) {
        this.supportcount = supportcount;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    @Override
    public int getItemType() {
        // Every instance returns the same item type, whatever its field values.
        return 7;
    }

    /**
     * 获取标识
     *
     * @return 数据标识
     */
    @Override
    public int getFilterID() {
        // Example: id "42" gives 42. When CheckUtils.isNotEmpty rejects id, the result is -1.
        // "abc", or a number outside int range, throws NumberFormatException.
        return CheckUtils.isNotEmpty(id) ? Integer.parseInt(id) : -1;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public String getLargepic() {
        return largepic;
    }

    public void setLargepic(String largepic) {
        this.largepic = largepic;
    }

    public String getPiclist() {
        return piclist;
    }

    public void setPiclist(String piclist) {
        this.piclist = piclist;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getIsdare() {
        return isdare;
    }

    public void setIsdare(int isdare) {
        this.isdare = isdare;
    }

    public String getMaid() {
        return maid;
    }

    public void setMaid(String maid) {
        this.maid = maid;
    }

    @Override
    public int getArticleID() {
        // Every video reports article ID 0, whatever its id or sid.
        return 0;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read and mixes up values. A null
     * string written with writeString comes back as null from readString, so unset strings survive
     * the round trip.
     */
    protected VideoDomain(Parcel in) {
        id = in.readString();
        title = in.readString();
        author = in.readString();
        playcount = in.readInt();
        favoritecount = in.readInt();
        supportcount = in.readInt();
        publishdate = in.readString();
        duration = in.readInt();
        avatarurl = in.readString();
        upflag = in.readInt();
        isread = in.readInt();
        isdare = in.readInt();
        saveflag = in.readInt();
        // savetime is the only long field, so readLong here must stay at the same position as
        // writeLong in writeToParcel.
        savetime = in.readLong();
        size = in.readString();
        sourceurl = in.readString();
        smallpic = in.readString();
        largepic = in.readString();
        piclist = in.readString();
        sid = in.readString();
        maid = in.readString();
        shareurl = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirror of the Parcel constructor, field for field. The flags argument is not consulted,
        // so every write context produces the same layout.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeInt(playcount);
        dest.writeInt(favoritecount);
        dest.writeInt(supportcount);
        dest.writeString(publishdate);
        dest.writeInt(duration);
        dest.writeString(avatarurl);
        dest.writeInt(upflag);
        dest.writeInt(isread);
        dest.writeInt(isdare);
        dest.writeInt(saveflag);
        dest.writeLong(savetime);
        dest.writeString(size);
        dest.writeString(sourceurl);
        dest.writeString(smallpic);
        dest.writeString(largepic);
        dest.writeString(piclist);
        dest.writeString(sid);
        dest.writeString(maid);
        dest.writeString(shareurl);
    }

    /**
     * Android looks up this static field by name to unparcel VideoDomain objects, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<VideoDomain> CREATOR = new Creator<VideoDomain>() {
        @Override
        public VideoDomain createFromParcel(Parcel in) {
            return new VideoDomain(in);
        }

        @Override
        public VideoDomain[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new VideoDomain[size];
        }
    };
}
