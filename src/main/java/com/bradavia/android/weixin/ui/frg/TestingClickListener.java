/*
 * Click handler for the test screen. It either wipes the saved host history or applies the typed
 * host as the API host. History lives in the fragment's prefs as a count under "num" plus one
 * entry per key "1", "2" and so on, mirrored in urlHistory and savedUrlCount; each branch updates
 * all three together so they stay aligned.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.SharedPreferences;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.ToastUtils;

class TestingClickListener implements View.OnClickListener {

  final TesttingFragment fragment;

  TestingClickListener(TesttingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.imb_back:
        this.fragment.finish();
        break;
      case R.id.btn_testting_clear:
        SharedPreferences.Editor clearEditor = this.fragment.prefs.edit();
        // clear() drops every key in prefs, including num, so savedUrlCount is reset to 0 to
        // match.
        clearEditor.clear();
        clearEditor.commit();
        this.fragment.savedUrlCount = 0;
        this.fragment.urlHistory.clear();
        this.fragment.urlAdapter.notifyDataSetChanged();
        break;
      case R.id.btn_testting:
        //保存URL
        ProjectConstants.Url.setAPI_HOST(this.fragment.urlEditText.getText().toString().trim());
        // The host is also written under TEST_HOST in the shared PreferenceUtils store, separate
        // from the history prefs.
        PreferenceUtils.getInstance().putString("TEST_HOST",
            this.fragment.urlEditText.getText().toString().trim());
        ToastUtils.showLong("测试地址    " + ProjectConstants.Url.getAPI_HOST());
        SharedPreferences.Editor editor = this.fragment.prefs.edit();
        // Increment before writing, so keys start at "1". With an empty history, the first save
        // writes num=1 and key "1".
        this.fragment.savedUrlCount++;
        editor.putInt("num", this.fragment.savedUrlCount);
        // Stores what getAPI_HOST returns after the set, not the raw field text. Pressing again
        // with the same host appends another entry.
        editor.putString(this.fragment.savedUrlCount + "", ProjectConstants.Url.getAPI_HOST());
        editor.commit();
        this.fragment.urlHistory.add(ProjectConstants.Url.getAPI_HOST());
        this.fragment.urlAdapter.notifyDataSetChanged();
        break;
      default:
        break;
    }

  }



}
