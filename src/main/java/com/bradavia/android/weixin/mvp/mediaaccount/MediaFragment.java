/*
 * Media account page: a list of the account's videos under a header that shows its avatar, name,
 * description and video total. The account id comes from the fragment arguments and drives two
 * presenters: MediaDetailPI fills the header, and VideoListPersenterImpl loads the videos page by
 * page, with more pages fetched as the list scrolls. A local broadcast received while the page is
 * in the background marks the list for a redraw on the next onResume, and the receiver registered
 * in initViews is removed in onDestroy.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.VideoDomainUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MediaDomain;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.p.VideoListPersenter;
import com.bradavia.android.weixin.mvp.videolist.p.VideoListPersenterImpl;
import com.bradavia.android.weixin.mvp.videolist.v.SaveVideoAdapter;
import com.bradavia.android.weixin.mvp.videolist.v.VideoListView;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 频道关注用户中心
 */
public class MediaFragment extends MultiStateFragment implements MediaDetailView,VideoListView
{
	/**
	 * Header views. They are found inside the header layout that obtainHeadView inflates, not in
	 * the fragment's own layout.
	 */
	private TextView mHeadName, mHeadMemo;
	private CircleImageView		mImvAvatar;
	private MediaDetailP	mPersenter;
	private LoadMoreListView	mLsv;
	private SaveVideoAdapter mAdapter;
	private View				mHeadView;
	private TextView             mHeadNum;
	private VideoChangedBroadCast mRecevier;
	/**
	 * Account id taken from the KEY_SEARCH argument. It stays null when that argument is missing
	 * or empty, and it is sent that way to both requests.
	 */
	String             mId;
	/**
	 * Zero-based page index sent with each video list request. It only grows, one step per
	 * load-more.
	 */
	int                 mPageIndex = 0;
	/**
	 * Fixed type value sent with every video list request from this page.
	 */
	String              mType="2";
	VideoListPersenter mListPersenter;
	@Override
	protected View onCreateContentView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.view_listview, null, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// obtainParams must run first so that mId is set before initDatas sends the requests.
		// initViews must run before initDatas so that mLsv, mAdapter and the header exist when the
		// responses arrive.
		obtainParams();
		initViews(view);
		initDatas();
	}
	
	private void initViews(View view)
	{
	    IntentFilter mainFilter = new IntentFilter();
	    mainFilter.addAction("ACTION_VIDEO_CHANGED");
	    mRecevier = new VideoChangedBroadCast();
	    // Registered with LocalBroadcastManager, so only broadcasts sent inside this app through
	    // that manager arrive here. onDestroy unregisters the same instance.
	    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRecevier, mainFilter);
		mLsv = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		mLsv.setDivider(null);
		mLsv.setDividerHeight(0);
		mAdapter = new SaveVideoAdapter(getActivity());
		// The header is added before setAdapter, because older ListView versions throw if a header
		// is added after the adapter is set.
		mLsv.addHeaderView(obtainHeadView());
		mLsv.setAdapter(mAdapter);
		mLsv.setPullLoadEnable(true);
		mLsv.setLoadMoreListener(mLoadMoreListener);// 设置上拉加载的监听
	}
	private LoadMoreListView.OnLoadMoreListener mLoadMoreListener = new LoadMoreListView.OnLoadMoreListener()
    {
        public void onLoadMore()
        {
            // The index is raised before the request. The first load asks for page 0, the first
            // load-more for page 1, the next for page 2.
            mPageIndex++;
            mListPersenter.getVideoList(mPageIndex, mId, mType, 0);
            EventTracker.onEvent(R.string.event_type_video_detail, R.string.event_name_video_load_more);
        }
    };
	/**
	 * 1 once a video-changed broadcast has arrived since the last onResume, 0 otherwise.
	 */
	private int     isNotify = 0;
	private View obtainHeadView()
	{
		// Inflated only once, and later calls return the same view. The layout params let it
		// stretch to the list width inside AbsListView.
		if (mHeadView == null)
		{
			mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_media, null);
			mHeadView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			mHeadView.setClickable(true);
			mImvAvatar = (CircleImageView) mHeadView.findViewById(R.id.imv_media_avatar);
			mHeadName = (TextView) mHeadView.findViewById(R.id.txv_media_name);
			mHeadMemo = (TextView) mHeadView.findViewById(R.id.txv_media_meno);
			mHeadNum = (TextView) mHeadView.findViewById(R.id.txv_media_total);
			mHeadView.findViewById(R.id.imb_back).setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
		}
		return mHeadView;
	}
	
	@Override
	protected void retry()
	{
		// Both requests are sent again. The video list uses the current page index, so the page
		// that failed is asked for again rather than page 0.
		mPersenter.getMediaDetail(mId);
		mListPersenter.getVideoList(mPageIndex, mId, mType, 0);
	}
	
	private void initDatas()
	{
		mPersenter = new MediaDetailPI(this);
		mPersenter.getMediaDetail(mId);
		mListPersenter = new VideoListPersenterImpl(this);
		mListPersenter.getVideoList(mPageIndex, mId, mType, 0);
	}
	
	/**
	 * 获取传递的参数
	 */
	private void obtainParams()
	{
		Bundle bundle = getArguments();
		// The id is taken only when the arguments exist and hold a non-empty KEY_SEARCH string.
		if (CheckUtils.isNotNull(bundle) && CheckUtils.isNotEmpty(bundle.getString("KEY_SEARCH")))
		{
			mId = bundle.getString("KEY_SEARCH");
		}
	}
	
	@Override
	public void showLoadFaild(Exception e)
	{
		showErroView();
	}
	
	@Override
	public void showEmpty()
	{

	}
	
	@Override
	public void receiveMediaDetail(MediaDomain mediaDomain)
	{
		FragmentActivity activity = getActivity();
		// Nothing is shown if the fragment is detached or the detail is null.
		if (CheckUtils.isNull(activity) || !CheckUtils.isNotNull(mediaDomain))
			return;
		if (CheckUtils.isNotEmpty(mediaDomain.getName()))
		{
			mHeadName.setText(mediaDomain.getName());
		}
		// The description is preferred and the memo is the fallback. If both are empty, the memo
		// field keeps its layout text.
		if (CheckUtils.isNotEmpty(mediaDomain.getDescription()))
		{
			mHeadMemo.setText(mediaDomain.getDescription());
		}
		else if (CheckUtils.isNotEmpty(mediaDomain.getMemo()))
		{
			mHeadMemo.setText(mediaDomain.getMemo());
		}
		if (CheckUtils.isNotNull(getActivity()))
		{
			// The placeholder avatar shows until the logo loads, or stays if it fails.
			Glide.with((Activity) activity)
			.load(mediaDomain.getLogourl()).centerCrop().crossFade().placeholder(R.drawable.ic_avatar).into(mImvAvatar);
		}
	}
	
	@Override
    public void receiveVideoList(List<VideoDomain> videoList,RespondEntity entity) {
        // Responses that arrive after the fragment has detached are dropped.
        if(CheckUtils.isNull(getActivity()))
            return ;
        mLsv.stopLoadMore();
        // The new page goes through VideoDomainUtils.removeDuplicates together with the current
        // adapter items, and only the result is appended.
        List<VideoDomain> list = VideoDomainUtils.removeDuplicates(mAdapter.getItemList(), videoList);
        mAdapter.add(list);
        mAdapter.notifyDataSetChanged();
        if(CheckUtils.isNotEmpty(entity.getTotal()))
        	mHeadNum.setText("("+entity.getTotal()+")");
        // Loading stops once the adapter holds at least the server total. For example, with a
        // total of 25, pages of 10, 10 and 5 bring the count to 25, and pull loading is turned
        // off.
        if (mAdapter.getCount() >= entity.getTotal()) {
            mLsv.setPullLoadEnable(false);
            mLsv.setFooterDividersEnabled(false);
        }
        else {
            mLsv.setFooterDividersEnabled(true);
        }
        showContentView();
    }
	
    @Override
    public void onResume() {
        super.onResume();
        // The list is redrawn only if a broadcast arrived and the adapter has items. The flag is
        // reset either way, so each broadcast causes at most one redraw.
        if(isNotify == 1){
            if(CheckUtils.isNotNull(mAdapter)&&mAdapter.getCount()>0){
                mAdapter.notifyDataSetChanged();
            }
        }
        isNotify =0;
    }
    
    private class VideoChangedBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores a null intent and any action other than ACTION_VIDEO_CHANGED. The flag is
            // only read later, in onResume.
            if(CheckUtils.isNull(intent)||!"ACTION_VIDEO_CHANGED".equals(intent.getAction()))
                return;
            isNotify = 1;
        }
        
    }
    
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRecevier);
        super.onDestroy();
    }
	
}
