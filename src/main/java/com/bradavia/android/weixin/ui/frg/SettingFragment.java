/*
 * Runs the settings screen. It holds the push and image-loading switches stored in preferences, a
 * disk-cache size display with a clear action, an update check, a market rating link, password
 * change and logout. The click and checked-change listeners are built in the constructor with this
 * fragment, and the dialogs hand their confirm actions to listener classes given the same
 * fragment. The cache size is computed once the views exist and again after clearing. The
 * visibility of the account rows follows UserSession each time updateLoginViews runs.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.store.DiskCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.UserInfoRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.toast.DialogHelper;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.bradavia.android.weixin.dialog.AppUtils;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.tandy.android.fw2.utils.AndroidUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.CheckUtils;

import java.io.File;

/**
 * 
 * @description 设置
 *
 */

public class  SettingFragment extends BaseFragment{

	
	
	private CheckBox pushCheckBox;
	
	private TextView cacheSizeText ;
	
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	private View.OnClickListener clickListener;
	
	/**
	 * A subdirectory of the app cache directory, named after the DiskCache class's simple name. It
	 * is assigned in onViewCreated and reassigned after clearing.
	 */
	File cacheDir;
	
	public SettingFragment(){
		checkedChangeListener= new SettingCheckedChangeListener(this);
		clickListener=new SettingClickListener(this);
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_setting, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// Must follow initViews, because cacheSizeText is looked up there.
		cacheDir = new File(getActivity().getCacheDir(), DiskCache.class.getSimpleName()); 
		// Sums the directory's file sizes and turns the total into a readable size string for the
		// label.
		cacheSizeText.setText(Formatter.formatFileSize(getActivity(), calculateCacheSize(cacheDir)));
	}
	
	@Override
	public void onResponse(int requestId, String rawBody, RespondEntity respond, Object resultData, VolleyError error, Object... params) {
		switch(requestId) {
		// Only id 1233 is handled; other ids are dropped, and the base class's onResponse is not
		// called from here.
		case 1233:
			handleRespondResult(respond, error);
			break;

		default:
			break;
		}
	}
	
	private void initViews(View view) {
		pushCheckBox = (CheckBox) view.findViewById(R.id.chb_setting_push);
		// Both switches default to on when the preference has never been written.
		pushCheckBox.setChecked(PreferenceUtils.getInstance().getBoolean("PUSH_SWITCH",true));
		pushCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		CheckBox withoutPictureCheckBox = (CheckBox) view.findViewById(R.id.chb_setting_without_pic);
		withoutPictureCheckBox.setChecked(PreferenceUtils.getInstance().getBoolean("IS_ENABLE_LOAD_IMAGE",true));
		withoutPictureCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		
		view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
		view.findViewById(R.id.rel_setting_cache).setOnClickListener(clickListener);
		view.findViewById(R.id.rel_setting_update).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_about).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_feed_back).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_market_good_comment).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_test).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_change_password).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_setting_login_out).setOnClickListener(clickListener);
		cacheSizeText=(TextView) view.findViewById(R.id.txv_setting_cache_size);
		((TextView)view.findViewById(R.id.txv_back_title)).setText(R.string.title_setting);
		
		/**
		 * 设置当前版本号
		 */
		TextView currentVersionTextView = (TextView) view.findViewById(R.id.txv_setting_current_version);
		currentVersionTextView.setText("V" +  AndroidUtils.getVersionName());
		// getView() already returns the inflated view during onViewCreated, which updateLoginViews
		// relies on.
		updateLoginViews();
	}
	
	/**
	 * Returns quietly when detached. OK runs ClearCacheClickListener, and cancel only closes the
	 * dialog.
	 */
	final void showClearCacheDialog(){
		FragmentActivity fragmentActivity = getActivity();
		if (CheckUtils.isNull(fragmentActivity)){
			return;
		}
		new DialogHelper.AlertDialogBuilder(fragmentActivity)
		.setTitle(R.string.label_clear_cache_title)
		.setMessage(R.string.label_clear_cache_message)
		.setPositiveButton(android.R.string.ok, new ClearCacheClickListener(this))
		.setNegativeButton(android.R.string.cancel, null)
		.create()
		.show();
	}
	
	/**
	 * Skipped unless the page is ready. Otherwise it opens the market page for this app's own
	 * package name.
	 */
	final void rateApp(){
		if (!isFragmentPageReady()){
			return;
		}
		Activity activity = getActivity();
		AppUtils.openMarketDetail(activity, activity.getPackageName());
	}
	
	final void openChangePassword(){
		// Only bind type 1 opens the password screen; any other value shows a toast instead.
		if(UserSession.getBindType() == 1){
			UrlNavigator.openDetailActivity(getActivity(), UserChangePasswordFragment.class.getName(), null);
		}else{
			ToastUtils.show("未绑定手机");
		}
	}
	
	final void showLogoutDialog(){
		FragmentActivity fragmentActivity = getActivity();
		if (CheckUtils.isNull(fragmentActivity)){
			return;
		}
		new DialogHelper.AlertDialogBuilder(fragmentActivity)
		.setTitle(R.string.label_login_out_title)
		.setMessage(R.string.label_login_out_message)
		.setPositiveButton(android.R.string.ok,new LogoutClickListener(this,fragmentActivity))
		.setNegativeButton(android.R.string.cancel, null)
		.create()
		.show();
		// The event is logged when the dialog is shown, whichever button is then pressed.
		EventTracker.onEvent(R.string.event_type_setting, R.string.event_name_setting_login_out);
	}
	
	/**
	 * The reply is routed to onResponse, which handles id 1233.
	 */
	final void loadUserInfo(){
		if (isFragmentPageReady()){
			new RequestBuilder().setRequest(new UserInfoRequest()).setListener(this).execute();
		}
	}
	
	private void handleRespondResult(RespondEntity respond, VolleyError error) {
		if (CheckUtils.isNotNull(respond) && respond.isSuccess() &&  CheckUtils.isNull(error)){
		}
	}
	
	/**
	 * The logout row is shown only when logged in. The change-password row and the view with id
	 * inc_lin_change_password are shown only when logged in with bind type 1.
	 */
	final void updateLoginViews(){
		boolean loggedIn = UserSession.isLoggedIn();
		getView().findViewById(R.id.txv_setting_login_out).setVisibility(loggedIn?View.VISIBLE:View.GONE);
		boolean canChangePassword = UserSession.isLoggedIn() && 1 == UserSession.getBindType();
		getView().findViewById(R.id.txv_setting_change_password).setVisibility(canChangePassword?View.VISIBLE:View.GONE);
		getView().findViewById(R.id.inc_lin_change_password).setVisibility(canChangePassword?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Counts only the top-level entries of the directory; a subdirectory adds File.length of its
	 * entry, not its contents. Returns 0 for a null directory, or when listFiles returns null or
	 * an empty array.
	 */
	private long calculateCacheSize(File directory) {
		long size = 0L;
		if (CheckUtils.isNull(directory)) {
			return 0L;
		}
		File[] files = directory.listFiles();
		if(CheckUtils.isEmpty(files)) {
			return size;
		}
		for (File file : files) {
			size += file.length();
		}
		return size;
	}
	
	/**
	 * The guards run in order: a detached fragment, then a null or unlistable directory, then an
	 * empty directory, which gets a toast. Deletion runs on the calling thread between showing and
	 * dismissing the progress dialog.
	 */
	final void clearCache(File directory) {
		FragmentActivity fragmentActivity = getActivity();
		if (CheckUtils.isNull(fragmentActivity)) {
			return;
		}
		if(CheckUtils.isNull(directory) 
				|| CheckUtils.isNull(directory.listFiles())) {
			return;
		}
		
		if(directory.listFiles().length == 0) {
			ToastUtils.show("已没有缓存数据");
			return;
		}
		
		ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "缓存清理中");
		progressDialog.show();
		File[] files = cacheDir.listFiles();
		for(File file : files) {
			file.delete();
		}
		progressDialog.dismiss();
		
		ToastHelper.show(fragmentActivity, R.drawable.ic_toast_success, R.string.hint_clear_cache_success);
		// Recomputes the size after deletion, so the label drops to whatever could not be deleted.
		cacheDir = new File(getActivity().getCacheDir(), DiskCache.class.getSimpleName()); 
		cacheSizeText.setText(Formatter.formatFileSize(getActivity(), calculateCacheSize(cacheDir)));
		// Also drops the cached channel list entry, so it is not served from the channel cache
		// after a clear.
		ChannelCache.getInstance().clear(getActivity(), "KEY_CHANNEL_LSIT");
	}
	
	final void checkUpdate(){
		FragmentActivity fragmentActivity = getActivity();
		if (CheckUtils.isNull(fragmentActivity)) {
			return;
		}
		
		// The automatic popup is switched off, so the result reaches UpdateResponseListener, which
		// holds this fragment and the activity.
		com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
		com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this, fragmentActivity));
		com.umeng.update.UmengUpdateAgent.update(fragmentActivity);
		
	}
	
	
}
