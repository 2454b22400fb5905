/*
 * Represents one account row as parsed by Gson and serves two more roles. Through Parcelable, rows
 * can be passed between components. Through ItemEntityImp, a list can ask the row which view
 * provider draws it. All fields are set only by Gson or by CREATOR, since there are no setters.
 * writeToParcel writes three ints and then five strings, and CREATOR must read them back in
 * exactly that order, because a Parcel is a plain sequence of values.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ItemEntityImp;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.ui.item.MicrnoItemViewProvider;
import com.google.gson.annotations.SerializedName;

/**
 * 微号
 */
public class MicrnoItemResEntity implements Parcelable, ItemEntityImp {

    @SerializedName("wxuserid")
    int wxuserid;

    @SerializedName("hasscribe")
    int hasscribe;

    @SerializedName("isspider")
    int isspider;

    @SerializedName("logourl")
    String logourl = "";

    @SerializedName("wxalias")
    String wxalias = "";

    @SerializedName("wxaccount")
    String wxaccount = "";

    @SerializedName("description")
    String description = "";

    @SerializedName("latestarticlepublishdate")
    String latestarticlepublishdate = "";

    public int getWxuserid() {
        return wxuserid;
    }

    public int getHasscribe() {
        return hasscribe;
    }

    public int getIsspider() {
        return isspider;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getWxalias() {
        return wxalias;
    }

    public String getWxaccount() {
        return wxaccount;
    }

    public String getDescription() {
        return description;
    }

    public String getLatestarticlepublishdate() {
        return latestarticlepublishdate;
    }

    /**
     * Returns the class object, not an instance, so the caller decides how and when to create the
     * MicrnoItemViewProvider.
     */
    @Override
    public Class<? extends ViewProviderImp> getViewProviderClass() {
        return MicrnoItemViewProvider.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: reordering or adding a field means changing
        // createFromParcel to match, or values land in the wrong fields.
        dest.writeInt(wxuserid);
        dest.writeInt(hasscribe);
        dest.writeInt(isspider);
        dest.writeString(logourl);
        dest.writeString(wxalias);
        dest.writeString(wxaccount);
        dest.writeString(description);
        dest.writeString(latestarticlepublishdate);
    }

    public static final Creator<MicrnoItemResEntity> CREATOR = new Creator<MicrnoItemResEntity>() {

        @Override
        public MicrnoItemResEntity createFromParcel(Parcel in) {
            MicrnoItemResEntity entity = new MicrnoItemResEntity();
            entity.wxuserid = in.readInt();
            entity.hasscribe = in.readInt();
            entity.isspider = in.readInt();
            // Strings read back as whatever was written, so a null written earlier replaces the
            // empty-string default.
            entity.logourl = in.readString();
            entity.wxalias = in.readString();
            entity.wxaccount = in.readString();
            entity.description = in.readString();
            entity.latestarticlepublishdate = in.readString();
            return entity;
        }

        @Override
        public MicrnoItemResEntity[] newArray(int size) {
            return new MicrnoItemResEntity[size];
        }
    };
}
