/*
 * Bottom sheet that shares one article, whose ShareEntity comes in the fragment arguments, to
 * WeChat friends, the WeChat timeline, Weibo or the clipboard. onCreate reads the entity, and
 * onViewCreated routes every button to onClick, which closes the sheet and then acts on the chosen
 * target. Both WeChat targets go through shareToWeChat. It prepares a share report, hands the link
 * to WeChatShareHelper, then sends the report and shows a success toast.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.dialog.ReportHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.bradavia.android.weixin.util.WeChatShareHelper;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 功能：分享对话框（微信好友、朋友圈、新浪微博、复制链接）
 */
public class DialogArticleDetailShareFragment extends BottomDialogFragment implements View.OnClickListener {
    /**
     * Stays null when no arguments were supplied, in which case onClick only closes the sheet.
     */
    private ShareEntity shareEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, so the entity is read only when a bundle exists. The key must
        // match the one used by whoever builds this fragment.
        if (CheckUtils.isNotNull(getArguments())) {
            shareEntity = (ShareEntity) getArguments().getParcelable("KEY_SHARE_ENTITY");
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_article_detail_share;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.txv_share_wechat_friend).setOnClickListener(this);
        view.findViewById(R.id.txv_share_wechat_timeline).setOnClickListener(this);
        view.findViewById(R.id.txv_share_sina).setOnClickListener(this);
        view.findViewById(R.id.txv_share_copy_link).setOnClickListener(this);
        view.findViewById(R.id.btn_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        // Every button closes the sheet before the null checks, cancel included, so no dialog is
        // left open even when there is nothing to share.
        dismissAllowingStateLoss();
        if (CheckUtils.isNull(activity) || CheckUtils.isNull(shareEntity)) {
            return;
        }
        String title = shareEntity.getTitle();
        String url = shareEntity.getShareUrl();
        // The cancel button and any unknown id reach the default branch, which does nothing
        // further because the sheet is already dismissed.
        switch (v.getId()) {
            case R.id.txv_share_wechat_friend:
                // Friend and timeline sharing differ only in the platform code passed to the
                // report and in the timeline flag that picks the WeChat scene.
                shareToWeChat(activity, 3001, false);
                break;
            case R.id.txv_share_wechat_timeline:
                shareToWeChat(activity, 3002, true);
                break;
            // 微博分享页发送后上报
            case R.id.txv_share_sina:
                ReportHelper.prepareShare(2001, shareEntity.getShareType(), shareEntity.getShareId(), "1");
                UrlNavigator.openWeiboShare(activity, title, url, ProjectConstants.WeiBo.WEIBO_SINA);
                break;
            case R.id.txv_share_copy_link:
                // The clip label is the article title and the clip text is the share URL, so
                // pasting gives just the link.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
                ToastHelper.show(activity, R.drawable.ic_toast_success, activity.getString(R.string.hint_copy_link_success));
                break;
            default:
                break;
        }
    }

    /**
     * 分享到微信，成功后上报分享（可获得积分）
     */
    private void shareToWeChat(FragmentActivity activity, int platform, boolean timeline) {
        // The report is prepared before sending, so the reportShare call right after it has the
        // platform code, share type and share id ready. The string "1" is passed through as given.
        ReportHelper.prepareShare(platform, shareEntity.getShareType(), shareEntity.getShareId(), "1");
        // A new WeChat API instance is created for each share. The current time in milliseconds
        // becomes the request's transaction string, which makes it differ between calls.
        WeChatShareHelper.shareToWeChat(activity, WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID"), shareEntity.getTitle(),
                shareEntity.getShareUrl(), shareEntity.getIcon(), timeline, String.valueOf(System.currentTimeMillis()));
        ReportHelper.reportShare();
        ToastHelper.show(activity, R.drawable.ic_toast_success, activity.getString(R.string.hint_share_success));
    }
}
