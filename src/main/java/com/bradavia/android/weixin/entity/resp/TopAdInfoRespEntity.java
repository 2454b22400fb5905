/*
 * Describes one top advertisement that Gson reads from JSON: a title, ids and type codes, picture
 * addresses, the action button's text, type and link, a target, a package name, a source and two
 * adkunion strings. It travels between Android components as a Parcelable. writeToParcel lays out
 * 17 values, 4 ints and 13 strings, and CREATOR reads them back in the same order into a new
 * instance assembled by the nested Builder. Several Java field names differ from their JSON keys,
 * so the SerializedName annotations, not the field names, decide which key fills each field.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TopAdInfoRespEntity implements Parcelable{
    @SerializedName("title")
    String title="";
    @SerializedName("adid")
    int adid;
    @SerializedName("adkuniontype")
    int adkuniontype;
    @SerializedName("admark")
    String admark="";
    @SerializedName("maxpic")
    String maxpic="";
    @SerializedName("minpic")
    String minpic="";
    @SerializedName("piclist")
    String piclist="";
    /**
     * Gson fills this field from the JSON key actiondesc despite its field name, and
     * getObjectcount and setObjectcount read and write the same value. Unlike most strings here it
     * has no initializer, so it is null until set.
     */
    @SerializedName("actiondesc")
    String objectcount;
    //显示的按钮名字
    @SerializedName("actionname")
    String btnname="";
    /**
     * targettype is read from its own key, separately from btype, which Gson fills from the key
     * actiontype. Both are plain ints that default to 0.
     */
    @SerializedName("targettype")
    int targettype;
    //按钮类型
    @SerializedName("actiontype")
    int btype;
    /**
     * targeturl comes from the key targeturl, while the button link in downurl comes from
     * actionurl. The two are stored and parcelled as separate strings.
     */
    @SerializedName("targeturl")
    String targeturl="";
    //按钮点击链接
    @SerializedName("actionurl")
    String downurl="";
    @SerializedName("pkgname")
    String pkgname="";
    //来源
    @SerializedName("source")
    String source;

    /**
     * source, adkunionappkey and adkunionplaceid have no initializer, so on an instance made with
     * the no-arg constructor their getters return null rather than an empty string.
     */
    @SerializedName("adkunionappkey")
    String adkunionappkey;
    @SerializedName("adkunionplaceid")
    String adkunionplaceid;

    public String getTitle() {
        return title;
    }

    public int getAdid() {
        return adid;
    }

    public int getAdkuniontype() {
        return adkuniontype;
    }

    public String getAdmark() {
        return admark;
    }

    public String getMaxpic() {
        return maxpic;
    }

    public String getMinpic() {
        return minpic;
    }

    public String getPiclist() {
        return piclist;
    }

    /**
     * Returns the text Gson read from the actiondesc key.
     */
    public String getObjectcount() {
        return objectcount;
    }

    public String getBtnname() {
        return btnname;
    }

    public int getTargettype() {
        return targettype;
    }

    /**
     * Returns the int Gson read from the actiontype key.
     */
    public int getBtype() {
        return btype;
    }

    public String getTargeturl() {
        return targeturl;
    }

    /**
     * Returns the link Gson read from the actionurl key.
     */
    public String getDownurl() {
        return downurl;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getSource() {
        return source;
    }

    public String getAdkunionappkey() {
        return adkunionappkey;
    }

    public String getAdkunionplaceid() {
        return adkunionplaceid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public void setAdkuniontype(int adkuniontype) {
        this.adkuniontype = adkuniontype;
    }

    public void setAdmark(String admark) {
        this.admark = admark;
    }

    public void setMaxpic(String maxpic) {
        this.maxpic = maxpic;
    }

    public void setMinpic(String minpic) {
        this.minpic = minpic;
    }

    public void setPiclist(String piclist) {
        this.piclist = piclist;
    }

    public void setObjectcount(String objectcount) {
        this.objectcount = objectcount;
    }

    public void setBtnname(String btnname) {
        this.btnname = btnname;
    }

    public void setTargettype(int targettype) {
        this.targettype = targettype;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAdkunionappkey(String adkunionappkey) {
        this.adkunionappkey = adkunionappkey;
    }

    public void setAdkunionplaceid(String adkunionplaceid) {
        this.adkunionplaceid = adkunionplaceid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with createFromParcel, and the int and string slots
        // must line up one for one. For example, if writeInt(adid) moved after admark while the
        // reader stayed unchanged, adid and every value after it would be read from the wrong
        // slot.
        dest.writeString(title);
        dest.writeInt(adid);
        dest.writeInt(adkuniontype);
        dest.writeString(admark);
        dest.writeString(maxpic);
        dest.writeString(minpic);
        dest.writeString(piclist);
        dest.writeString(objectcount);
        dest.writeString(btnname);
        dest.writeInt(targettype);
        dest.writeInt(btype);
        dest.writeString(targeturl);
        dest.writeString(downurl);
        dest.writeString(pkgname);
        dest.writeString(source);
        dest.writeString(adkunionappkey);
        dest.writeString(adkunionplaceid);
    }
    public static final Creator<TopAdInfoRespEntity> CREATOR = new Creator<TopAdInfoRespEntity>() {
        public TopAdInfoRespEntity[] newArray(int size) {
            return new TopAdInfoRespEntity[size];
        }

        public TopAdInfoRespEntity createFromParcel(Parcel in) {
            // The locals are read in exactly the writeToParcel order. Their camel-case names are
            // only local copies and have no effect on the layout.
            String title = in.readString();
            int adid = in.readInt();
            int adkUnionType = in.readInt();
            String admark = in.readString();
            String maxpic = in.readString();
            String minpic = in.readString();
            String piclist = in.readString();
            String objectCount = in.readString();
            String btnName = in.readString();
            int targettype = in.readInt();
            int btype = in.readInt();
            String targeturl = in.readString();
            String downurl = in.readString();
            String pkgname = in.readString();
            String source = in.readString();
            String adkUnionAppKey = in.readString();
            String adkUnionPlaceid = in.readString();
            // The chained setters all write into one Builder-owned instance, which
            // getTopAdInfoRespEntity then returns.
            return new Builder().setTitle(title).setAdid(adid).setAdkuniontype(adkUnionType).setAdmark(admark).setMaxpic(maxpic).setMinpic(minpic).setPiclist(piclist).setObjectcount(objectCount).setBtnname(btnName)
                    .setTargettype(targettype).setBtype(btype).setTargeturl(targeturl).setDownurl(downurl).setPkgname(pkgname).setSource(source).setAdkunionappkey(adkUnionAppKey).setAdkunionplaceid(adkUnionPlaceid).getTopAdInfoRespEntity();
        }
    };
    /**
     * Each Builder creates one entity up front, and every setter writes straight into it and
     * returns the Builder for chaining. getTopAdInfoRespEntity returns that same object, not a
     * copy, so a setter called afterwards also changes the entity already handed out. Fields no
     * setter touches keep their initial values: "" for most strings, null for objectcount, source
     * and the two adkunion strings, and 0 for the ints.
     */
    public static class Builder{
        private TopAdInfoRespEntity topAdInfoRespEntity;
        public Builder(){
            topAdInfoRespEntity = new TopAdInfoRespEntity();
        }
        public Builder setTitle(String title){
            topAdInfoRespEntity.title = title;
            return this;
        }
        public Builder setAdid(int adid){
            topAdInfoRespEntity.adid = adid;
            return this;
        }
        public Builder setAdkuniontype(int adkuniontype){
            topAdInfoRespEntity.adkuniontype = adkuniontype;
            return this;
        }
        public Builder setAdmark(String admark){
            topAdInfoRespEntity.admark = admark;
            return this;
        }
        public Builder setMaxpic(String maxpic){
            topAdInfoRespEntity.maxpic = maxpic;
            return this;
        }
        public Builder setMinpic(String minpic){
            topAdInfoRespEntity.minpic = minpic;
            return this;
        }
        public Builder setPiclist(String piclist){
            topAdInfoRespEntity.piclist = piclist;
            return this;
        }
        public Builder setObjectcount(String objectcount){
            topAdInfoRespEntity.objectcount = objectcount;
            return this;
        }
        public Builder setBtnname(String btnname){
            topAdInfoRespEntity.btnname = btnname;
            return this;
        }
        public Builder setTargettype(int targettype){
            topAdInfoRespEntity.targettype = targettype;
            return this;
        }
        public Builder setBtype(int btype){
            topAdInfoRespEntity.btype = btype;
            return this;
        }
        public Builder setTargeturl(String targeturl){
            topAdInfoRespEntity.targeturl = targeturl;
            return this;
        }
        public Builder setDownurl(String downurl){
            topAdInfoRespEntity.downurl = downurl;
            return this;
        }
        public Builder setPkgname(String pkgname){
            topAdInfoRespEntity.pkgname = pkgname;
            return this;
        }
        public Builder setSource(String source){
            topAdInfoRespEntity.source = source;
            return this;
        }
        public Builder setAdkunionappkey(String adkUnionAppKey){
            topAdInfoRespEntity.adkunionappkey = adkUnionAppKey;
            return this;
        }
        public Builder setAdkunionplaceid(String adkUnionPlaceid){
            topAdInfoRespEntity.adkunionplaceid = adkUnionPlaceid;
            return this;
        }
        public TopAdInfoRespEntity getTopAdInfoRespEntity(){
            return topAdInfoRespEntity;
        }
    }
}
