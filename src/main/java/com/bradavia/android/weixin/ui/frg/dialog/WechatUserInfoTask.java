/*
 * Fetches the WeChat profile for a token and openid, stores it in UserSession and sends the server
 * login. It GETs the userinfo path on the API host. On HTTP 200 it copies the unionid, nickname,
 * head image URL and token into the session, normalizes sex to a code, sets login type 3, and
 * executes a UserLoginParams request with the fragment as callback. A non-200 status or any
 * exception posts UserInfoFailedTask to the UI thread, and the client is shut down either way.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Activity;

import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.UserLoginParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URL;

class WechatUserInfoTask implements Runnable {
    final DialogUserLoginFragment fragment;
    final String accessToken;
    final String openId;
    final Activity activity;

    WechatUserInfoTask(DialogUserLoginFragment fragment, String accessToken, String openId, Activity activity) {
        this.fragment = fragment;
        this.accessToken = accessToken;
        this.openId = openId;
        this.activity = activity;
    }

    public void run() {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            // The positional specifiers put the token in the first slot and the openid in the
            // second, matching the argument order.
            HttpGet httpGet = new HttpGet(new URL(new URL(ProjectConstants.Url.getAPI_HOST()), String.format("/sns/userinfo?access_token=%1$s&openid=%2$s", new Object[]{accessToken, this.openId})).toString());
            HttpResponse response = client.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                JSONObject json = new JSONObject(body);
                String unionId = json.optString("unionid");
                // The unionid, not the openid, becomes the stored user id and the id sent to the
                // server.
                UserSession.setUserId(unionId);
                String nickname = json.optString("nickname");
                UserSession.setNickname(nickname);
                String avatarUrl = json.optString("headimgurl");
                UserSession.setAvatarUrl(avatarUrl);
                UserSession.setAccessToken(accessToken);
                String sex = json.optString("sex");
                // Maps sex to a code. 男 becomes "1" and 女 becomes "2"; "1" and "2" are kept as
                // they are, and anything else, such as "0" or an empty value, becomes "3". A
                // numeric JSON 1 reads as "1" through optString and stays "1".
                if (sex.equals("男")) {
                    sex = "1";
                } else if (sex.equals("女")) {
                    sex = "2";
                } else if (!(sex.equals("1") || sex.equals("2"))) {
                    sex = "3";
                }
                UserSession.setGender(sex);
                UserSession.setLoginType("3");
                // The login request is built and executed on the thread running this task, unlike
                // the failure path, which is posted to the UI thread.
                new RequestBuilder().setParams(new UserLoginParams(unionId, nickname, avatarUrl, sex, accessToken, "3")).setCallback(fragment).execute();
                return;
            }
            // A non-200 response takes the same failure path as an exception.
            activity.runOnUiThread(new UserInfoFailedTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new UserInfoFailedTask(this));
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
