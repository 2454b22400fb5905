/*
 * Runs on the UI thread, posted by CommentSendEnableTask, and enables the view that task holds.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

class EnableViewTask implements Runnable {
    final CommentSendEnableTask outer;

    EnableViewTask(CommentSendEnableTask parent) {
        this.outer = parent;
    }

    public void run() {
        outer.view.setEnabled(true);
    }
}
