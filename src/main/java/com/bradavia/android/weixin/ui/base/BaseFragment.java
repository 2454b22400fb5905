/*
 * Base fragment with empty request callbacks and day/night skin hooks. Once the activity is
 * created, it applies the current skin and registers a local receiver for theme-change broadcasts.
 * onDestroyView unregisters the receiver, so registration follows the view's lifetime. On each
 * broadcast, a ready fragment gets onThemeChanged and then the matching skin method.
 */
package com.bradavia.android.weixin.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.tandy.android.fw2.listener.RequestListener;

/**
 * 页面基类：请求回调的默认实现与日夜间皮肤钩子
 */
public class BaseFragment extends Fragment implements RequestBuilder.ResponseListener, RequestListener {

    /**
     * Non-null exactly while registered; the null check stops a second onActivityCreated from
     * registering twice.
     */
    private BroadcastReceiver themeReceiver;

    /**
     * 视图建好后（onViewCreated 之后）按当前模式套用皮肤，并监听日夜间切换
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a view there is nothing to skin, and no receiver is registered.
        if (getView() == null) {
            return;
        }
        applySkin();
        if (themeReceiver == null) {
            themeReceiver = new ThemeChangeReceiver(this);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(themeReceiver,
                    new IntentFilter(NightModeHelper.ACTION_THEME_CHANGED));
        }
    }

    @Override
    public void onDestroyView() {
        if (themeReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(themeReceiver);
            // Cleared so that a recreated view registers a fresh receiver.
            themeReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * 关闭所在页面
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 页面已附着且视图可用
     */
    public boolean isFragmentPageReady() {
        // The receiver uses this to ignore broadcasts that arrive while the fragment is detached
        // or has no view.
        return isAdded() && getActivity() != null && getView() != null;
    }

    /**
     * 返回：有回退栈时出栈，否则关闭页面
     */
    public boolean goBack() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
        // Always reports the back action as handled, whether it popped the stack or finished the
        // activity.
        return true;
    }

    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error,
            Object... args) {
    }

    @Override
    public boolean onRequestSuccess(int requestCode, String rawBody, Object... args) {
        return false;
    }

    @Override
    public boolean onRequestError(int requestCode, String tip, VolleyError error, Object... args) {
        return true;
    }

    /**
     * 日夜间切换后调用，随后调用对应的皮肤钩子
     */
    protected void onThemeChanged() {
    }

    public void invokedDaySkin() {
    }

    public void invokedNightSkin() {
    }

    /**
     * Calls exactly one skin hook for the current mode; the receiver runs it again on every theme
     * broadcast.
     */
    void applySkin() {
        if (NightModeHelper.isNightMode()) {
            invokedNightSkin();
        } else {
            invokedDaySkin();
        }
    }

    /**
     * Static, with an explicit fragment reference that lives only from registration until
     * onDestroyView.
     */
    private static class ThemeChangeReceiver extends BroadcastReceiver {
        private final BaseFragment fragment;

        ThemeChangeReceiver(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragment.isFragmentPageReady()) {
                fragment.onThemeChanged();
                fragment.applySkin();
            }
        }
    }
}
