/*
 * Click handler for a test-screen checkbox that stores its checked state under the keep-alive
 * preference key.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.widget.CheckBox;

import com.tandy.android.fw2.utils.PreferenceUtils;

class KeepAliveCheckListener implements View.OnClickListener {

  final TesttingFragment fragment;
  final CheckBox checkBox;

  KeepAliveCheckListener(TesttingFragment fragment, CheckBox checkBox) {
    this.fragment = fragment;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View v) {
    // isChecked() is read in onClick, after the checkbox has already toggled, so the stored value
    // is the new state.
    PreferenceUtils.getInstance().putBoolean("KEY_IS_ENABLE_KEEY_ALIVE", this.checkBox.isChecked());

  }



}
