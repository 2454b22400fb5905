/*
 * Stores the ad config JSON in a private preferences file exactly as given and reads it back as a
 * list of AdInfoEntity through JsonHelper. Parsing happens only on read.
 */
package com.android.ads.bean;

import android.content.Context;

import com.android.ads.AdConstants;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonHelper;

import java.util.List;

/**
 * 广告配置缓存：adInfos 的 JSON 存在 "ads_pref" 偏好文件中
 */
public class AdSP {

    public static void cacheADInfo(Context context, String adInfos) {
        // apply writes to disk asynchronously, but the in-memory value changes at once, so an
        // immediate read sees the new string.
        context.getSharedPreferences(AdConstants.PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AdConstants.PrefKeys.ADS_INFO_KEY, adInfos).apply();
    }

    /**
     * @return 缓存的广告配置，无缓存或无法解析时为 null
     */
    public static List<AdInfoEntity> getADInfo(Context context) {
        String json = context.getSharedPreferences(AdConstants.PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(AdConstants.PrefKeys.ADS_INFO_KEY, null);
        // The anonymous TypeToken subclass keeps the List<AdInfoEntity> element type at runtime
        // for Gson.
        return JsonHelper.fromJson(json, new TypeToken<List<AdInfoEntity>>() {
        }.getType());
    }
}
