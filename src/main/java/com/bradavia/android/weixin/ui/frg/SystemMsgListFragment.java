/*
 * Lists system notifications stored in the local database, newest first, keeping only rows whose
 * status is 1. When the table yields nothing it shows a custom empty view instead. The fragment
 * registers with PushMessageManager when its view is created and unregisters in onDestroy. On
 * destroy it also resets the saved system-message count to zero.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.SystemMsgAdapter;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.dialog.PushMessageManager;
import com.bradavia.android.weixin.dialog.PushMessageManager.PushMessageListener;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.jianeng.android.db.AppDatabase;
import com.jianeng.android.push.MsgCountEntity;
import com.jianeng.android.push.PushMsgManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 通知消息列表页面
 *
 */

public class SystemMsgListFragment extends MultiStateFragment implements View.OnClickListener, PushMessageListener{

	private SystemMsgAdapter msgAdapter;
	private LoadMoreListView listView;
	
	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_back;
	}
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_system_msg_list, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// Registration happens before the first load, and it is undone in onDestroy.
		PushMessageManager.register(getActivity(), this);
		loadMessages();
	}
	
	@Override
	public void onDestroy() {
		// Clearing the count when the screen goes away zeroes the system-message tally in the
		// saved counts.
		MsgCountEntity entity = PushMsgManager.getMsgCount();
		entity.setSystemMsgCount(0);
		PushMsgManager.saveMsgCount(getActivity(), entity);
		PushMessageManager.unregister(this);
		super.onDestroy();
	}

	/**
	 * Retry simply reruns the database read.
	 */
	@Override
	protected void retry() {
		loadMessages();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void loadMessages() {
		List<SystemMsgRespEntity> messages = null;
		try {
			// The true flag orders by timestamp descending, so the newest row comes first.
			messages = AppDatabase.getInstance().getDb().findAll(Selector.from(SystemMsgRespEntity.class).orderBy("timestamp", true));
		} catch (DbException e) {
			// A database error is only logged; messages stays null, and the empty view is shown.
			AppLogger.error(e.toString());
		}

		// The empty view covers only an empty query result. If rows exist but none has status 1,
		// the adapter gets an empty list and the content view is still shown.
		if(CheckUtils.isEmpty(messages)){
			showCustomView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_message, null));
		}else{
			List<SystemMsgRespEntity> msgs = new ArrayList<SystemMsgRespEntity>();
			for(SystemMsgRespEntity msg : messages){
				if(msg.getStatus() == 1){
					msgs.add(msg);
				}
			}
			msgAdapter.refresh(msgs);
			showContentView();
		}
	}
	private void initViews(View view){
		view.findViewById(R.id.imb_back).setOnClickListener(this);
		((TextView)view.findViewById(R.id.txv_back_title)).setText(R.string.title_system_msg);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		listView.setPullLoadEnable(false);
		// The divider drawable is removed but its height is set to twice the dimension value,
		// which leaves spacing between rows.
		int divider = (int) getResources().getDimension(R.dimen.article_list_divider);
		listView.setDivider(null);
		listView.setDividerHeight(divider * 2);
		listView.hideFooterView();
		msgAdapter = new SystemMsgAdapter(getActivity());
		listView.setAdapter(msgAdapter);
	}
}
