/*
 * Exchanges a WeChat authorization code for an access token and openid. It does a blocking GET to
 * the token path on the API host and hands every outcome to the UI thread through runOnUiThread.
 * On HTTP 200 it parses the JSON body and posts LoginWithTokenTask to fetch the profile. A non-200
 * status or any exception posts TokenFailedTask instead. The HTTP client is shut down in every
 * case.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Activity;

import com.bradavia.android.weixin.constants.ProjectConstants;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URL;

class WechatTokenTask implements Runnable {
    final DialogUserLoginFragment fragment;
    final String code;
    final Activity activity;

    WechatTokenTask(DialogUserLoginFragment fragment, String code, Activity activity) {
        this.fragment = fragment;
        this.code = code;
        this.activity = activity;
    }

    public void run() {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            // The OAuth endpoint is served on the API host (the stub server on this machine).
            HttpGet httpGet = new HttpGet(new URL(new URL(ProjectConstants.Url.getAPI_HOST()), String.format("/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=%s&grant_type=authorization_code", new Object[]{code})).toString());
            HttpResponse response = client.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                JSONObject json = new JSONObject(body);
                // optString does not throw when a key is absent, so a 200 body without these
                // fields still reaches the next step.
                String accessToken = json.optString("access_token");
                String openId = json.optString("openid");
                activity.runOnUiThread(new LoginWithTokenTask(this, accessToken, openId));
                // Returning here keeps the failure task below from also being posted.
                return;
            }
            activity.runOnUiThread(new TokenFailedTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new TokenFailedTask(this));
        } finally {
            // Releases the client's connections whether the request succeeded, failed or threw.
            client.getConnectionManager().shutdown();
        }
    }
}
