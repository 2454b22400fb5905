/*
 * Runs a developer test screen. An edit field is prefilled with the current API host, and a list
 * shows host strings saved in the "test" SharedPreferences file. Two switches for keep-alive and
 * timeout are stored through PreferenceUtils. Saved hosts live under the string keys "1" through
 * the value of "num", with the count itself under "num". The click and item-click listeners are
 * built in the constructor with this fragment and are attached in initViews.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * 
 * @description 测试页面
 *
 */

public class TesttingFragment extends BaseFragment{
	
	
	EditText urlEditText;
	SharedPreferences prefs;
	/**
	 * The number of saved hosts, read from the "num" key.
	 */
	int savedUrlCount;
	/**
	 * Backs urlAdapter, which displays this same list object.
	 */
	ArrayList<String> urlHistory;
	ListView urlListView;
	ArrayAdapter urlAdapter;
	
	private AdapterView.OnItemClickListener itemClickListener;
	private View.OnClickListener clickListener;
	
	public TesttingFragment(){
		itemClickListener=new TestHostItemClickListener(this);
		clickListener=new TestingClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_testting,container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}
	
	private void initViews(View view){
		
		view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
		((TextView)view.findViewById(R.id.txv_back_title)).setText(R.string.btn_setting_test);
		
		urlEditText = (EditText) view.findViewById(R.id.ed_testting);
		urlEditText.setText(ProjectConstants.Url.getAPI_HOST());
		
		view.findViewById(R.id.btn_testting).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_testting_clear).setOnClickListener(clickListener);
		
		urlHistory = new ArrayList<String>();
		urlListView = (ListView) view.findViewById(R.id.lv_testting);
		// Mode 0 is the private mode, so the file is readable only by this app.
		prefs = getActivity().getSharedPreferences("test", 0);
		savedUrlCount = prefs.getInt("num", 0);
		// Keys are 1-based: with num set to 3, the keys "1", "2" and "3" are read. A missing key
		// yields the fallback string.
		for (int i = 0; i < savedUrlCount; i++) {
			urlHistory.add(prefs.getString(String.valueOf(i + 1), "无效地址"));
		}

		urlAdapter = new ArrayAdapter (getActivity(),
				android.R.layout.simple_expandable_list_item_1, urlHistory);
		urlListView.setAdapter(urlAdapter);
		urlListView.setOnItemClickListener(itemClickListener);
		
		/**
		 * 默认开启长链接
		 */
		CheckBox keepAliveJudge = (CheckBox) view.findViewById(R.id.chb_test_keep_alive);
		keepAliveJudge.setChecked(PreferenceUtils.getInstance().getBoolean("KEY_IS_ENABLE_KEEY_ALIVE", true));
		// Uses a click listener rather than a checked-change listener, and the listener is handed
		// the box itself.
		keepAliveJudge.setOnClickListener(new KeepAliveCheckListener(this,keepAliveJudge));
		
		/**
		 * 是否采用超时时间
		 * 默认不启动超时时间
		 */
		CheckBox timeOutJudge = (CheckBox) view.findViewById(R.id.chb_set_timeout_time);
		// Like keep-alive, this box is read from PreferenceUtils and is handed to its own click
		// listener.
		timeOutJudge.setChecked(PreferenceUtils.getInstance().getBoolean("NEED_TIME_OUT", false));
		timeOutJudge.setOnClickListener(new TimeOutCheckListener(this,timeOutJudge));
	}

	
}
