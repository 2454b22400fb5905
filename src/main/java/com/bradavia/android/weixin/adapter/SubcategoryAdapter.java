/*
 * Fills a horizontal RecyclerView strip of subcategories, each cell showing a name and an icon at
 * a fixed width given by the caller. Clicks go to an optional listener with the cell's adapter
 * position, looked up when the click happens.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.entity.resp.SubcategoryItemRespEntity;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 栏目头部的子分类横条
 */
public class SubcategoryAdapter extends RecyclerView.Adapter<SubcategoryAdapter.SubcategoryHolder> {

    /**
     * 子分类点击
     */
    public interface SubcategoryItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<SubcategoryItemRespEntity> subcategories;
    /** 每项宽度 */
    private final int itemWidth;
    /**
     * May be set or replaced at any time; clicks check it when they happen and are ignored while
     * it is null.
     */
    private SubcategoryItemClickListener listener;

    public SubcategoryAdapter(Context context, List<SubcategoryItemRespEntity> subcategories, int itemWidth) {
        this.context = context;
        this.subcategories = subcategories;
        this.itemWidth = itemWidth;
    }

    public void setOnItemClickListener(SubcategoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SubcategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_article_list_sub, parent, false);
        // Overrides the layout's width in every cell, so all cells share the caller's width in
        // pixels.
        view.getLayoutParams().width = itemWidth;
        return new SubcategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final SubcategoryHolder holder, int position) {
        SubcategoryItemRespEntity item = subcategories.get(position);
        holder.name.setText(item.getName());
        // A missing icon URL or disabled image loading shows the default icon, which also clears
        // an icon left on a reused holder.
        if (CheckUtils.isNotEmpty(item.getIcon()) && AdImageHelper.isImageLoadEnabled()) {
            Picasso.with(context).load(item.getIcon()).into(holder.icon);
        } else {
            holder.icon.setImageResource(R.drawable.ic_sub_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtils.isNotNull(listener)) {
                    // getAdapterPosition is read at click time so it reflects insertions or
                    // removals since binding; it is RecyclerView.NO_POSITION (-1) when the item is
                    // gone.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subcategories.size();
    }

    /**
     * Looks the name and icon views up once per created view, so binding skips findViewById.
     */
    static class SubcategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        SubcategoryHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txv_sub_name);
            icon = (ImageView) itemView.findViewById(R.id.imv_sub_icon);
        }
    }
}
