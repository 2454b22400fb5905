/*
 * Copies an account id to the clipboard and then launches the app named by WECHAT_PACKAGE, or
 * shows a toast saying the id was copied when that app is absent. The copy happens first, so it
 * always succeeds regardless of whether the app is present.
 */
package com.bradavia.android.weixin.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tandy.android.fw2.utils.ToastUtils;

/**
 * 去微信关注公众号：复制微信号并打开微信
 */
public final class WxAccountNavigator {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WxAccountNavigator() {
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is turned into false.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 复制微信号到剪贴板后打开微信；未安装微信时提示
     */
    public static void openAccount(Context context, String wxaccount, int wxuserid, int isspider) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("wxaccount", wxaccount));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        // Requires both an installed package and a launch intent; an installed package without a
        // launchable activity gets the same "not installed" toast.
        if (!isWechatInstalled(context) || intent == null) {
            ToastUtils.show("未安装微信，微信号已复制");
            return;
        }
        ToastUtils.show("微信号已复制，在微信中搜索即可关注");
        context.startActivity(intent);
    }
}
