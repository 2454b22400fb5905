/*
 * Template for screens that show only a title bar and one block of text. Subclasses supply the
 * title resource and the text, onViewCreated puts them into the shared frg_static_text layout, and
 * the back button finishes the page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;

/**
 * 只有标题栏和一段说明文字的页面（关于我们、签到规则、积分帮助）
 */
abstract class StaticTextFragment extends BaseFragment implements View.OnClickListener {

    /** 标题 */
    abstract int getTitleRes();

    /** 说明文字 */
    abstract CharSequence getText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_static_text, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(getTitleRes());
        ((TextView) view.findViewById(R.id.txv_static_text)).setText(getText());
        // This fragment is registered only on the back button, so any click it receives means
        // back.
        view.findViewById(R.id.imb_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
