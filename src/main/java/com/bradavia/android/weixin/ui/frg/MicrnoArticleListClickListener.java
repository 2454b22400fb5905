/*
 * Handles taps on the micrno article list screen: either back button closes it, share calls the
 * fragment, the subscribe button toggles subscription for a logged-in user or opens login, and the
 * follow button opens the account from the loaded detail.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.MicrnoRssCache;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.dialog.WxAccountNavigator;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.UserSession;
import com.tandy.android.fw2.utils.CheckUtils;

class MicrnoArticleListClickListener implements View.OnClickListener {
    final MicrnoArticleListFragment fragment;

    MicrnoArticleListClickListener(MicrnoArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the subscribe branch assigns and uses operateType.
        int operateType;

        switch (v.getId()) {
            case (R.id.imb_back): {
                fragment.finish();
                break;
            }
            // A second back id closes the fragment the same way as imb_back.
            case (R.id.imb_microno_article_list_back): {
                fragment.finish();
                break;
            }
            case (R.id.imb_microno_article_list_share): {
                fragment.share();
                break;
            }
            // 微信文章列表中的订阅按钮
            case (R.id.txv_wxaccount_article_list_rss): {
                // 判断用户是否登陆
                if (UserSession.isLoggedIn()) {

                    // hasscribe stays 0 when detail has not been loaded, and that 0 is what
                    // isSubscribed receives alongside accountKey.
                    int hasscribe = 0;

                    if (CheckUtils.isNotNull(fragment.detail)) {
                        hasscribe = fragment.detail.getHasscribe();
                    }

                    // Toggle: if MicrnoRssCache reports the account subscribed, the request is
                    // CANCEL_MICRNO_RSS, otherwise TO_MICRNO_RSS; doRss then runs with that
                    // choice.
                    operateType =
                            MicrnoRssCache.getInstance().isSubscribed(fragment.accountKey, hasscribe) ? ProjectConstants.OperateType.CANCEL_MICRNO_RSS
                                    : ProjectConstants.OperateType.TO_MICRNO_RSS;
                    fragment.doRss(operateType);
                } else {
                    // 跳转登陆界面
                    UrlNavigator.openLogin(fragment.getActivity());
                }

                break;
            }
            case (R.id.btn_microno_detail_follow): {
                // Nothing happens before detail is loaded, since the account name, user id and
                // spider flag all come from it.
                if (!CheckUtils.isNull(fragment.detail)) {
                    EventTracker.onEvent(R.string.event_type_micro_article_list, R.string.event_name_micro_wx);
                    WxAccountNavigator.openAccount(fragment.getActivity(), fragment.detail.getWxaccount(),
                            fragment.detail.getWxuserid(), fragment.detail.getIsspider());
                }
                break;
            }

            default: {
                break;
            }
        }

    }
}
