/*
 * Opens the current article's source URL in the app's web view and records a pager event for it.
 * The article is read from the fragment when the task runs, not when the task is created.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Activity;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.position.EventTracker;

class ShareSourceTask implements Runnable {
    final DialogArticleDetailMoreOperateFragment fragment;
    final Activity activity;

    ShareSourceTask(DialogArticleDetailMoreOperateFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public void run() {
        UrlNavigator.openWebView(activity, fragment.article.getSourceurl());
        EventTracker.onEvent(R.string.event_type_pager, R.string.event_name_pager_src);
    }
}
