/*
 * Shows the older screen of needed accounts. It puts FindMicroNoListFragment into a container
 * below a back bar, with KEY_MICRONO_TYPE set to 2, and acts as its own back-button listener,
 * which finishes the screen.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;

/**
 * 需求微号（旧版）：精选微号列表
 */
public class FindMicroNoNeedFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_find_microno_categroy_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.imb_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_find_need_microno);
        Bundle extras = new Bundle();
        // 2 精选
        extras.putInt("KEY_MICRONO_TYPE", 2);
        // replace through the child manager means a recreated view installs one fresh list instead
        // of stacking a second. commitAllowingStateLoss tolerates running after state has been
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.frl_categroy_list,
                Fragment.instantiate(getActivity(), FindMicroNoListFragment.class.getName(), extras))
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
