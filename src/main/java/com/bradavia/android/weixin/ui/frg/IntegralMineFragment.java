/*
 * Shows the user's score page: the total score, a row of hot goods and entry links, all wired to
 * one shared click listener. onViewCreated builds the view and then sends a data request. Replies
 * come back through onRequestSuccess and onRequestError, keyed by request code: 1212 opens the
 * mall web page and 1220 fills the hot goods row. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, rewrites the score text whenever a total-score action
 * arrives. onResume calls IntegralHelper.refresh on every return to the page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.IntegralGoodsItemRespEntity;
import com.bradavia.android.weixin.entity.resp.IntegralGoodsListRespEntity;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.ExchangeRequest;
import com.bradavia.android.weixin.request.api.IntegralMineRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分我的界面展示
 */
public class IntegralMineFragment extends BaseFragment {
    /**
     * Row that hot goods views are appended to. It is set in initViews, so showHotGoods depends on
     * the view having been built.
     */
    private LinearLayout integralContainer;
    /**
     * Score text, written both by initViews and by the receiver. It is null until the view exists,
     * which the receiver checks before writing.
     */
    private TextView integralNumberView;
    private View.OnClickListener clickListener;
    /**
     * Host activity kept from onAttach; showHotGoods reads the screen density from it.
     */
    private Activity activity;
    private ScoreChangeReceiver scoreChangeReceiver;

    public IntegralMineFragment() {
        // One listener instance serves the back button and every entry link set up in initViews.
        clickListener = new IntegralMineClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TOTAL_SCORE");
        scoreChangeReceiver = new ScoreChangeReceiver();
        // Registered with the local broadcast manager, so only in-process broadcasts with this
        // action reach the receiver. It must be unregistered through the same manager in
        // onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(scoreChangeReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_integral_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadMineData();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntegralHelper.refresh(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CheckUtils.isNotNull(scoreChangeReceiver)) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scoreChangeReceiver);
        }
    }

    @Override
    public boolean onRequestSuccess(int requestCode, String response, Object... args) {
        switch (requestCode) {
            case 1212:
                openMall(response);
                break;
            case 1220:
                showHotGoods(response);
                break;
            default:
                break;
        }
        // The base class still sees every reply, after the page-specific handling above.
        return super.onRequestSuccess(requestCode, response, args);
    }

    @Override
    public boolean onRequestError(int requestCode, String response, VolleyError error, Object... args) {
        switch (requestCode) {
            case 1212:
                ToastUtils.show("获取商城url失败，点击重试");
                break;
            case 1220:
                // When the hot goods request fails, the whole exchange block is hidden. This
                // happens only when isFragmentPageReady allows it, since the block is looked up
                // through getView.
                if (isFragmentPageReady()) {
                    View hotContainer = getView().findViewById(R.id.lin_exchange_layout);
                    if (CheckUtils.isNotNull(hotContainer)) {
                        hotContainer.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return super.onRequestError(requestCode, response, error, args);
    }

	/*-****************************************************自定义方法区********************************************************-*/

    /**
     * 打开兑换商城
     */
    private void openMall(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply with success false, or JSON that fails to parse, shows the retry toast.
            if (jsonObject.optBoolean("success")) {
                // The mall address is the data field of the reply.
                String url = jsonObject.optString("data");
                UrlNavigator.openWebViewWithTitle(getActivity(), url, "金币商城");
            } else {
                ToastUtils.show("获取商城url失败，点击重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show("获取商城url失败，点击重试");
        }
    }

    /**
     * 显示积分商品
     */
    private void showHotGoods(String response) {
        if (isFragmentPageReady()) {
            IntegralGoodsListRespEntity resp = JsonHelper.fromJson(response,
                    new GoodsListTypeToken(this).getType());
            // A null parse result or a success flag of false leaves the row as it is.
            if (CheckUtils.isNotNull(resp) && resp.getSuccess()) {
                List<IntegralGoodsItemRespEntity> entities = resp.getData();
                // Density turns the 5 dp side margin into pixels. At density 2.0 each side gets
                // (int)(5 * 2.0) = 10 px; at 1.5 it gets 7 px after truncation.
                float density = activity.getResources().getDisplayMetrics().density;
                // Children already in the container are not removed, so each call adds its items
                // after any that are present.
                for (IntegralGoodsItemRespEntity entity : entities) {
                    View hotGoodsView = View.inflate(getActivity(), R.layout.item_integral_mine_hot, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Weight 1 on every item gives each an equal share of the leftover space along
                    // the container's orientation.
                    params.weight = 1;
                    params.setMargins((int) (5 * density), 0, (int) (5 * density), 0);
                    // The entity is stored as the view's tag, so the item's data travels with the
                    // view to its click listener.
                    hotGoodsView.setTag(entity);
                    ImageView hotImageView = (ImageView) hotGoodsView.findViewById(R.id.imv_hot_image);
                    TextView hotTitleView = (TextView) hotGoodsView.findViewById(R.id.txv_hot_title);
                    com.squareup.picasso.Picasso.with(getActivity()).load(entity.getImageurl()).into(hotImageView);
                    hotTitleView.setText(entity.getName());
                    hotGoodsView.setOnClickListener(new HotGoodsClickListener(this));
                    integralContainer.addView(hotGoodsView, params);
                }
            }
        }
    }

    /**
     * 布局初始化
     */
    private void initViews(View view) {
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_integral_mine);
        view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
        integralContainer = (LinearLayout) view.findViewById(R.id.lin_integral_exchange_hot);
        integralNumberView = (TextView) view.findViewById(R.id.txv_myintegral_number);
        view.findViewById(R.id.imv_integral_help).setOnClickListener(clickListener);
        view.findViewById(R.id.rlv_myintegral).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_integral_detail).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_integral_exchange_record).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_integral_to_exchange).setOnClickListener(clickListener);
        // The first value shown is the cached total from IntegralHelper; later changes arrive
        // through ScoreChangeReceiver.
        integralNumberView.setText(String.valueOf(IntegralHelper.getTotalScore()));
    }

    /**
     * 加载积分页数据
     */
    private void loadMineData() {
        // Replies come back to this fragment through onRequestSuccess and onRequestError.
        new RequestBuilder().setRequest(new IntegralMineRequest()).setCallback(this).execute();
    }

    /**
     * 提交兑换
     */
    private void submitExchange(int goodId, String deliver) {
        new RequestBuilder().setRequest(new ExchangeRequest(goodId, deliver)).setCallback(this).execute();
    }

    /**
     * 更新积分
     */
    private class ScoreChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only this action.
            if (!CheckUtils.isNull(intent)) {
                String action = intent.getAction();
                if ("ACTION_TOTAL_SCORE".equals(action)) {
                    if (CheckUtils.isNotNull(integralNumberView)) {
                        integralNumberView.setText(String.valueOf(IntegralHelper.getTotalScore()));
                    }
                }
            }
        }
    }
}
