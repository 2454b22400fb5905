/*
 * Names the preferences file and the key for stored ad info.
 */
package com.android.ads;

public class AdConstants {
  public class PrefKeys {

    /**
     * 偏好设置名称
     */
    public static final String PREFS_NAME = "ads_pref";

    /**
     * 广告信息
     */
    public static final String ADS_INFO_KEY = "KEY_ADS_INFO";
  }
}
