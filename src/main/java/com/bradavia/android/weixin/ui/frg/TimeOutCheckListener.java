/*
 * Saves a test-screen checkbox's state to the NEED_TIME_OUT preference each time it is clicked.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.widget.CheckBox;

import com.tandy.android.fw2.utils.PreferenceUtils;

class TimeOutCheckListener implements View.OnClickListener {

  final TesttingFragment fragment;
  final CheckBox checkBox;

  TimeOutCheckListener(TesttingFragment fragment, CheckBox checkBox) {
    this.fragment = fragment;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View v) {

    // Read in onClick after the box has toggled, so the saved value is the new state.
    PreferenceUtils.getInstance().putBoolean("NEED_TIME_OUT", this.checkBox.isChecked());
  }



}
