/*
 * Routes every click on the settings screen by view id. Most cases delegate to SettingFragment
 * methods (finish, checkUpdate, rateApp, the clear-cache and logout dialogs, change password) or
 * open a page through UrlNavigator. Feedback, update and rating also log a settings analytics
 * event after the action.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.dialog.UrlNavigator;

/**
 * 统一管理的设置界面所有的点击事件，方便统一管理
 * 
 */

class SettingClickListener implements View.OnClickListener {

  final SettingFragment fragment;

  SettingClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.imb_back:
        this.fragment.finish();
        break;
      case R.id.txv_setting_feed_back:
        // The feedback address is a fixed literal, so pointing feedback elsewhere means editing
        // this line.
        String feedbackUrl = "http://fb.appmaker.example/feedback?ispic=1";
        UrlNavigator.openFeedBack(this.fragment.getActivity(), feedbackUrl);
        EventTracker.onEvent(R.string.event_type_setting, R.string.event_name_setting_feedback);
        break;
      case R.id.txv_setting_about:
        UrlNavigator.openAboutMe(this.fragment.getActivity());
        break;
      case R.id.rel_setting_update:
        // The update event is logged right after the check is started, before any result is known.
        this.fragment.checkUpdate();
        EventTracker.onEvent(R.string.event_type_setting, R.string.event_name_setting_update);
        break;
      case R.id.txv_setting_market_good_comment:
        this.fragment.rateApp();
        EventTracker.onEvent(R.string.event_type_setting,
            R.string.event_name_setting_market_good_comment);
        break;
      case R.id.rel_setting_cache:
        // These branches only show a dialog. No event is logged here or for logout, unlike
        // feedback and update.
        this.fragment.showClearCacheDialog();
        break;
      case R.id.txv_setting_login_out:
        this.fragment.showLogoutDialog();
        break;
      case R.id.txv_setting_change_password:
        this.fragment.openChangePassword();
        break;
      case R.id.txv_setting_test:
        // Opens the test screen by its fragment class name, with null arguments.
        UrlNavigator.openDetailActivity(this.fragment.getActivity(), TesttingFragment.class
            .getName(), null);
        break;
      default:
        break;
    }

  }

}
