/*
 * Shows the user agreement page under a back bar, setting its title and wiring the back button to
 * a listener created with this fragment.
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
 * 用户协议查看页
 */
public class ReadAgreementFragment extends BaseFragment {
    /**
     * Built once per fragment instance and attached to the back button in initViews.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_read_agreement, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * 初始化布局
     */
    private void initViews(View view){
        ((TextView)view.findViewById(R.id.txv_back_title)).setText(getActivity().getResources().getString(R.string.title_square_read_agreement));
        view.findViewById(R.id.imb_back).setOnClickListener(backClickListener);
    }
}
