/*
 * Tapping a saved host in the test screen's history list copies it into the URL field.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.widget.AdapterView;

class TestHostItemClickListener implements AdapterView.OnItemClickListener {

  final TesttingFragment fragment;

  TestHostItemClickListener(TesttingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // position indexes urlHistory directly, so that list must stay in step with the adapter
    // showing it.
    this.fragment.urlEditText.setText(this.fragment.urlHistory.get(position));
  }


}
