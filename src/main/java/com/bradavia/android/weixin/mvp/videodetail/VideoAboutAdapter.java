/*
 * Shows the "related videos" list of a video detail page in a RecyclerView, one row per
 * RelatedlistBean with title, play count, formatted duration and a thumbnail loaded by Glide. The
 * owning screen feeds it through refresh and registers a listener through setOnItemClickListener.
 * Every row view uses the adapter itself as its click listener, and onClick turns a tap back into
 * a position read from the tag that onBindViewHolder stored. getItemEntity then maps that position
 * to its bean.
 */
package com.bradavia.android.weixin.mvp.videodetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.TimeFormatUtil;
import com.bradavia.android.weixin.entity.resp.VideoDetailEntity;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频-视频详情-相关视频适配器
 */
public class VideoAboutAdapter extends RecyclerView.Adapter<VideoAboutAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Rows shown by the adapter; replaced in place by refresh and never reassigned, so it starts
     * as an empty list.
     */
    private List<VideoDetailEntity.RelatedlistBean> mList = new ArrayList<>();
    /**
     * Starts as an empty entity so the author step in onBindViewHolder has an object before the
     * first refresh.
     */
    private VideoDetailEntity mEntity = new VideoDetailEntity();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new row gets this adapter as its click listener, so a single onClick serves every
        // row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_about, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txvTitle.setText(mList.get(position).getTitle());
        holder.txvTimes.setText(mList.get(position).getPlaycount() + "");
        holder.txvTime.setText(TimeFormatUtil.formatDuration(mList.get(position).getDuration()));

        Glide.with(holder.itemView.getContext()).load(mList.get(position).getLargepic())
                .centerCrop().crossFade().into(holder.imvIcon);
        // The position stored here is what onClick reads back, so a recycled view always reports
        // the row it was last bound to.
        holder.itemView.setTag(position);
        if (CheckUtils.isNotNull(mEntity)) {
            holder.txvAuthor.setText(mEntity.getAuthor() + "");
            holder.txvAuthor.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Reports zero rows when the list check fails, rather than touching it.
        return CheckUtils.isNull(mList) ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            /**注意这里使用getTag方法获取数据*/
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 创建一个回调接口
     */
    interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * 设置RecyclerView的点击事件
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txvTitle;
        TextView txvTimes;
        TextView txvTime;
        TextView txvAuthor;
        ImageView imvIcon;


        /**
         * Resolves the child views once per holder and sizes the thumbnail from the screen, so
         * every row gets the same image box.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txvTitle = (TextView) itemView.findViewById(R.id.txv_video_about_title);//标题
            txvTimes = (TextView) itemView.findViewById(R.id.txv_video_about_times);//次数
            imvIcon = (ImageView) itemView.findViewById(R.id.imv_video_about);//图标
            txvTime = (TextView) itemView.findViewById(R.id.txv_video_about_time);//时间
            txvAuthor = (TextView) itemView.findViewById(R.id.txv_video_about_author);//作者

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imvIcon.getLayoutParams();

            // 图标宽度为屏幕去掉44dp后的三分之一，宽高比5:3
            Context context = txvTitle.getContext();
            // Example: a 1080 px wide screen at density 3 gives (1080 - 132) / 3 = 316 px wide and
            // 3 * 316 / 5 = 189 px high, with integer division dropping the remainder.
            int width = (context.getResources().getDisplayMetrics().widthPixels - (int) (44 * context.getResources()
                    .getDisplayMetrics().density)) / 3;
            int height = 3 * width / 5;

            layoutParams.width = width;
            layoutParams.height = height;

            imvIcon.setLayoutParams(layoutParams);

        }
    }

    /**
     * A null or empty list is ignored, so the old rows stay on screen. The entity is swapped only
     * together with a non-empty list and only when it is non-null, and that happens after
     * notifyDataSetChanged is queued.
     */
    public void refresh(List<VideoDetailEntity.RelatedlistBean> list, VideoDetailEntity entity) {
        if (CheckUtils.isNotNull(list) && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
            if (CheckUtils.isNotNull(entity)) {
                this.mEntity = entity;
            }
        }
    }

    /**
     * Throws for a position outside the current list; onClick only passes positions stored by
     * onBindViewHolder.
     */
    public VideoDetailEntity.RelatedlistBean getItemEntity(int position) {
        return mList.get(position);
    }
}
