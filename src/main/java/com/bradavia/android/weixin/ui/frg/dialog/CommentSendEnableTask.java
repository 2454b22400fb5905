/*
 * Re-enables a view from a background thread: run posts an EnableViewTask to the activity's UI
 * thread, which calls setEnabled(true) on the stored view.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Activity;
import android.view.View;

class CommentSendEnableTask implements Runnable {
    final DialogArticleCommentSendFragment fragment;
    final Activity activity;
    final View view;

    CommentSendEnableTask(DialogArticleCommentSendFragment fragment, Activity activity, View view) {
        this.fragment = fragment;
        this.activity = activity;
        this.view = view;
    }

    public void run() {
        activity.runOnUiThread(new EnableViewTask(this));
    }
}
