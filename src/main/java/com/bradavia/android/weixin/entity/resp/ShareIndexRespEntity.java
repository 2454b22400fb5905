/*
 * Holds one share index record that Gson reads from the JSON keys name, price, diff, url and
 * diffprice, and passes it between Android components as a Parcelable. writeToParcel writes the
 * five values in a fixed order. CREATOR reads them back in that same order into a fresh instance
 * assembled by the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareIndexRespEntity implements Parcelable {
    @SerializedName("name")
    String name = "";
    @SerializedName("price")
    float price;
    @SerializedName("diff")
    float diff;
    @SerializedName("url")
    String url = "";
    @SerializedName("diffprice")
    float diffprice;

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public float getDiff() {
        return diff;
    }

    public String getUrl() {
        return url;
    }

    public float getDiffprice() {
        return diffprice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setDiff(float diff) {
        this.diff = diff;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDiffprice(float diffprice) {
        this.diffprice = diffprice;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and floats are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The types go in this order: string, float, float, string, float. createFromParcel must
        // read the same types in the same order, since a Parcel keeps no field names and a swap
        // would silently mix up values such as price and diff.
        dest.writeString(name);
        dest.writeFloat(price);
        dest.writeFloat(diff);
        dest.writeString(url);
        dest.writeFloat(diffprice);
    }
    public static final Creator<ShareIndexRespEntity> CREATOR = new Creator<ShareIndexRespEntity>() {
        public ShareIndexRespEntity[] newArray(int size) {
            return new ShareIndexRespEntity[size];
        }

        public ShareIndexRespEntity createFromParcel(Parcel in) {
            String name = in.readString();
            float price = in.readFloat();
            float diff = in.readFloat();
            String url = in.readString();
            float diffprice = in.readFloat();
            // All chained setters write into one Builder-owned instance, and the getter returns
            // that instance.
            return new Builder().setName(name).setPrice(price).setDiff(diff).setUrl(url).setDiffprice(diffprice).getShareIndexRespEntity();
        }
    };
    /**
     * Each Builder creates one entity up front, and its setters write straight into that entity's
     * fields. getShareIndexRespEntity hands out that same object, not a copy, so a setter called
     * afterwards still changes the returned entity.
     */
    public static class Builder{
        private ShareIndexRespEntity shareIndexRespEntity;
        public Builder(){
            shareIndexRespEntity=new ShareIndexRespEntity();
        }
        public Builder setName(String name){
            shareIndexRespEntity.name = name;
            return this;
        }
        public Builder setPrice(float price){
            shareIndexRespEntity.price = price;
            return this;
        }
        public Builder setDiff(float diff){
            shareIndexRespEntity.diff = diff;
            return this;
        }
        public Builder setUrl(String url){
            shareIndexRespEntity.url = url;
            return this;
        }
        public Builder setDiffprice(float diffprice){
            shareIndexRespEntity.diffprice = diffprice;
            return this;
        }
        public ShareIndexRespEntity getShareIndexRespEntity(){
            return shareIndexRespEntity;
        }
    }
}
