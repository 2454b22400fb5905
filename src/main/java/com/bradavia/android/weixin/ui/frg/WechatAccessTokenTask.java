/*
 * Background runnable that trades an OAuth authorization code for an access token and openid. It
 * builds the token query, resolves it against the configured API host and sends a GET with Apache
 * HttpClient. On HTTP 200 it posts WechatLoginResultTask with the two values to the UI thread; on
 * any other status or any exception it posts TokenFailedTask.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;

import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.ui.frg.dialog.TokenFailedTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URL;

class WechatAccessTokenTask implements Runnable {

  final UserLoginFragment fragment;
  final String code;
  final Activity activity;

  WechatAccessTokenTask(UserLoginFragment fragment, String code,
      Activity activity) {
    this.fragment = fragment;
    this.code = code;
    this.activity = activity;
  }

  @Override
  public void run() {


    StringBuilder sb = new StringBuilder();

    // The query carries the app id, secret, code and grant_type=authorization_code.
    // The OAuth endpoint is served on the API host (the stub server on this machine).
    sb.append("/sns/oauth2/access_token?");
    sb.append("appid=");
    sb.append("YOUR_WECHAT_APP_ID");
    sb.append("&secret=");
    sb.append("YOUR_WECHAT_APP_SECRET");
    sb.append("&code=");
    // The code is appended exactly as received, with no URL encoding.
    sb.append(this.code);
    sb.append("&grant_type=authorization_code");

    String url = sb.toString();
    HttpClient client = new DefaultHttpClient();

    try {
      // Because the path starts with "/", URL resolution replaces any path part of the API host
      // and keeps only its scheme, host and port.
      HttpGet get = new HttpGet(new URL(new URL(ProjectConstants.Url.getAPI_HOST()), url).toString());
      HttpResponse response = client.execute(get);
      if (response.getStatusLine().getStatusCode() == 200) {
        HttpEntity entity = response.getEntity();
        String content = EntityUtils.toString(entity, "UTF-8");
        JSONObject object = new JSONObject(content);
        // optString returns an empty string for a missing key, so a 200 body without these fields
        // still reaches the success task, carrying empty values.
        String token = object.optString("access_token");
        String openId = object.optString("openid");
        this.activity.runOnUiThread(new WechatLoginResultTask(this, token, openId));
      } else {
        this.activity.runOnUiThread(new TokenFailedTask(this));
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure, including JSON parsing or a malformed host, is reported to the UI through
      // TokenFailedTask, not just logged.
      this.activity.runOnUiThread(new TokenFailedTask(this));
    } finally {
      // Shutdown runs in finally, so the client's connections are released on success, on a
      // non-200 status and on an exception alike.
      client.getConnectionManager().shutdown();
    }



  }
}
