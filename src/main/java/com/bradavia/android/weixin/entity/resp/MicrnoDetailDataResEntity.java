/*
 * Gson-bound detail of a single account identified by wxuserid. It has the same profile fields as
 * MicrnoItemResEntity plus a share URL and a guesslist of MicrnoItemResEntity rows. It is
 * read-only after parsing and, unlike the rows in guesslist, it is not Parcelable.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 微号详情
 */
public class MicrnoDetailDataResEntity {

    @SerializedName("wxuserid")
    int wxuserid;

    @SerializedName("hasscribe")
    int hasscribe;

    @SerializedName("isspider")
    int isspider;

    @SerializedName("wxaccount")
    String wxaccount = "";

    @SerializedName("wxalias")
    String wxalias = "";

    @SerializedName("logourl")
    String logourl = "";

    @SerializedName("description")
    String description = "";

    @SerializedName("shareurl")
    String shareurl = "";

    /**
     * guesslist has no default, so it is null when the key is missing, while an empty JSON array
     * gives an empty list.
     */
    @SerializedName("guesslist")
    List<MicrnoItemResEntity> guesslist;

    public int getWxuserid() {
        return wxuserid;
    }

    public int getHasscribe() {
        return hasscribe;
    }

    public int getIsspider() {
        return isspider;
    }

    public String getWxaccount() {
        return wxaccount;
    }

    public String getWxalias() {
        return wxalias;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getDescription() {
        return description;
    }

    public String getShareurl() {
        return shareurl;
    }

    public List<MicrnoItemResEntity> getGuesslist() {
        return guesslist;
    }
}
