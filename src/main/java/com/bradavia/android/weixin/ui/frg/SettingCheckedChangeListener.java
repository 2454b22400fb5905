/*
 * One checked-change listener shared by the settings checkboxes, dispatched on the view id. The
 * push checkbox writes its state to the PUSH_SWITCH preference, and the image checkbox calls
 * AdImageHelper.setImageLoadEnabled. Each also records an on or off analytics event matching the
 * new state.
 */
package com.bradavia.android.weixin.ui.frg;

import android.widget.CompoundButton;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * 
 * 设置中checkbox的逻辑封装：推送开关、移动网络下的图片加载开关
 * 
 */

class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  final SettingFragment fragment;

  SettingCheckedChangeListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Ids other than the two handled fall to default and are ignored, so a new checkbox needs its
    // own case here.
    switch (buttonView.getId()) {
      case R.id.chb_setting_push:
        PreferenceUtils.getInstance().putBoolean("PUSH_SWITCH", isChecked);
        if (isChecked) {
          EventTracker.onEvent(R.string.event_type_setting, R.string.event_name_setting_pushon);
        } else {
          EventTracker.onEvent(R.string.event_type_setting, R.string.event_name_setting_pushoff);
        }
        break;
      case R.id.chb_setting_without_pic:
        // true maps to the load-pic event and false to the do-not-load event, so a checked box
        // means images are loaded on mobile networks.
        AdImageHelper.setImageLoadEnabled(isChecked);
        if (isChecked) {
          EventTracker.onEvent(R.string.event_type_setting,
              R.string.event_name_setting_moblie_load_pic);
        } else {
          EventTracker.onEvent(R.string.event_type_setting,
              R.string.event_name_setting_moblie_do_not_load_pic);
        }
        break;
      default:
        break;
    }
  }

}
