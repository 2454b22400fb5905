/*
 * Shows a fixed page with a back bar titled as the special-article list and sends no data request.
 * The fragment is also the click handler for the back button, which closes the page.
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
 * 专题文章（旧版）：本版没有专题列表接口，只显示标题栏与空提示
 */
public class ArticleSpeicalListFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_article_special_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the back button is registered, so onClick does not need to check which view was
        // tapped.
        view.findViewById(R.id.imb_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_find_special_article);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
