/*
 * Builds the older discovery screen: a search entry, a four-cell feature grid, three hot-article
 * rank tabs whose list sits in a child container, and a list of weekly specials. One click
 * listener object serves the rank tabs, the weekly-special row and both search views. The grid and
 * the special list each get their own item listener, and every listener holds this fragment.
 * onViewCreated wires everything and ends by selecting the first rank tab.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialItemRespEntity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 发现（旧版）：搜索入口、功能宫格、热文排行与每周专题
 */
public class FindFragment extends BaseFragment {
    /** 宫格图标与名称，点击按图标区分 */
    private static final int[] GRID_ICONS = {R.drawable.ic_find_hot_rank, R.drawable.ic_find_need_microno,
            R.drawable.ic_find_special_article, R.drawable.ic_find_app_recommend};
    /**
     * Must stay index-aligned with GRID_ICONS. getCount uses the icon array's length, so a shorter
     * title array would overflow in getView.
     */
    private static final int[] GRID_TITLES = {R.string.title_find_hot_rank, R.string.title_find_need_microno,
            R.string.title_find_special_article, R.string.title_find_app_recommend};
    /**
     * Array order is the rank index, so in switchHotArticleRank tab i is selected for rank i.
     */
    private static final int[] RANK_TAB_IDS = {R.id.txv_find_hot_article_rank_today,
            R.id.txv_find_hot_article_rank_up, R.id.txv_find_hot_article_rank_collect};

    /**
     * Package-visible so other classes in the package can reach the adapters.
     */
    GridAdapter gridAdapter;
    ArrayAdapter<ArticleSpecialItemRespEntity> specialAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_find, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener clickListener = new FindFragmentClickListener(this);
        for (int id : RANK_TAB_IDS) {
            view.findViewById(id).setOnClickListener(clickListener);
        }
        view.findViewById(R.id.rel_find_special_weekly).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_find_search).setOnClickListener(clickListener);
        view.findViewById(R.id.edt_find_search).setOnClickListener(clickListener);
        GridView gridView = (GridView) view.findViewById(R.id.grd_find_menu);
        gridAdapter = new GridAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new FindGridItemClickListener(this));
        ListView specialList = (ListView) view.findViewById(R.id.lsv_find_special);
        // The special list starts empty. simple_list_item_1 shows each entity through its
        // toString().
        specialAdapter = new ArrayAdapter<ArticleSpecialItemRespEntity>(getActivity(), android.R.layout.simple_list_item_1);
        specialList.setAdapter(specialAdapter);
        specialList.setOnItemClickListener(new FindSpecialItemClickListener(this));
        // Rank 0 is selected up front so a ranking list is present without a tap.
        switchHotArticleRank(0);
    }

    /**
     * 切换热文排行：0今日热点，1点赞最多，2热门收藏
     */
    final void switchHotArticleRank(int rank) {
        View view = getView();
        // May run after the view is destroyed. getView() is then null and nothing changes.
        if (CheckUtils.isNull(view)) {
            return;
        }
        for (int i = 0; i < RANK_TAB_IDS.length; i++) {
            // Exactly one tab ends up selected for ranks 0 to 2. Any other value leaves all three
            // unselected.
            view.findViewById(RANK_TAB_IDS[i]).setSelected(i == rank);
        }
        // replace removes whatever list is in the container and adds a new instance.
        // commitAllowingStateLoss avoids the exception thrown after state is saved, at the cost of
        // the change being lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.frl_find_hot_article,
                Fragment.instantiate(getActivity(), FindHotArticleListFragment.class.getName()))
                .commitAllowingStateLoss();
    }

    final void openSearch() {
        UrlNavigator.openSearchIndex(getActivity(), null);
    }

    /**
     * 功能宫格
     */
    class GridAdapter extends BaseAdapter {
        /**
         * Valid positions are 0 to GRID_ICONS.length - 1. Anything else throws
         * ArrayIndexOutOfBoundsException.
         */
        int getItemIcon(int position) {
            return GRID_ICONS[position];
        }

        @Override
        public int getCount() {
            return GRID_ICONS.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the string resource id boxed as an Integer, not the title text.
            return GRID_TITLES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the GridView offers one. item_find_grid must have a TextView
            // as its root, since the view is cast directly below.
            if (CheckUtils.isNull(convertView)) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_find_grid, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(GRID_TITLES[position]);
            // The icon goes in the top slot (second argument), so it sits above the title.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, GRID_ICONS[position], 0, 0);
            return convertView;
        }
    }
}
