/*
 * Text watcher that filters the city adapter by the search box contents after each edit; the
 * before-change and on-change callbacks do nothing.
 */
package com.bradavia.android.weixin.ui.frg;

import android.text.Editable;
import android.text.TextWatcher;

import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 搜索监听
 */
class CitySelectSearchWatcher implements TextWatcher {
    final CitySelectFragment fragment;

    CitySelectSearchWatcher(CitySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String filterText = s.toString();
        // Only null is checked, so an empty string after clearing the box is still passed to the
        // filter.
        if (CheckUtils.isNotNull(fragment.cityAdapter) && CheckUtils.isNotNull(filterText)) {
            fragment.cityAdapter.getFilter().filter(filterText);
        }
    }
}
