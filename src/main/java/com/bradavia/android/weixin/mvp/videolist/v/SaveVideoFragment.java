/*
 * Shows the videos stored by VideoCacheManager in a list and lets the user tick them and delete
 * them. The views and a local broadcast receiver are set up in onViewCreated, and the list is then
 * filled from the cache. An "ACTION_VIDEO_CHANGED" broadcast only raises a flag; at the next
 * onResume all players are released and the list is reloaded from the cache.
 * handleMenuOperateAction switches edit mode and tells both the parent container and the adapter.
 * When items are ticked, onDeleteMyCollectedOperate asks for confirmation and then removes them
 * from the cache and from the adapter. Pull-to-refresh loads nothing and only stops the spinner
 * after one second. The receiver is unregistered in onDestroyView.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.VideoCacheManager;
import com.bradavia.android.weixin.impl.DeleteMyCollectedImpl;
import com.bradavia.android.weixin.impl.MyArticleImpl;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.MyArticleContainerFragment;
import com.bradavia.android.weixin.ui.toast.ArticleListPageUtil;
import com.bradavia.android.weixin.ui.toast.DialogHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.jcvideoplayer_lib.VideoPlayerManager;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveVideoFragment extends MultiStateFragment implements DeleteMyCollectedImpl, MyArticleImpl {

    SaveVideoAdapter mAdapter;
    private LoadMoreListView mLsv;
    SwipeRefreshLayout mSwlRefresh;
    private View mFootView;
    /**
     * Holds the list last taken from the cache; initDatas replaces this reference rather than
     * filling it.
     */
    private List<VideoDomain> mlist = new ArrayList<VideoDomain>();

    /**
     * Whether edit mode is on; it is mirrored into the adapter and the parent container.
     */
    private boolean mIsDelete = false;
    private View mEmptyView;

    private VideoChangedBroadCast mRecevier;

    // 下拉刷新监听
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The Handler is created on the thread running onRefresh and posts back to it. After
            // 1000 ms it hides the spinner and shows a hint over the list.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwlRefresh.setRefreshing(false);
                    ArticleListPageUtil.showHint(mSwlRefresh, "");
                }
            }, 1000L);
        }
    };

    /**
     * Set to 1 by the receiver when the cached videos change, and reset to 0 on every onResume, so
     * a reload happens at most once per resume.
     */
    private int isNotify = 0;

    /********************* Fragment 生命周期 方法 ******************************************/

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_refresh_listview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because initDatas adds items to the adapter created there.
        initViews(view);
        initDatas();
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_VIDEO_CHANGED");
        mRecevier = new VideoChangedBroadCast();
        // Registered each time the view is created and paired with the unregister call in
        // onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRecevier, filter);

        showContentView();
        mSwlRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
        mLsv = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        // With the divider drawable removed, the divider height only spaces the rows apart, by the
        // list_item_height dimension.
        int dividerHeight = (int) getResources().getDimension(R.dimen.list_item_height);
        mLsv.setDivider(null);
        mLsv.setDividerHeight(dividerHeight);
        mAdapter = new SaveVideoAdapter(getActivity());

        ((ViewGroup) mSwlRefresh.getParent()).addView(obtainEmptyView());
        // obtainEmptyView caches its view, so the instance added to the layout above is the same
        // one the list shows when the adapter is empty.
        mLsv.setEmptyView(obtainEmptyView());
        // The footer is added before setAdapter, since older ListView versions reject adding a
        // footer afterwards.
        mLsv.addFooterView(obtainFootView());
        mLsv.setAdapter(mAdapter);
        mLsv.setPullLoadEnable(false);
        mLsv.setFooterDividersEnabled(false);
        mSwlRefresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        mlist.clear();
        // The adapter receives items only when the cache returns a non-null, non-empty list.
        mlist = VideoCacheManager.getInstance().getVideoList();
        if (CheckUtils.isNotNull(mlist) && mlist.size() > 0) {
            mAdapter.add(mlist);
        }
    }

    @Override
    protected void retry() {
    }

    /**
     * The view is inflated once and the same instance is returned on later calls.
     */
    private View obtainEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_collect, null);
        }
        return mEmptyView;
    }

    private View obtainFootView() {
        if (mFootView == null) {
            mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_list_bottom, null);
            // The view was inflated without a parent, so list layout params are set explicitly to
            // fill the width.
            mFootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return mFootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新因视频缓存发生改变导致的视频列表的数据改变
        if (isNotify == 1) {
            // Playback is stopped before the rows it runs in are rebuilt from the cache.
            VideoPlayerManager.releaseAllVideos();
            if (CheckUtils.isNotNull(mAdapter) && mAdapter.getCount() >= 0) {
                mAdapter.clear();
            }
            initDatas();
            mAdapter.notifyDataSetChanged();
        }
        isNotify = 0;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRecevier);
        super.onDestroyView();
    }

    /********************* Fragment 生命周期 end********************************************/

    /*********************** 操作方法与接口实现 ************************************************/
    @Override
    public void onDeleteMyCollectedOperate() {
        if (CheckUtils.isNull(getActivity()) || CheckUtils.isNull(mAdapter)) {
            return;
        }
        // When nothing is ticked there is nothing to delete, so the call only switches edit mode.
        if (CheckUtils.isEmpty(mAdapter.getSelectedArticleList())) {
            // 转化为文章的编辑模式即可
            handleMenuOperateAction();
            return;
        }

        /** 删除带中已经选中的文章列表 **/
        showDeleteConfirmDialog();
    }

    @Override
    public void handleMenuOperateAction() {
        if (CheckUtils.isNull(getActivity()))
            return;
        // A. 事件跟踪
        EventTracker.onEvent(R.string.event_type_my, R.string.event_name_my_collect_delete);
        // Switching is allowed when edit mode is already on or the list has items; otherwise only
        // a toast is shown.
        if (mIsDelete || mAdapter.getCount() != 0 || mAdapter.getCount() != 0) {
            mIsDelete = !mIsDelete;
            // 退出编辑模式的时候删除已经选中的收藏
            if (!mIsDelete) {
                // With items ticked, this shows the confirmation dialog. With nothing ticked, it
                // calls back into this method, which turns edit mode on again for a moment. The
                // next line then sets the final state: edit mode stays on only while a selection
                // remains.
                onDeleteMyCollectedOperate();
                mIsDelete = !CheckUtils.isEmpty(mAdapter.getSelectedArticleList());
            }
            // The parent is told the new mode and the rows are redrawn, then the adapter gets the
            // mode used for checkbox visibility.
            changeToEditorMode();
            mAdapter.setEditModel(mIsDelete);
            return;
        }
        ToastUtils.show("");
    }

    private void changeToEditorMode() {
        if (CheckUtils.isNull(getActivity()))
            return;
        // 通知父容器改变编辑模式
        Fragment parentFrg = getParentFragment();
        // Only a MyArticleContainerFragment parent is told about the mode change; any other parent
        // is skipped.
        if (CheckUtils.isNotNull(parentFrg) && parentFrg instanceof MyArticleContainerFragment) {
            MyArticleContainerFragment articleFrg = (MyArticleContainerFragment) parentFrg;
            articleFrg.setEditMode(mIsDelete);
        }
        mAdapter.notifyDataSetChanged();
    }

    /*********************** 操作方法与接口实现 end ************************************************/

    private void showDeleteConfirmDialog() {
        final FragmentActivity activity = getActivity();
        if (CheckUtils.isNull(activity)) {
            return;
        }

        DialogHelper.AlertDialogBuilder alertDialogBuilder = new DialogHelper.AlertDialogBuilder(activity);
        alertDialogBuilder.setTitle(R.string.label_delete_collect_title)
                .setMessage(R.string.label_delete_collect_message).setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除视频缓存记录
                        VideoCacheManager.getInstance().deleteVideos(mAdapter.getSelectedArticleList());
                        mAdapter.cancelCollectMicronoList(mAdapter.getSelectedArticleList());
                    }
                }).setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * Only raises a flag; the reload is put off until onResume.
     */
    private class VideoChangedBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CheckUtils.isNull(intent)) {
                return;
            }
            if ("ACTION_VIDEO_CHANGED".equals(intent.getAction())) {
                isNotify = 1;
            }
        }
    }

}
