/*
 * Models one vote item that can sit in an article list. Gson fills it from JSON, including its
 * options as a list of VoteItemEntity, and it travels between Android components as a Parcelable.
 * writeToParcel lays out 14 values in a fixed order, and CREATOR reads them back in that order
 * into a new instance built by the nested Builder. As an ArticleListItemImpl it reports type as
 * its item type, id as its filter ID and -1 as its article ID.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopVoteItemRespEntity implements Parcelable,ArticleListItemImpl{
    @SerializedName("id")
    int id;
    @SerializedName("title")
    String title = "";
    @SerializedName("memo")
    String memo = "";
    @SerializedName("ismulti")
    int ismulti;
    @SerializedName("votecount")
    int votecount;
    @SerializedName("hasvote")
    int hasvote;
    @SerializedName("type")
    int type;
    @SerializedName("more")
    int more;
    @SerializedName("optionrows")
    int optionrows;
    /**
     * voteresult, detailurl and options have no initializer, so they stay null on an instance made
     * with the no-arg constructor until they are set.
     */
    @SerializedName("voteresult")
    String voteresult;
    @SerializedName("detailurl")
    String detailurl;
    @SerializedName("options")
    List<VoteItemEntity> options;
    @SerializedName("resultcode")
    int resultcode;
    /**
     * This field is a boolean, but writeToParcel stores it as an int with an inverted mapping.
     */
    @SerializedName("isshowvotecount")
    boolean isshowvotecount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return memo;
    }

    public int getIsmulti() {
        return ismulti;
    }

    public int getVotecount() {
        return votecount;
    }

    public int getHasvote() {
        return hasvote;
    }

    public int getType() {
        return type;
    }

    public int getMore() {
        return more;
    }

    public int getOptionrows() {
        return optionrows;
    }

    public String getVoteresult() {
        return voteresult;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public List<VoteItemEntity> getOptions() {
        return options;
    }

    public int getResultcode() {
        return resultcode;
    }

    public boolean isShowvotecount() {
        return isshowvotecount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setIsmulti(int ismulti) {
        this.ismulti = ismulti;
    }

    public void setVotecount(int votecount) {
        this.votecount = votecount;
    }

    public void setHasvote(int hasvote) {
        this.hasvote = hasvote;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public void setOptionrows(int optionrows) {
        this.optionrows = optionrows;
    }

    public void setVoteresult(String voteresult) {
        this.voteresult = voteresult;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setOptions(List<VoteItemEntity> options) {
        this.options = options;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public void setShowvotecount(boolean isshowvotecount) {
        this.isshowvotecount = isshowvotecount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(memo);
        dest.writeInt(ismulti);
        dest.writeInt(votecount);
        dest.writeInt(hasvote);
        dest.writeInt(type);
        dest.writeInt(more);
        dest.writeInt(optionrows);
        dest.writeString(voteresult);
        dest.writeString(detailurl);
        // The option list sits between the string and int values. createFromParcel must call
        // readList at the same position and pass the VoteItemEntity class loader so the elements
        // can be resolved.
        dest.writeList(options);
        dest.writeInt(resultcode);
        // true is written as 0 and false as 1, and createFromParcel maps 0 back to true, so the
        // value survives a round trip: true becomes 0, which reads back as true. Both sides must
        // change together or the flag will flip.
        dest.writeInt(isshowvotecount ? 0 : 1);
    }

    public static final Creator<TopVoteItemRespEntity> CREATOR = new Creator<TopVoteItemRespEntity>() {
        public TopVoteItemRespEntity[] newArray(int size) {
            return new TopVoteItemRespEntity[size];
        }

        public TopVoteItemRespEntity createFromParcel(Parcel in) {
            // Each read matches the writeToParcel position and type. The local names votetitle and
            // votememo do not matter, only the order does.
            int id = in.readInt();
            String votetitle = in.readString();
            String votememo = in.readString();
            int ismulti = in.readInt();
            int votecount = in.readInt();
            int hasvote = in.readInt();
            int type = in.readInt();
            int more = in.readInt();
            int optionrows = in.readInt();
            String voteresult = in.readString();
            String detailurl = in.readString();
            // A fresh list is made per read, because readList adds into the list it is given.
            List<VoteItemEntity> options = new ArrayList<VoteItemEntity>();
            in.readList(options, VoteItemEntity.class.getClassLoader());
            int resultcode = in.readInt();
            // Any stored value other than 0 reads as false, so only 0 means the vote count is
            // shown.
            boolean isShowvotecount = in.readInt() == 0 ? true : false;

            return new Builder().setId(id).setTitle(votetitle).setMemo(votememo).setIsmulti(ismulti).setVotecount(votecount).setHasvote(hasvote).setType(type).
                    setMore(more).setOptionrows(optionrows).setVoteresult(voteresult).setDetailurl(detailurl).setOptions(options).
                    setResultcode(resultcode).setShowvotecount(isShowvotecount).getTopVoteItemRespEntity();
        }
    };

    /**
     * Each Builder wraps one entity created in its constructor, and its setters write into that
     * entity's fields and return the Builder. getTopVoteItemRespEntity returns that same object,
     * not a copy, so later setter calls still change it.
     */
    public static class Builder{
        private  TopVoteItemRespEntity topVoteItemRespEntity;
        public Builder(){
            topVoteItemRespEntity =new TopVoteItemRespEntity();
        }
        public Builder setId(int id){
            topVoteItemRespEntity.id = id;
            return this;
        }
        public Builder setTitle(String title){
            topVoteItemRespEntity.title = title;
            return this;
        }
        public Builder setMemo(String memo){
            topVoteItemRespEntity.memo = memo;
            return this;
        }
        public Builder setIsmulti(int ismulti){
            topVoteItemRespEntity.ismulti = ismulti;
            return this;
        }
        public Builder setVotecount(int votecount){
            topVoteItemRespEntity.votecount = votecount;
            return this;
        }
        public Builder setHasvote(int hasvote){
            topVoteItemRespEntity.hasvote = hasvote;
            return this;
        }
        public Builder setType(int type){
            topVoteItemRespEntity.type = type;
            return this;
        }
        public Builder setMore(int more){
            topVoteItemRespEntity.more = more;
            return this;
        }
        public Builder setOptionrows(int optionrows){
            topVoteItemRespEntity.optionrows = optionrows;
            return this;
        }
        public Builder setVoteresult(String voteresult){
            topVoteItemRespEntity.voteresult = voteresult;
            return this;
        }
        public Builder setDetailurl(String detailurl){
            topVoteItemRespEntity.detailurl = detailurl;
            return this;
        }
        public Builder setOptions(List<VoteItemEntity> options){
            topVoteItemRespEntity.options = options;
            return this;
        }
        public Builder setResultcode(int resultcode){
            topVoteItemRespEntity.resultcode = resultcode;
            return this;
        }
        public Builder setShowvotecount(boolean isShowvotecount){
            topVoteItemRespEntity.isshowvotecount = isShowvotecount;
            return this;
        }
        public TopVoteItemRespEntity getTopVoteItemRespEntity(){
            return topVoteItemRespEntity;
        }
    }

    /**
     * Reports the int Gson read from the type key as the list item type.
     */
    @Override
    public int getItemType() {
        return getType();
    }

    /**
     * The vote id serves as the filter ID.
     */
    @Override
    public int getFilterID() {
        return getId();
    }
    /***
     * 文章ID列
     * 投票没有文章ID列 所以只能返回默认值
     */
    @Override
    public int getArticleID() {
        // Every vote item returns the same -1, so the article ID cannot tell two vote items apart;
        // getFilterID gives the vote id instead.
        return -1;
    }
}
