/*
 * Watches the search box. Each time the text changes to something non-empty, it sends a
 * SearchWordRequest built from 10 and the text, with the response type taken from
 * SearchWordTypeToken and the fragment as the listener.
 */
package com.bradavia.android.weixin.ui.frg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.SearchWordRequest;
import com.tandy.android.fw2.utils.CheckUtils;

class SearchTextWatcher implements TextWatcher {

  final SearchIndexFragment fragment;

  SearchTextWatcher(SearchIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Reads the text from searchEdit rather than from the callback's s, so the watcher must be
    // attached to that same field.
    String text = this.fragment.searchEdit.getText().toString();
    // Empty text sends nothing. Every non-empty change starts its own separate request.
    if (!CheckUtils.isEmpty(text)) {
      if (this.fragment.searchEdit.getVisibility() == View.GONE) {
        this.fragment.searchEdit.setVisibility(View.VISIBLE);
      }
      new RequestBuilder().setRequest(
          new SearchWordRequest(10, text)).setType(
          new SearchWordTypeToken(this).getType()).setListener(this.fragment).execute();
    }

  }

  @Override
  public void afterTextChanged(Editable s) {}

}
