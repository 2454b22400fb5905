/*
 * Shows a ranking screen: a banner child fragment sits above two tabbed list child fragments, all
 * inside a ScrollableLayout, and the screen's views are recolored for day or night skin.
 * onViewCreated reuses or attaches the banner by tag, wires the tabs and the scroll layout, then
 * calls selectTab with the current selectedTab. selectTab opens a transaction in the shared
 * transaction field, hides both lists and lets showTodayTab or showWeekTab add or show one of them
 * before it commits. The banner calls back isShowBannerFragment to size the banner area and the
 * layout's scroll limit.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.impl.BannerImpl;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;

import scrollable.CanScrollVerticallyDelegate;
import scrollable.ScrollableLayout;

/**
 * 发现微信号排行榜
 * */
public class FindMicroNoRankFragment extends BaseFragment implements
		OnClickListener , BannerImpl {
	
	FragmentManager fragmentManager ;
	/**
	 * Shared between selectTab and the show helpers, which add to whichever transaction selectTab
	 * last began.
	 */
	FragmentTransaction transaction ;
	
	BannerMicrnoFragment bannerFragment ;
	
	FindMicroNoListFragment todayFragment ;
	private static final String TAG_TODAY = "FRAGMENT_TAG_TODAY" ;
	FindMicroNoListFragment weekFragment ;
	private static final String TAG_WEEK = "FRAGMENT_TAG_WEEK" ;
	
	private TextView todayTab , weekTab ;
	
	private static final int TAB_TODAY = 0 ;
	private static final int TAB_WEEK = 1 ;
	
	private ScrollableLayout scrollLayout ;
	
	private LinearLayout bannerContent ;
	
	/**
	 * Starts at TAB_TODAY and survives view recreation for the same fragment instance, so a
	 * rebuilt view reopens the last chosen tab.
	 */
	int selectedTab = 0 ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_find_micro_no_rank,
				container, false);
	}
	
	@Override
	public void invokedDaySkin() {
		super.invokedDaySkin();
		scrollLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_gray));
		todayTab.setTextColor(getResources().getColorStateList(R.color.txt_find_microno_list));
		weekTab.setTextColor(getResources().getColorStateList(R.color.txt_find_microno_list));
		todayTab.setBackgroundResource(R.drawable.line_tab_microno);
		weekTab.setBackgroundResource(R.drawable.line_tab_microno);
		getView().findViewById(R.id.view_microno_rank).setBackgroundResource(R.drawable.ic_divider_light);
	}
	
	@Override
	public void invokedNightSkin() {
		super.invokedNightSkin();
		scrollLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dark_gray));
		todayTab.setTextColor(getResources().getColorStateList(R.color.txt_find_microno_list_night));
		weekTab.setTextColor(getResources().getColorStateList(R.color.txt_find_microno_list_night));
		todayTab.setBackgroundResource(R.drawable.line_tab_microno_night);
		weekTab.setBackgroundResource(R.drawable.line_tab_microno_night);
		getView().findViewById(R.id.view_microno_rank).setBackgroundResource(R.drawable.ic_divider_dark);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Bundle bundle = new Bundle() ;
		bundle.putInt("KEY_BANNER_TYPE", 2);
		String bannerTag = FindMicroNoRankFragment.class.getSimpleName() ;
		
		// Looking the banner up by tag first means a banner already held by the child manager is
		// reused instead of being added a second time.
		fragmentManager = getChildFragmentManager() ;
		transaction = fragmentManager.beginTransaction() ;
		Fragment fragment = fragmentManager.findFragmentByTag(bannerTag) ;
		if(CheckUtils.isNotNull(fragment) && fragment instanceof BannerMicrnoFragment){
			bannerFragment = (BannerMicrnoFragment) fragment ;
		}else{
			bannerFragment = (BannerMicrnoFragment) BannerMicrnoFragment.instantiate(getActivity(), BannerMicrnoFragment.class.getName(), bundle) ;
			transaction.add(R.id.lin_banner_content, bannerFragment, bannerTag) ;
			bannerFragment.setBannerCallback(this);
		}
		
		// The show call runs for both paths, so a reused banner that was hidden becomes visible
		// again.
		transaction.show(bannerFragment) ;
		transaction.commitAllowingStateLoss() ;
		
		todayTab = (TextView) view.findViewById(R.id.txv_microno_rank_today) ;
		weekTab = (TextView) view.findViewById(R.id.txv_microno_rank_week) ;
		
		bannerContent = (LinearLayout) view.findViewById(R.id.lin_banner_content) ;
		
		scrollLayout = (ScrollableLayout) view.findViewById(R.id.scl_find_micro_no_rank) ;
		LinearLayout draggableLayout = (LinearLayout) view.findViewById(R.id.lin_rank) ;
		
		todayTab.setOnClickListener(this) ;
		weekTab.setOnClickListener(this) ;
		
		scrollLayout.setDraggableView(draggableLayout) ;
		scrollLayout.setCanScrollVerticallyDelegate(canScrollDelegate) ;
		
		// Runs after the tab views are assigned because the show helpers set their selected state.
		selectTab(selectedTab) ;
		
	}
	
	/**
	 * Initialized at construction, so it already exists when onViewCreated hands it to the scroll
	 * layout.
	 */
	private CanScrollVerticallyDelegate canScrollDelegate = new MicroNoRankScrollDelegate(this);
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txv_microno_rank_today:
			// The value 0 equals TAB_TODAY and 1 equals TAB_WEEK, the cases selectTab switches on.
			selectedTab = 0 ;
			selectTab(selectedTab) ;
			break;
		case R.id.txv_microno_rank_week:
			selectedTab = 1  ;
			selectTab(selectedTab) ;
			break;
		default:
			break;
		}
	}
	
	@Override
	public void isShowBannerFragment(boolean isShow) {
		// Skips the work once the fragment has no activity, since getResources and getView need an
		// attached fragment.
		if(!CheckUtils.isNull(getActivity())){
			if (isShow) {
				int screenWidth = getResources().getDisplayMetrics().widthPixels ;
				// The banner is 0.4 of the screen width tall, e.g. 1080 px wide gives 432 px, and
				// the scroll limit is set to the same 432 so the banner can scroll fully away.
				getView().findViewById(R.id.lin_banner_content).setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int)(screenWidth * 0.4f)));
				scrollLayout.setMaxScrollY((int)(screenWidth * 0.4f));
			} else {
				// A hidden banner gets zero height and a zero scroll limit, so the list area
				// cannot be dragged upward.
				getView().findViewById(R.id.lin_banner_content).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
				scrollLayout.setMaxScrollY(0);
			}
		}
	}
	
	private void selectTab(int tab){
		
		FragmentManager childManager  = getChildFragmentManager() ;
		// Each lookup gives null until that tab has been opened once, which is how the show
		// helpers decide to create or show.
		todayFragment = (FindMicroNoListFragment) childManager.findFragmentByTag(TAG_TODAY) ;
		weekFragment = (FindMicroNoListFragment) childManager.findFragmentByTag(TAG_WEEK) ;
		transaction = childManager.beginTransaction() ;
		
		// Hiding both first leaves only the fragment shown in this same transaction visible.
		if(CheckUtils.isNotNull(todayFragment)){
			transaction.hide(todayFragment) ;
		}
		
		if(CheckUtils.isNotNull(weekFragment)){
			transaction.hide(weekFragment) ;
		}
		
		switch (tab) {
		case TAB_TODAY:
			showTodayTab() ;
			EventTracker.onEvent(R.string.event_type_all_micro, R.string.event_name_all_micro_today) ;
			break;

		case TAB_WEEK:
			showWeekTab() ;
			EventTracker.onEvent(R.string.event_type_all_micro, R.string.event_name_all_micro_week) ;
			break;
			
		default:
			break;
		}
		
		// One commit applies the hides together with the add or show from the helper.
		transaction.commitAllowingStateLoss() ;
		
	}
	
	/**
	 * Precondition: selectTab has already begun the transaction and looked up todayFragment.
	 */
	private void showTodayTab(){
		if(CheckUtils.isNull(todayFragment)){
			Bundle bundle = new Bundle() ;
			bundle.putInt("KEY_MICRONO_TYPE", 4) ;
			todayFragment = (FindMicroNoListFragment) FindMicroNoListFragment.instantiate(getActivity(), FindMicroNoListFragment.class.getName(), bundle) ;
			// A newly added fragment is visible, so no show call is needed; the tag lets later
			// selectTab calls find it.
			transaction.add(R.id.frl_find_microno_rank_content, todayFragment, TAG_TODAY) ;
		}else{
			transaction.show(todayFragment) ;
		}
		
		// The selected flags switch which state of the tabs' color state list and background
		// applies.
		todayTab.setSelected(true);
		weekTab.setSelected(false);
		
	}
	
	private void showWeekTab(){
		if(CheckUtils.isNull(weekFragment)){
			Bundle bundle = new Bundle() ;
			// Differs from the today list only in the type value passed in its arguments.
			bundle.putInt("KEY_MICRONO_TYPE", 5) ;
			weekFragment = (FindMicroNoListFragment) FindMicroNoListFragment.instantiate(getActivity(), FindMicroNoListFragment.class.getName(), bundle) ;
			transaction.add(R.id.frl_find_microno_rank_content, weekFragment, TAG_WEEK) ;
		}else{
			transaction.show(weekFragment) ;
		}
		
		todayTab.setSelected(false);
		weekTab.setSelected(true);
		
	}

}
