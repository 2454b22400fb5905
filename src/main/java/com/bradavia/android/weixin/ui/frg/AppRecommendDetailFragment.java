/*
 * Loads one app's details through AppDetailRequest, using the id passed in the arguments, and
 * fills in the name, size, description and picture. The action button reflects whether the app is
 * installed and the state of the download task whose key is String.valueOf(appId). The fragment
 * listens to ApkDownloadManager from onViewCreated until onDestroyView so that this text stays
 * current. A click either launches the installed package or builds an AppRecommendItemResEntity
 * and hands it to AppDownloadHelper along with the button.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.AppDownloadHelper;
import com.bradavia.android.weixin.download.ApkDownloadManager;
import com.bradavia.android.weixin.download.DownloadStateListener;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendDetailDataResEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.AppDetailRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bumptech.glide.Glide;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 应用详情（参数 KEY_APP_RECOMMEND_ID）：图片、名称、大小、介绍；未安装时下载，已安装时打开
 */
public class AppRecommendDetailFragment extends MultiStateFragment implements View.OnClickListener, DownloadStateListener {
    /**
     * Is 0 when there are no arguments; as a string it is also the key used to look up this app's
     * download task.
     */
    private int appId;
    /**
     * Stays null until a successful response; onStateChanged and onClick do nothing while it is
     * null.
     */
    private AppRecommendDetailDataResEntity detail;
    private ImageView imageView;
    private Button actionButton;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_app_recommend_detail, null, false);
    }

    @Override
    protected int getMenuBarLayoutId() {
        return R.id.rel_title_back;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appId = CheckUtils.isNull(getArguments()) ? 0 : getArguments().getInt("KEY_APP_RECOMMEND_ID");
        view.findViewById(R.id.imb_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_app_recommend_detail);
        imageView = (ImageView) view.findViewById(R.id.imv_app_detail_pic);
        actionButton = (Button) view.findViewById(R.id.btn_app_detail_download);
        actionButton.setOnClickListener(this);
        // Registered before the load completes; onStateChanged ignores events until detail is set.
        ApkDownloadManager.getInstance().addListener(this);
        loadDetail();
    }

    @Override
    public void onDestroyView() {
        ApkDownloadManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected void retry() {
        loadDetail();
    }

    private void loadDetail() {
        new RequestBuilder().setRequest(new AppDetailRequest(appId))
                .setType(new AppRecommendDetailTypeToken(this).getType()).setListener(this).execute();
    }

    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error,
            Object... args) {
        // Ignores responses that arrive after the page is no longer ready.
        if (!isFragmentPageReady()) {
            return;
        }
        // A transport error shows the plain error view, while a server failure or missing data
        // shows a message from EventTracker with label_network_error as the fallback.
        if (CheckUtils.isNotNull(error)) {
            showErroView();
            return;
        }
        if (!entity.isSuccess() || CheckUtils.isNull(data)) {
            showErrorView(EventTracker.getRespondMessage(getActivity(), R.string.label_network_error, entity));
            return;
        }
        detail = (AppRecommendDetailDataResEntity) data;
        ((TextView) findView(R.id.txv_app_detail_name)).setText(detail.getName());
        ((TextView) findView(R.id.txv_app_detail_size)).setText(detail.getSize());
        ((TextView) findView(R.id.txv_app_detail_desc)).setText(detail.getDescription());
        // The picture is loaded only when the icon URL is non-empty. Glide fills the view, and
        // ImageSizeTask receives this fragment and the URL on its own thread.
        if (CheckUtils.isNotEmpty(detail.getIcon())) {
            Glide.with(this).load(detail.getIcon()).into(imageView);
            new Thread(new ImageSizeTask(this, new String[] {detail.getIcon()})).start();
        }
        updateActionButton();
        showContentView();
    }

    /**
     * 按图片的宽高比设置图片高度
     */
    void resizeImage(int height, int width) {
        // A width of 0 or less would divide by zero below, so nothing is done.
        if (!isFragmentPageReady() || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The view's width is scaled by the ratio using integer division. With the view 720 wide
        // and an image 400 high by 800 wide, the height becomes 720 * 400 / 800 = 360.
        params.height = imageView.getWidth() * height / width;
        imageView.setLayoutParams(params);
    }

    private void updateActionButton() {
        // The installed check comes first, so an installed app shows "打开" whatever its download
        // state.
        if (AppUtils.isInstalled(getActivity(), detail.getPkgname())) {
            actionButton.setText("打开");
            return;
        }
        DownloadTask task = ApkDownloadManager.getInstance().getTask(String.valueOf(appId));
        // A missing task is read as state 0.
        int state = CheckUtils.isNull(task) ? 0 : task.getState();
        if (state == DownloadTask.STATE_WAITING || state == DownloadTask.STATE_DOWNLOADING) {
            // For example, 30 of 120 gives 25, shown as "25%". A progress of 0 or an unknown total
            // shows "下载中".
            int progress = task.getTotalSize() > 0 ? (int) (task.getCurrentSize() * 100L / task.getTotalSize()) : 0;
            actionButton.setText(progress > 0 ? progress + "%" : "下载中");
        } else if (state == DownloadTask.STATE_DONE) {
            actionButton.setText("安装");
        } else {
            actionButton.setText("下载");
        }
    }

    @Override
    public void onStateChanged(DownloadTask task) {
        // Reacts only to this app's task, and only once details are shown.
        if (isFragmentPageReady() && CheckUtils.isNotNull(detail) && String.valueOf(appId).equals(task.getKey())) {
            updateActionButton();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imb_back) {
            finish();
        } else if (CheckUtils.isNotNull(detail)) {
            if (AppUtils.isInstalled(getActivity(), detail.getPkgname())) {
                AppUtils.launch(getActivity(), detail.getPkgname());
            } else {
                // Builds the list-item entity that AppDownloadHelper takes, with appId as the id
                // so the task key matches the one updateActionButton looks up.
                AppRecommendItemResEntity app = new AppRecommendItemResEntity.Builder().setId(appId)
                        .setName(detail.getName()).setPkgname(detail.getPkgname())
                        .setDownloadurl(detail.getDownurl()).getAppRecommendItemResEntity();
                AppDownloadHelper.download(getActivity(), app, actionButton);
            }
        }
    }
}
