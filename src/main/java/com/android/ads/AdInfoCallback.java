/*
 * Handles the ad-info response. It stores the reply's Data and ResultCode text on the shared
 * AdManager, and when the code is "0" it caches the adInfos part through AdSP.
 */
package com.android.ads;

import android.app.Application;

import com.android.ads.bean.AdSP;
import com.android.volley.VolleyError;
import com.android.ads.request.RequestBuilder;
import com.tandy.android.fw2.utils.CheckUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AdInfoCallback implements RequestBuilder.ResponseCallback {

  final AdManager manager;

  final Application application;

  AdInfoCallback(AdManager manager, Application application) {
    this.manager = manager;
    this.application = application;
  }

  @Override
  public void onResponse(int statusCode, String responseData, VolleyError error, Object... params) {
    // Any parse failure is only logged; the cleared fields then skip the caching below.
    manager.responseData = "";
    manager.resultCode = "";
    try {
      // Both fields come from separate parses of the same text. A missing key makes opt return
      // null, so toString throws, and the catch absorbs that.
      manager.responseData = new JSONObject(responseData).opt("Data").toString();
      manager.resultCode = new JSONObject(responseData).opt("ResultCode").toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Comparing text lets both a numeric 0 and a string "0" pass, since either prints as "0".
    if ("0".equals(manager.resultCode)) {
      if (CheckUtils.isNotEmpty(manager.responseData)) {
        try {
          if (CheckUtils.isNotEmpty(new JSONObject(manager.responseData).opt("adInfos"))) {
            AdSP.cacheADInfo(application, new JSONObject(manager.responseData).opt("adInfos").toString());
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
