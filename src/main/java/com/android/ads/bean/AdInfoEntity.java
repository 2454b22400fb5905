/*
 * Gson target for one ad-slot entry of the cached config, with each field bound to the JSON key
 * named in its annotation. AdUnionsBean describes each union offered for the slot, and every value
 * is read only through getters.
 */
package com.android.ads.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告位配置：adType 0 悬浮、1 横幅、2 插屏、3 开屏；isValid 为 1 时生效
 */
public class AdInfoEntity {

    @SerializedName("adType")
    int adType;

    @SerializedName("isValid")
    int isValid;

    @SerializedName("adId")
    int adId;

    @SerializedName("displayInterval")
    int displayInterval;

    /**
     * Null when the JSON has no adUnions key, so callers must check before iterating.
     */
    @SerializedName("adUnions")
    List<AdUnionsBean> adUnions;

    public int getAdType() {
        return adType;
    }

    public int getIsValid() {
        return isValid;
    }

    public int getAdId() {
        return adId;
    }

    public int getDisplayInterval() {
        return displayInterval;
    }

    public List<AdUnionsBean> getAdUnions() {
        return adUnions;
    }

    /**
     * 广告联盟：unionType 1、2、4、7 对应各联盟的加载器
     */
    public static class AdUnionsBean {

        /**
         * The string fields start as empty strings, so a key missing from the JSON yields ""
         * rather than null.
         */
        @SerializedName("unionId")
        String unionId = "";

        @SerializedName("unionType")
        int unionType;

        @SerializedName("unionAppKey")
        String unionAppKey = "";

        @SerializedName("unionPlaceId")
        String unionPlaceId = "";

        @SerializedName("hasLogoCover")
        int hasLogoCover;

        public String getUnionId() {
            return unionId;
        }

        public int getUnionType() {
            return unionType;
        }

        public String getUnionAppKey() {
            return unionAppKey;
        }

        public String getUnionPlaceId() {
            return unionPlaceId;
        }

        public int getHasLogoCover() {
            return hasLogoCover;
        }
    }
}
