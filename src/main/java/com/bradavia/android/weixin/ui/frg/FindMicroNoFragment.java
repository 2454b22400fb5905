/*
 * Lays out a banner above two tabbed lists inside a ScrollableLayout. onViewCreated reuses the
 * banner child if the manager already holds one under its tag, otherwise adds it, then sets up the
 * tab views, the scroll layout and its delegate, and selects currentTab. selectTab looks up both
 * list fragments by tag and hides each one that exists. It then calls showTopTab or showNewTab,
 * which adds the list on first use or shows it again, and commits everything as one transaction.
 * Those two helpers write into the transaction field, so they are only valid inside selectTab. The
 * banner reports through isShowBannerFragment, which sizes the banner area and the scroll range.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.impl.BannerImpl;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;

import scrollable.CanScrollVerticallyDelegate;
import scrollable.ScrollableLayout;

/**
 * 微号
 */
public class FindMicroNoFragment extends BaseFragment implements View.OnClickListener, BannerImpl {

    /**
     * Tab indices stored in currentTab and passed to selectTab.
     */
    private static final int TAB_TOP = 0;
    private static final int TAB_NEW = 1;

    /**
     * Tags let selectTab find list fragments already added, including ones the FragmentManager
     * restores after recreation.
     */
    private static final String TAG_TOP = "FRAGMENT_TAG_TOP";
    private static final String TAG_NEW = "FRAGMENT_TAG_NEW";

    private TextView topTab;
    private TextView newTab;
    private LinearLayout bannerContainer;
    private ScrollableLayout scrollLayout;

    BannerMicrnoFragment bannerFragment;
    FindMicroNoListFragment topListFragment;
    FindMicroNoListFragment newListFragment;

    /**
     * Not written to saved state, so a recreated fragment starts at TAB_TOP again.
     */
    int currentTab = TAB_TOP;


    FragmentManager childManager;
    /**
     * Opened anew by each selectTab call and filled by showTopTab or showNewTab before it is
     * committed.
     */
    FragmentTransaction transaction;
    FragmentTransaction showTransaction;

    /**
     * Given to scrollLayout in onViewCreated, which asks it whether the content can still scroll.
     */
    private CanScrollVerticallyDelegate canScrollDelegate = new ScrollDelegate(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_find_micro_no, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras4Banner = new Bundle();
        extras4Banner.putInt("KEY_BANNER_TYPE", 2);
        // The banner is tagged with this class's simple name, so findFragmentByTag can find it
        // after recreation.
        final String TAG_BANNER = FindMicroNoFragment.class.getSimpleName();
        childManager = getChildFragmentManager();
        showTransaction = childManager.beginTransaction();
        // Reusing a banner the manager already holds avoids adding a second one into
        // lin_banner_content.
        Fragment restoredBanner = childManager.findFragmentByTag(TAG_BANNER);
        // The instanceof test guards the cast in case another fragment holds the tag.
        if (CheckUtils.isNotEmpty(restoredBanner) && restoredBanner instanceof BannerMicrnoFragment) {
            bannerFragment = (BannerMicrnoFragment) restoredBanner;
        } else {
            bannerFragment = (BannerMicrnoFragment) BannerMicrnoFragment.instantiate(getActivity(), BannerMicrnoFragment.class.getName(), extras4Banner);
            showTransaction.add(R.id.lin_banner_content, bannerFragment, TAG_BANNER);
            bannerFragment.setBannerCallback(this);
        }

        // Shown in both branches, so a restored banner that was hidden becomes visible.
        showTransaction.show(bannerFragment);
        showTransaction.commitAllowingStateLoss();
        // Intiallize views
        topTab = (TextView) view.findViewById(R.id.txv_microno_top);
        newTab = (TextView) view.findViewById(R.id.txv_microno_new);
        bannerContainer = (LinearLayout) view.findViewById(R.id.lin_banner_content);
        scrollLayout = (ScrollableLayout) view.findViewById(R.id.scl_find_micro_no);
        LinearLayout listContainer = (LinearLayout) view.findViewById(R.id.lin_find_micro_no);
        // Set listener
        topTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        // The list container is the part the user drags to scroll the layout.
        scrollLayout.setDraggableView(listContainer);
        scrollLayout.setCanScrollVerticallyDelegate(canScrollDelegate);
        // Runs last because showTopTab and showNewTab set the selected state on topTab and newTab,
        // which are only found above.
        selectTab(currentTab);
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected runs selectTab again. It hides and re-shows
        // the same list and logs the event again.
        switch (v.getId()) {
            case R.id.txv_microno_top:
                currentTab = TAB_TOP;
                selectTab(currentTab);
                break;
            case R.id.txv_microno_new:
                currentTab = TAB_NEW;
                selectTab(currentTab);
                break;
            default:
                break;

        }
    }

    @Override
    public void isShowBannerFragment(boolean isShow) {
        // Skipped while CheckUtils reports the activity as empty, because getResources and getView
        // would not be usable.
        if (!CheckUtils.isEmpty(getActivity())) {
            if (isShow) {
                // Example: a 1080 px wide screen gives a 1080 x 432 banner and a max scroll of
                // 432, so the banner can scroll fully out of view.
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                View bannerLayout = getView().findViewById(R.id.lin_banner_content);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.4f));
                bannerLayout.setLayoutParams(params);
                scrollLayout.setMaxScrollY((int) (screenWidth * 0.4f));
            } else {
                View bannerLayout = getView().findViewById(R.id.lin_banner_content);
                // Hidden banner: height 0 and max scroll 0, so the header takes no space and does
                // not scroll.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                bannerLayout.setLayoutParams(params);
                scrollLayout.setMaxScrollY(0);
            }
        }
    }

    private void selectTab(int selectedTab) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Looked up every time instead of trusting the fields, so fragments restored by the
        // manager are picked up. The casts assume these tags only hold FindMicroNoListFragment.
        topListFragment = (FindMicroNoListFragment) childFragmentManager.findFragmentByTag(TAG_TOP);
        newListFragment = (FindMicroNoListFragment) childFragmentManager.findFragmentByTag(TAG_NEW);

        transaction = childFragmentManager.beginTransaction();

        // Hide for showing new fragment later
        if (CheckUtils.isNotEmpty(topListFragment)) {
            // Both lists are hidden before one is shown, so at most one list is visible after the
            // commit.
            transaction.hide(topListFragment);
        }

        if (CheckUtils.isNotEmpty(newListFragment)) {
            transaction.hide(newListFragment);
        }

        // Show respective tab
        switch (selectedTab) {
            case TAB_TOP:
                showTopTab();
                EventTracker.onEvent(R.string.event_type_all_micro, R.string.event_name_all_micro_good);
                break;

            case TAB_NEW:
                showNewTab();
                EventTracker.onEvent(R.string.event_type_all_micro, R.string.event_name_all_micro_latest);
                break;

            // An unknown index leaves both lists hidden and the tab states unchanged.
            default:
                break;

        }

        // A single commit applies the hides and the show or add together.
        transaction.commitAllowingStateLoss();
    }

    private void showTopTab() {
        // Created on first selection with KEY_MICRONO_TYPE 2 and tagged TAG_TOP, so later calls
        // find it and only show it.
        if (CheckUtils.isEmpty(topListFragment)) {
            Bundle extras = new Bundle();
            extras.putInt("KEY_MICRONO_TYPE", 2);
            topListFragment = (FindMicroNoListFragment) FindMicroNoListFragment.instantiate(getActivity(), FindMicroNoListFragment.class.getName(), extras);
            transaction.add(R.id.frl_find_microno_content, topListFragment, TAG_TOP);
        } else {
            transaction.show(topListFragment);
        }

        // The selected state is what the tabs' colour state lists, set in the skin methods,
        // respond to.
        topTab.setSelected(true);
        newTab.setSelected(false);
    }

    private void showNewTab() {

        // Same lazy creation as showTopTab, but with KEY_MICRONO_TYPE 3 and TAG_NEW.
        if (CheckUtils.isEmpty(newListFragment)) {
            Bundle extras = new Bundle();
            extras.putInt("KEY_MICRONO_TYPE", 3);
            newListFragment = (FindMicroNoListFragment) FindMicroNoListFragment.instantiate(getActivity(), FindMicroNoListFragment.class.getName(), extras);
            transaction.add(R.id.frl_find_microno_content, newListFragment, TAG_NEW);
        } else {
            transaction.show(newListFragment);
        }

        topTab.setSelected(false);
        newTab.setSelected(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invokedDaySkin() {
        super.invokedDaySkin();
        // Uses fields set in onViewCreated and getView(), so it must run after the view is
        // created.
        scrollLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_gray));
        topTab.setTextColor(getResources().getColorStateList(R.color.txt_find_microno_list));
        newTab.setTextColor(getResources().getColorStateList(R.color.txt_find_microno_list));
        topTab.setBackgroundResource(R.drawable.line_tab_microno);
        newTab.setBackgroundResource(R.drawable.line_tab_microno);
        getView().findViewById(R.id.view_micono).setBackgroundResource(R.drawable.ic_divider_light);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invokedNightSkin() {
        super.invokedNightSkin();
        scrollLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dark_gray));
        topTab.setTextColor(getResources().getColorStateList(R.color.txt_find_microno_list_night));
        newTab.setTextColor(getResources().getColorStateList(R.color.txt_find_microno_list_night));
        topTab.setBackgroundResource(R.drawable.line_tab_microno_night);
        newTab.setBackgroundResource(R.drawable.line_tab_microno_night);
        getView().findViewById(R.id.view_micono).setBackgroundResource(R.drawable.ic_divider_dark);
    }
}
