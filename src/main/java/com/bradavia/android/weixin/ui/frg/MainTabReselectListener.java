/*
 * When the already-selected main tab is tapped again, refreshes the list of the page currently
 * shown, if that page's fragment implements OnClickRefreshImpl.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.Fragment;

import com.bradavia.android.weixin.impl.OnClickRefreshImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.widget.PagerSlidingTabStrip;

class MainTabReselectListener implements PagerSlidingTabStrip.OnTabReselectListener {
    final MainFragment fragment;

    MainTabReselectListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(int position) {
        try {
            // The fragment is fetched from the pager adapter by current index; a null adapter or a
            // non-Fragment item lands in the catch and is only logged.
            Fragment current = (Fragment) fragment.viewPager.getAdapter().instantiateItem(fragment.viewPager,
                fragment.viewPager.getCurrentItem());
            if (current instanceof OnClickRefreshImpl) {
                ((OnClickRefreshImpl) current).refreshListView();
            }
        } catch (Exception e) {
            AppLogger.log(e.toString());
        }
    }
}
