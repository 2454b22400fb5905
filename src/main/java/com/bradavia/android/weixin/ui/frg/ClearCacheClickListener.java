/*
 * Dialog button handler that clears the settings screen's cache directory and then records a
 * settings clear-cache analytics event.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;

/**
 * 清除缓存
 * 
 */
class ClearCacheClickListener implements DialogInterface.OnClickListener {

  final SettingFragment fragment;

  ClearCacheClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Passes the fragment's own cacheDir field, so that field must already be set when the dialog
    // is confirmed.
    this.fragment.clearCache(this.fragment.cacheDir);
    EventTracker.onEvent(R.string.event_type_setting, R.string.event_name_setting_clear);
  }

}
