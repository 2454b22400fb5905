/*
 * Hosts another fragment, named by class in the arguments, below a title bar with a back button.
 * The arguments carry the title and the class name, and the whole bundle is handed to the child,
 * which replaces the nested frame.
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
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 嵌套容器：标题栏下显示参数 KEY_FRAGMENT_NAME 指定的页面（KEY_FRAGMENT_TITLE 为标题，参数一并交给该页面）
 */
public class CommonNestedFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_common_nested, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.imb_back).setOnClickListener(new CommonNestedClickListener(this));
        Bundle args = getArguments();
        // Without arguments the back button still works, but no title or child is set.
        if (CheckUtils.isNull(args)) {
            return;
        }
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(args.getString("KEY_FRAGMENT_TITLE"));
        String fragmentName = args.getString("KEY_FRAGMENT_NAME");
        // The child is added only on first creation. After a restore the child fragment manager
        // brings back the existing child, and replacing it again would recreate it and lose its
        // state.
        if (CheckUtils.isNull(savedInstanceState) && CheckUtils.isNotEmpty(fragmentName)) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frl_nested, Fragment.instantiate(getActivity(), fragmentName, args)).commit();
        }
    }
}
