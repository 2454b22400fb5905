/*
 * Handles the My Articles container's header: back closes it, while the delete and edit controls
 * both forward to the menu action of whichever child page is showing.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.Fragment;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.impl.MyArticleImpl;
import com.tandy.android.fw2.utils.CheckUtils;

class MyArticleContainerClickListener implements View.OnClickListener {
    final MyArticleContainerFragment fragment;

    MyArticleContainerClickListener(MyArticleContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.imb_my_article_back): {
                fragment.finish();
                break;
            }
            case (R.id.imb_my_article_delete):
                // 无break
            case (R.id.txv_my_article_edit): {
                // The child list is indexed by the pager's current item, so it must hold one entry
                // per page in pager order; an empty list makes the tap do nothing.
                if (CheckUtils.isNotEmpty(fragment.fragments)) {
                    Fragment current = fragment.fragments.get(fragment.viewPager.getCurrentItem());
                    if (CheckUtils.isNotNull(current) && current instanceof MyArticleImpl) {
                        ((MyArticleImpl) current).handleMenuOperateAction();
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
