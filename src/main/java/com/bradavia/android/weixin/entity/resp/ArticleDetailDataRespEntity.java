/*
 * Gson-mapped article detail that is also Parcelable, so it can be passed through Intents or
 * Bundles. It carries the article's text fields, nested lists (gallery, referenced gallery,
 * related items), the author object, counters and an optional vote. Setters exist only for the
 * comment flag, the three counters and the vote, which callers change after loading. writeToParcel
 * and CREATOR.createFromParcel must handle the same fields in the same order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 文章详情
 */
public class ArticleDetailDataRespEntity implements Parcelable {

    @SerializedName("id")
    int id;

    @SerializedName("iscomment")
    int iscomment;

    @SerializedName("articleshowtype")
    int articleshowtype;

    @SerializedName("title")
    String title = "";

    @SerializedName("shareurl")
    String shareurl = "";

    @SerializedName("targeturl")
    String targeturl = "";

    @SerializedName("sourceurl")
    String sourceurl = "";

    @SerializedName("content")
    String content = "";

    @SerializedName("galleryinfo")
    List<Galleryinfo> galleryinfo;

    @SerializedName("refgallery")
    List<RefGallery> refgallery;

    @SerializedName("wxuserinfo")
    MicrnoItemResEntity wxuserinfo;

    @SerializedName("commentcount")
    int commentcount;

    @SerializedName("supportcount")
    int supportcount;

    @SerializedName("hitcount")
    int hitcount;

    @SerializedName("avatarurl")
    String avatarurl = "";

    @SerializedName("nickname")
    String nickname = "";

    @SerializedName("createdate")
    String createdate = "";

    @SerializedName("articlemark")
    String articlemark = "";

    @SerializedName("flag")
    String flag = "";

    @SerializedName("largepic")
    String largepic = "";

    @SerializedName("picList")
    String picList = "";

    @SerializedName("smallpic")
    String smallpic = "";

    @SerializedName("contentmark")
    String contentmark = "";

    @SerializedName("author")
    String author = "";

    @SerializedName("tag")
    String tag = "";

    @SerializedName("voteinfo")
    TopVoteItemRespEntity voteinfo;

    @SerializedName("relatedlist")
    List<ArticleItemContaierRespEntity> relatedlist;

    public int getId() {
        return id;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public int getArticleshowtype() {
        return articleshowtype;
    }

    public String getTitle() {
        return title;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public String getContent() {
        return content;
    }

    public List<Galleryinfo> getGalleryinfo() {
        return galleryinfo;
    }

    public List<RefGallery> getRefgallery() {
        return refgallery;
    }

    public MicrnoItemResEntity getWxuserinfo() {
        return wxuserinfo;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getSupportcount() {
        return supportcount;
    }

    public void setSupportcount(int supportcount) {
        this.supportcount = supportcount;
    }

    public int getHitcount() {
        return hitcount;
    }

    public void setHitcount(int hitcount) {
        this.hitcount = hitcount;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getArticlemark() {
        return articlemark;
    }

    public String getFlag() {
        return flag;
    }

    public String getLargepic() {
        return largepic;
    }

    public String getPicList() {
        return picList;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public String getContentmark() {
        return contentmark;
    }

    public String getAuthor() {
        return author;
    }

    public String getTag() {
        return tag;
    }

    public TopVoteItemRespEntity getVoteinfo() {
        return voteinfo;
    }

    public void setVoteinfo(TopVoteItemRespEntity voteinfo) {
        this.voteinfo = voteinfo;
    }

    public List<ArticleItemContaierRespEntity> getRelatedlist() {
        return relatedlist;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: each write must match the read at the same position
        // in createFromParcel, and adding, removing or reordering a field in only one of the two
        // shifts every later value.
        dest.writeInt(id);
        dest.writeInt(iscomment);
        dest.writeInt(articleshowtype);
        // writeString accepts null, and readString gives it back as null, so a string that Gson
        // set to null survives the round trip.
        dest.writeString(title);
        dest.writeString(shareurl);
        dest.writeString(targeturl);
        dest.writeString(sourceurl);
        dest.writeString(content);
        // writeList writes each element with writeValue, so Galleryinfo, RefGallery and
        // ArticleItemContaierRespEntity must be types Parcel can write (for example Parcelable or
        // Serializable), or writing throws at runtime. A null list is written as a null marker.
        dest.writeList(galleryinfo);
        dest.writeList(refgallery);
        // writeValue records the value's type with it, so the matching readValue needs a class
        // loader that can find MicrnoItemResEntity and TopVoteItemRespEntity.
        dest.writeValue(wxuserinfo);
        dest.writeInt(commentcount);
        dest.writeInt(supportcount);
        dest.writeInt(hitcount);
        dest.writeString(avatarurl);
        dest.writeString(nickname);
        dest.writeString(createdate);
        dest.writeString(articlemark);
        dest.writeString(flag);
        dest.writeString(largepic);
        dest.writeString(picList);
        dest.writeString(smallpic);
        dest.writeString(contentmark);
        dest.writeString(author);
        dest.writeString(tag);
        dest.writeValue(voteinfo);
        dest.writeList(relatedlist);
    }

    /**
     * Parcelable requires the public static CREATOR field; the system finds it by name to rebuild
     * entities.
     */
    public static final Creator<ArticleDetailDataRespEntity> CREATOR = new Creator<ArticleDetailDataRespEntity>() {

        @Override
        public ArticleDetailDataRespEntity createFromParcel(Parcel in) {
            // Starts from the no-arg instance, and every field initializer is then overwritten by
            // the read below.
            ArticleDetailDataRespEntity entity = new ArticleDetailDataRespEntity();
            entity.id = in.readInt();
            entity.iscomment = in.readInt();
            entity.articleshowtype = in.readInt();
            entity.title = in.readString();
            entity.shareurl = in.readString();
            entity.targeturl = in.readString();
            entity.sourceurl = in.readString();
            entity.content = in.readString();
            // readArrayList returns an ArrayList, or null if a null list was written; the cast is
            // unchecked, so a mismatched element type only shows up when an element is used.
            entity.galleryinfo = (List<Galleryinfo>) in.readArrayList(ArticleDetailDataRespEntity.class.getClassLoader());
            entity.refgallery = (List<RefGallery>) in.readArrayList(ArticleDetailDataRespEntity.class.getClassLoader());
            // Uses this class's loader so nested app classes can be instantiated; a missing or
            // mismatched type fails here or at the cast.
            entity.wxuserinfo = (MicrnoItemResEntity) in.readValue(ArticleDetailDataRespEntity.class.getClassLoader());
            entity.commentcount = in.readInt();
            entity.supportcount = in.readInt();
            entity.hitcount = in.readInt();
            entity.avatarurl = in.readString();
            entity.nickname = in.readString();
            entity.createdate = in.readString();
            entity.articlemark = in.readString();
            entity.flag = in.readString();
            entity.largepic = in.readString();
            entity.picList = in.readString();
            entity.smallpic = in.readString();
            entity.contentmark = in.readString();
            entity.author = in.readString();
            entity.tag = in.readString();
            entity.voteinfo = (TopVoteItemRespEntity) in.readValue(ArticleDetailDataRespEntity.class.getClassLoader());
            entity.relatedlist = (List<ArticleItemContaierRespEntity>) in.readArrayList(ArticleDetailDataRespEntity.class.getClassLoader());
            return entity;
        }

        @Override
        public ArticleDetailDataRespEntity[] newArray(int size) {
            // Used by Parcel for typed arrays; the array slots start out null.
            return new ArticleDetailDataRespEntity[size];
        }
    };
}
