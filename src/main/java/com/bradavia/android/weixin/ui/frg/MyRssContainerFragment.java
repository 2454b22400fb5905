/*
 * Chooses the child list for the subscription tab: MyRssArticleListFragment when a user is logged
 * in and has at least one subscription, otherwise RecommendRssMicrnoListFragment. A local
 * broadcast receiver sets rssChanged on the change and login broadcasts and clears it on the
 * no-change broadcast. onResume and onHiddenChanged reload the subscriptions only while the flag
 * is set and a user is logged in. The response with request code 1207 clears the flag and passes
 * the item count to switchFragment, which replaces the child only when the chosen class differs
 * from currentFragmentName.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.MyRssListRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * @Description: 订阅主体
 *        有订阅时显示我的订阅文章列表，否则显示推荐微信号列表
 */
public class MyRssContainerFragment extends BaseFragment implements PageFragmentImpl {

	/**
	 * Class name of the child now shown; it is null until the first switch, so the first call
	 * always commits.
	 */
	private String currentFragmentName = null;
	/**
	 * 1 means subscriptions may have changed and must be reloaded; 0 means nothing needs
	 * reloading.
	 */
	private int rssChanged = 0;
	private ContainerReceiver receiver;

    public String getPageTitle() {
        return "\u8ba2\u9605";
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_my_collected_contianer, null, false);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // When logged out, no request is made and the recommended list is shown at once.
        if(UserSession.isLoggedIn()) {
            loadSubscriptions();
        } else {
            switchFragment(0);
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_MY_RSS_CHANGED");
		filter.addAction("ACTION_MY_RSS_NO_CHANGED");
		filter.addAction("ACTION_WECHAT_USER_LOGIN");
		receiver = new ContainerReceiver();
	    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
	}
	
    
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	    // Logged out always falls back to RecommendRssMicrnoListFragment; logged in with no change
	    // keeps the current child.
	    if(UserSession.isLoggedIn() && rssChanged != 0) {
	        loadSubscriptions();
	    } else {
	    	if(!UserSession.isLoggedIn()){
	        	switchFragment(0);
	    	}
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();
        if(UserSession.isLoggedIn() && rssChanged != 0) {
            loadSubscriptions();
        } else {
            if(!UserSession.isLoggedIn()) {
            	switchFragment(0);
            }
        }
	}
	
	public void switchFragment(int size) {
		FragmentActivity activity = getActivity();
		if (CheckUtils.isNull(activity)) {
			return;
		}
		FragmentManager manager = getChildFragmentManager();
		Fragment containerFragment = null;
		// Example: logged in with 3 subscriptions shows the article list; 0 subscriptions, or no
		// login, shows the recommended list.
		if (UserSession.isLoggedIn() && size > 0) {
			String nextFragmentName = MyRssArticleListFragment.class.getName();
			if(CheckUtils.isNotEmpty(currentFragmentName)
					&& nextFragmentName.equals(currentFragmentName)) {
				return;
			}
			currentFragmentName = nextFragmentName;
			// A new instance is created on each switch; the old child is replaced, not reused.
			containerFragment = Fragment.instantiate(activity, currentFragmentName);
		} else {
			String nextFragmentName = RecommendRssMicrnoListFragment.class.getName();
			if(CheckUtils.isNotEmpty(currentFragmentName)
					&& nextFragmentName.equals(currentFragmentName)) {
				return;
			}
			currentFragmentName = nextFragmentName;
			containerFragment = Fragment.instantiate(activity, currentFragmentName);
		}
		// commitAllowingStateLoss lets the switch go through even when a response arrives after
		// the activity saved its state, where commit would throw; the change may then be lost on
		// restore.
		manager.beginTransaction().replace(R.id.frl_rss_contianer, containerFragment).commitAllowingStateLoss();
	}

	@Override
	public void onDestroy() {
	    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onResponse(int requestCode, String rawData, RespondEntity resultEntity, Object restultObject, VolleyError volleyError, Object... userArg) {
		switch (requestCode) {
			case 1207:
				// Cleared before switching so the next onResume does not request again.
				rssChanged = 0;
				switchFragment(countItems(restultObject));
				break;
		}
	}
	
    /**
     * @Title: countItems
     * @Description: 检测数量
     * @param resultObject
     * @return int
     */
    private int countItems(Object resultObject) {
        // A detached fragment or a null or empty result gives 0, which switchFragment treats like
        // no subscriptions.
        int size = 0;
        if (CheckUtils.isNull(getActivity()) || CheckUtils.isNull(resultObject)) {
        	return size;
        }
        List items = (List) resultObject;
        if (!CheckUtils.isEmpty(items)) {
            size = items.size();
        }
        return size;
    }
	
	/**
	 * @Title: loadSubscriptions
	 * @Description: 加载我的订阅
	 * @return void
	 */
	private void loadSubscriptions() {
		new RequestBuilder()
		.setRequest(new MyRssListRequest())
		.setType(new MyRssContainerMicrnoTypeToken(this).getType())
		.setListener(this)
		.execute();
	}
	
	/**
	 * @ClassName: ContainerReceiver
	 * @Description: 通知器
	 */
	private class ContainerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(CheckUtils.isNull(intent)) {
				return;
			}
			// 标记订阅是否有变化
			if("ACTION_MY_RSS_CHANGED".equals(intent.getAction())
					|| "ACTION_WECHAT_USER_LOGIN".equals(intent.getAction())) {
				// A login counts as a change, so the subscriptions are fetched for the new user.
				rssChanged = 1;
			} else if("ACTION_MY_RSS_NO_CHANGED".equals(intent.getAction())) {
				rssChanged = 0;
			}
		}

	}
}
