/*
 * Routes a dialog button click to the builder's matching listener, then dismisses the dialog.
 */
package com.android.ads.dialog;

import android.view.View;

import com.android.ads.AdResources;

class DialogButtonListener implements View.OnClickListener {

  final AdDialog.Builder builder;

  final AdDialog dialog;

  DialogButtonListener(AdDialog.Builder builder, AdDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == AdResources.id.btn_dialog_ok) {
      // The listener gets the button's view id as its which argument, not a DialogInterface button
      // constant.
      if (builder.positiveListener != null)
        builder.positiveListener.onClick(dialog,viewId);
    } else if (viewId == AdResources.id.btn_dialog_no) {
      if (builder.negativeListener != null)
        builder.negativeListener.onClick(dialog,viewId);
    }
    // Dismissal follows every click, whether or not a listener is set.
    dialog.dismiss();
  }
}
