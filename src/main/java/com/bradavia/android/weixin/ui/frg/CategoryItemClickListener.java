/*
 * Opens the account list for a tapped category. It reads the category at the tapped position from
 * the fragment's adapter and passes its id and name to the list page in a detail activity.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.MicrnoCategroyItemResEntity;

/**
 * 微号分类宫格点击：打开该分类的微号列表
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final FindMicroNoCategroyFragment fragment;

    CategoryItemClickListener(FindMicroNoCategroyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MicrnoCategroyItemResEntity item = fragment.adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The id is sent as a string, so the receiving page must read it with getString.
        bundle.putString("KEY_MICRONO_CATEGROY_ID", String.valueOf(item.getCategoryid()));
        bundle.putString("KEY_MICRONO_CATEGROY_NAME", item.getName());
        UrlNavigator.openDetailActivity(fragment.getActivity(), FindMicroNoCategroyListFragment.class.getName(), bundle);
    }
}
