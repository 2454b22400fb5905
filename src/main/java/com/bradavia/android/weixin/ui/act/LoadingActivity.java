/*
 * Start-up screen that sends two requests at once, one for project settings and one parsed as a
 * city list, and waits for both callbacks before leaving. Settings go into preferences and may
 * trigger a splash image; cities go to CityCache. The second callback opens MainActivity, through
 * a splash ad when AdManager shows one, and finishes this screen.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.ads.AdManager;
import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ProjectConfigDataRespEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.ChannelRefreshRequest;
import com.bradavia.android.weixin.request.api.ProjectConfigRequest;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.List;

/**
 * 启动页：读取项目配置与城市列表，显示启动图后进入首页
 */
public class LoadingActivity extends BaseFragmentActivity implements RequestBuilder.ResponseListener {
    private ImageView imageView;
    /**
     * Counts the callbacks still expected. Every onResponse call decrements it, whatever it
     * carries, so the main screen opens on the second one: 2, then 1, then 0.
     */
    private int pendingRequests = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_loading);
        this.imageView = (ImageView) this.findViewById(R.id.imv_loading);
        new RequestBuilder().setRequest(new ProjectConfigRequest())
                .setType(new ProjectConfigTypeToken(this).getType()).setListener(this).execute();
        new RequestBuilder().setRequest(new ChannelRefreshRequest())
                .setType(new CityListTypeToken(this).getType()).setListener(this).execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity respondEntity, Object entity, VolleyError error, Object... args) {
        if (entity instanceof ProjectConfigDataRespEntity) {
            ProjectConfigDataRespEntity config = (ProjectConfigDataRespEntity) entity;
            PreferenceUtils.getInstance().putInt("MIN_VERSION", config.getMinversion());
            PreferenceUtils.getInstance().putInt("IS_GLOBLE_ENABLE_COMMENT", config.getGlobalcomment());
            if (CheckUtils.isNotEmpty(config.getSplashpic())) {
                // The image loads asynchronously, so the main screen may open before it arrives.
                Picasso.with(this).load(config.getSplashpic()).into(this.imageView, new LoadingImageCallback(this, this.imageView));
            }
        } else if (entity instanceof List && CheckUtils.isNotEmpty(entity)) {
            CityCache.getInstance().setCities((List<CityItemRespEntity>) entity);
        }
        // Skips navigation once this activity is already finishing.
        if (--this.pendingRequests == 0 && !this.isFinishing()) {
            this.openMain();
        }
    }

    private void openMain() {
        // When no splash ad is shown, the main screen is started directly; either way this
        // activity finishes.
        if (!AdManager.getInstance().showSplashAd(this, MainActivity.class)) {
            this.startActivity(new Intent(this, MainActivity.class));
        }
        this.finish();
    }
}
