/*
 * Holds the ad id and the union id of the ad being shown; both are set through the two setters.
 */
package com.android.ads.bean;

/**
 * 当前展示的广告位与联盟，供展示、点击计数
 */
public class AdCountEntity {

    private String adId;
    private String unionId;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
