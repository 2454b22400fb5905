/*
 * Click listener that opens the search screen for one tag: it puts the tag under
 * KEY_MICRONO_SEARCH_WORD with a KEY_WORDS_COME_FROM value of 1 and uses the held fragment's
 * activity.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bradavia.android.weixin.dialog.UrlNavigator;

/**
 * A tag chip opens the search screen with the tag as the search word.
 */
class TagClickListener implements View.OnClickListener {
    final Fragment fragment;
    final String tag;

    TagClickListener(Fragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("KEY_MICRONO_SEARCH_WORD", tag);
        args.putInt("KEY_WORDS_COME_FROM", 1);
        // getActivity() returns null if the fragment is no longer attached when the click arrives.
        UrlNavigator.openSearchIndex(fragment.getActivity(), args);
    }
}
