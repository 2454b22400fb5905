/*
 * Shows one category's list under a back title bar. The category id and name come from the
 * fragment arguments: the name becomes the title, and the id is passed to a
 * FindMicroNoListFragment child built with KEY_MICRONO_TYPE 1 and placed in frl_categroy_list. The
 * back button calls goBack, and the skin callbacks switch the title bar between its day and night
 * resources.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.listener.RequestListener;

public class FindMicroNoCategroyListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RequestListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_find_microno_categroy_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must not be null here. A missing key gives null from Bundle.getString, so
        // the title would be blank and the child would receive a null id.
        String categroyId = getArguments().getString("KEY_MICRONO_CATEGROY_ID");
        String categroyName = getArguments().getString("KEY_MICRONO_CATEGROY_NAME");

        view.findViewById(R.id.imb_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(categroyName);

        // Runs after the title bar is set up. The child reads the id from its own arguments in
        // onCreate.
        this.loadCategoryList(categroyId);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other view is ignored.
        if (v.getId() == R.id.imb_back) {
            goBack();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invokedDaySkin() {
        super.invokedDaySkin();
        // getView() must be non-null, so this works only while the view from onCreateView exists.
        getView().findViewById(R.id.lin_title_back).setBackgroundResource(R.drawable.bg_title_bar_normal);
        ((ImageButton)getView().findViewById(R.id.imb_back)).setImageResource(R.drawable.ic_back);
        ((TextView)getView().findViewById(R.id.txv_back_title)).setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invokedNightSkin() {
        super.invokedNightSkin();
        getView().findViewById(R.id.lin_title_back).setBackgroundResource(R.drawable.bg_title_bar_normal_night);
        ((ImageButton)getView().findViewById(R.id.imb_back)).setImageResource(R.drawable.ic_back_night);
        ((TextView)getView().findViewById(R.id.txv_back_title)).setTextColor(getResources().getColor(R.color.text_title_bar_night));

    }

    private void loadCategoryList(String categroyId) {
        // The child fragment manager places the list inside this fragment's frl_categroy_list
        // container. commitAllowingStateLoss lets the add go through even after state has been
        // saved, but the add may then be missing after a restore.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Bundle extras = new Bundle();
        // The child reads KEY_MICRONO_TYPE and KEY_MICRONO_CATEGROY_ID in onCreate and uses both
        // in its request and its cache key.
        extras.putInt("KEY_MICRONO_TYPE", 1);
        extras.putString("KEY_MICRONO_CATEGROY_ID", categroyId);
        Fragment fragment = FindMicroNoListFragment.instantiate(getActivity(), FindMicroNoListFragment.class.getName(), extras);
        transaction.add(R.id.frl_categroy_list, fragment);
        transaction.commitAllowingStateLoss();
    }
}
