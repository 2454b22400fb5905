/*
 * Builds the channel category list for managing subscriptions and shows one account list next to
 * it as a child fragment. onViewCreated joins the subscribed and unselected channels from
 * ChannelCache. populateChannels then keeps only types 0 and 1, puts two locally built rows on
 * top, sets up the views and picks which row's list to show. switchChannelFragment keeps one child
 * fragment per tag: it reuses a fragment when one exists, hides the one named by currentTag and
 * shows the new one. selectedPosition starts from the arguments and is read back through
 * getSelectedPosition.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ChannelCategoryAdapter;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class RssManagetFragment extends BaseFragment {
	// state
	int selectedPosition = 0;
	/**
	 * Tag of the child fragment now shown; it is null until the first switch, so the first call
	 * hides nothing.
	 */
	private String currentTag;
	// views
	private ListView listView;
	private AdapterView.OnItemClickListener itemClickListener = new RssManagetItemClickListener(this);
	// adapter
	ChannelCategoryAdapter adapter;
	private View.OnClickListener buttonClickListener = new RssManagetClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_rss_manager, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(getResources().getColor(R.color.bg_gray));
		// A new list is filled so that the removals and inserts in populateChannels do not touch
		// the cache's own lists.
		List<ChannelItemRespEntity> data = new ArrayList<ChannelItemRespEntity>();
		data.addAll(ChannelCache.getInstance().getSubscribedChannels());
		data.addAll(ChannelCache.getInstance().getUnselectedChannels());
		this.populateChannels(data);
	}

	private void initViews(View v) {
		this.initList(v);
		v.findViewById(R.id.imb_rss_search).setOnClickListener(buttonClickListener);
		v.findViewById(R.id.imb_rss_manager_back).setOnClickListener(buttonClickListener);
	}

	private void initList(View v) {
		listView = (ListView) v.findViewById(R.id.lsv_rss_manager_category);
		adapter = new ChannelCategoryAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void readArguments() {
		Bundle bundle = this.getArguments();
		if (!CheckUtils.isNull(bundle)) {
			selectedPosition = bundle.getInt("KEY_RSS_SELECTED_POSITION");
		}
	}

	final void switchChannelFragment(String clsName, String tag, Bundle bundle) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Children are found by tag, and the tag is the channel name, so each name maps to one
		// child fragment that keeps its state across switches; the bundle is used only when that
		// fragment is first created.
		Fragment fragment = fm.findFragmentByTag(tag);
		if (CheckUtils.isNull(fragment)) {
			fragment = Fragment.instantiate(this.getActivity(), clsName, bundle);
			ft.add(R.id.frl_rss_manager_wxaccount_list, fragment, tag);
		}
		if (CheckUtils.isNotEmpty(currentTag)) {
			Fragment currentFragment = fm.findFragmentByTag(currentTag);
			if (CheckUtils.isNotNull(currentFragment)) {
				ft.hide(currentFragment);
			}
		}
		ft.show(fragment);
		// commitAllowingStateLoss lets the switch go through even after the activity has saved its
		// state, and the switch is then not restored.
		ft.commitAllowingStateLoss();
		this.currentTag = tag;
	}

	public int getSelectedPosition(){
		return this.selectedPosition;
	}
	
	private boolean populateChannels(List<ChannelItemRespEntity> data) {
		boolean populated = false;
		// 1.1 detached; an empty channel list still gets the two local rows
		if (CheckUtils.isNull(this.getActivity())) {
			return populated;
		}
		// 2.refersh
		// 2.1 移除客户端的栏目
		List<ChannelItemRespEntity> removeData = new ArrayList<ChannelItemRespEntity>();
		for (int i = 0; i < data.size(); i++) {
			ChannelItemRespEntity channel = data.get(i);
			int type = channel.getType();
			// For example, channels of types 0, 2 and 1 keep only the type 0 and type 1 entries,
			// and the local rows then make the list: my subscriptions, hot, type 0, type 1.
			if (type != 0 && 1 != type)
				removeData.add(channel);
		}
		if (CheckUtils.isNotEmpty(removeData))
			data.removeAll(removeData);
		// 端上构建我的订阅栏目
		ChannelItemRespEntity.Builder myRssBuilder = new ChannelItemRespEntity.Builder();
		myRssBuilder.setName("我的订阅");
		myRssBuilder.setId("-1");
		// Both local rows carry id "-1"; index 0 is the "my subscriptions" row and index 1 the hot
		// row, and the selection code below depends on these positions.
		data.add(0, myRssBuilder.getChannelItemRespEntity());
		// 端上构造热门订阅栏目
		ChannelItemRespEntity.Builder hotBuilder = new ChannelItemRespEntity.Builder();
		hotBuilder.setName("热门订阅");
		hotBuilder.setId("-1");
		data.add(1, hotBuilder.getChannelItemRespEntity());
		// initViews runs on every call of this method, so each call builds and sets a new adapter
		// and binds the listeners again.
		this.initViews(this.getView());
		adapter.refresh(data);
		// A logged-out user always gets the hot row's list, whatever the arguments said, and
		// selectedPosition is set to 1 to match.
		if(!UserSession.isLoggedIn()){
			selectedPosition = 1;
			ChannelItemRespEntity hotChannel = data.get(1);
			String channelName = hotChannel.getName();
			String channelId = hotChannel.getId();
			Bundle bundle = new Bundle();
			bundle.putString("KEY_CHANNEL_ID", channelId);
			// The hot row's name becomes the tag, and its id goes to RssMicrnoListFragment as
			// KEY_CHANNEL_ID.
			this.switchChannelFragment(RssMicrnoListFragment.class.getName(), channelName, bundle);
		}else{
			if (selectedPosition != 0) {
				ChannelItemRespEntity hotChannel = data.get(1);
				String channelName = hotChannel.getName();
				String channelId = hotChannel.getId();
				Bundle bundle = new Bundle();
				bundle.putString("KEY_CHANNEL_ID", channelId);
				this.switchChannelFragment(RssMicrnoListFragment.class.getName(), channelName, bundle);
			} else {
				selectedPosition = 0;
				ChannelItemRespEntity firstChannel = data.get(0);
				// The "my subscriptions" list gets no arguments and is tagged with the row's name.
				this.switchChannelFragment(MyRssMicrnoListFragment.class.getName(), firstChannel.getName(), null);
			}
		}
		
		populated = true;
		return populated;
	}
}
