/*
 * Sends a web link to WeChat as a page message with title, URL and an optional thumbnail,
 * addressed either to a chat or to the timeline. It returns what the WeChat API reports for the
 * send.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tandy.android.fw2.utils.CheckUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 微信分享：把网页链接发给好友或朋友圈
 */
public class WeChatShareHelper {

    /**
     * @param activity 当前页面
     * @param api 微信接口
     * @param title 标题
     * @param url 网页地址
     * @param thumb 缩略图，可为null
     * @param timeline true分享到朋友圈，false发给好友
     * @param transaction 请求标识
     * @return 请求是否已交给微信
     */
    public static boolean shareToWeChat(Activity activity, IWXAPI api, String title, String url, Bitmap thumb,
            boolean timeline, String transaction) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        // Title and URL are always set, while the thumbnail is set only when one is given.
        if (CheckUtils.isNotNull(thumb)) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = message;
        // The timeline flag picks the timeline scene, and false picks a one-to-one chat session.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The result only tells whether the request was handed to WeChat, not whether the user
        // finished sharing.
        return api.sendReq(req);
    }
}
