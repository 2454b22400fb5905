/*
 * Binds saved videos to list rows and tracks which rows the user has ticked for deletion. Each row
 * shows the title, author, play count, duration and a thumbnail sized to a third of the screen
 * width, plus a delete checkbox that is visible only in edit mode. Clicking a checkbox adds the
 * item to a private selection list or removes it, and every bind redraws the tick from that list.
 * The owning screen reads the selection, removes those items elsewhere, then calls
 * cancelCollectMicronoList to drop them from the shown data and empty the selection. Tapping a
 * row's info area opens the video detail screen with the item's id.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BaseListAdapter;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.TimeFormatUtil;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.mvp.videodetail.VideoDetailFragment;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.position.EventTracker;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveVideoAdapter extends BaseListAdapter<VideoDomain> {
    Context mContext;

    /**
     * Read only inside getView, so a change shows only when rows are bound again, after the caller
     * calls notifyDataSetChanged.
     */
    private boolean isEditModel = false;
    /**
     * Items the user has ticked; lookups use contains and remove, so matching follows
     * VideoDomain's equals.
     */
    private List<VideoDomain> mList = new ArrayList<VideoDomain>();

    public SaveVideoAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setEditModel(boolean isEditModel) {
        this.isEditModel = isEditModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its child views looked up only when no recycled view is offered;
        // otherwise the holder stored in the tag is reused.
        VideoViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_save, null);
            holder = new VideoViewHolder();
            holder.mTxvTitle = (TextView) convertView.findViewById(R.id.txv_video_title);
            holder.mTxvAuthor = (TextView) convertView.findViewById(R.id.txv_video_author);
            holder.mTxvTimes = (TextView) convertView.findViewById(R.id.txv_video_times);
            holder.mTxvTime = (TextView) convertView.findViewById(R.id.txv_video_time);
            holder.mImvPic = (ImageView) convertView.findViewById(R.id.imv_video_pic);
            holder.mChbDelete = (CheckBox) convertView.findViewById(R.id.chb_video_delete);
            holder.mRelInfo = (RelativeLayout) convertView.findViewById(R.id.rel_video_save);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mImvPic.getLayoutParams();
            // Screen width minus 22dp on each side, split into three; for example, a width of 1080
            // px at density 3 gives (1080 - 132) / 3 = 316 px wide and 316 * 3 / 5 = 189 px high.
            int width = (mContext.getResources().getDisplayMetrics().widthPixels
                    - (int) (22 * 2 * mContext.getResources().getDisplayMetrics().density)) / 3;
            int height = width * 3 / 5;
            layoutParams.width = width;
            layoutParams.height = height;
            holder.mImvPic.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }
        else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        final VideoDomain item = getItem(position);
        // Concatenating with an empty string turns non-String values into text for setText.
        holder.mTxvTitle.setText(item.getTitle() + "");
        holder.mTxvAuthor.setText(item.getAuthor() + "");
        holder.mTxvTimes.setText(item.getPlaycount() + "");
        holder.mTxvTime.setText(TimeFormatUtil.formatDuration(item.getDuration()));
        // Recycled rows keep the previous item's tick, so the state is restored from the selection
        // list on every bind.
        holder.mChbDelete.setChecked(isCollectedArticleChecked(item));

        // The listener is replaced on each bind so that it captures the item now shown in this
        // row.
        holder.mChbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onCheckCollectedArticleChange(item, view);
            }
        });
        if (CheckUtils.isNotEmpty(item.getLargepic()) && AdImageHelper.isImageLoadEnabled()) {
            Picasso.with(mContext).load(item.getLargepic()).into(holder.mImvPic);
        }
        else {
            // Clearing the picture stops a recycled row from showing the previous item's thumbnail
            // when nothing is loaded.
            holder.mImvPic.setImageDrawable(null);
        }
        if (isEditModel) {
            holder.mChbDelete.setVisibility(View.VISIBLE);
        }
        else {
            holder.mChbDelete.setVisibility(View.GONE);
        }
        holder.mRelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_SEARCH", item.getId());
                UrlNavigator.openVideoActivity(mContext, VideoDetailFragment.class.getName(), bundle);
                // Records an analytics event, passing two string resource ids.
                EventTracker.onEvent(R.string.event_name_video_search, R.string.event_name_video_load_more);
            }
        });
        return convertView;
    }

    private boolean isCollectedArticleChecked(VideoDomain item) {
        // Returns false for a null item or an empty selection, and otherwise whether the item is
        // already selected.
        return (CheckUtils.isNull(item) || CheckUtils.isEmpty(mList)) ? false : mList.contains(item);
    }

    /**
     * Toggles the item's membership and sets the clicked checkbox to the new state; for example,
     * an unselected item is added, isChecked was false, so the box is set to checked. A null item
     * or view leaves everything unchanged.
     */
    final void onCheckCollectedArticleChange(VideoDomain item, View view) {
        if (CheckUtils.isNull(item) || CheckUtils.isNull(view)) {
            return;
        }
        boolean isChecked = mList.contains(item);
        if (mList.contains(item)) {
            mList.remove(item);
        }
        else {
            mList.add(item);
        }
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            checkBox.setChecked(!isChecked);
        }
    }

    /**
     * Returns the live selection list itself, so anything the caller does to it changes the
     * adapter's selection.
     */
    public List<VideoDomain> getSelectedArticleList() {
        return mList;
    }

    /**
     * Removes every matching item from the adapter's data, empties the selection and redraws. An
     * empty or null argument does nothing. Removal comes before clearing because the caller passes
     * the selection list itself; clearing it first would leave nothing to remove.
     */
    public void cancelCollectMicronoList(List<VideoDomain> selectedArticleList) {
        if (!CheckUtils.isEmpty(selectedArticleList)) {
            getItemList().removeAll(selectedArticleList);
            mList.clear();
            notifyDataSetChanged();
        }
    }

    static class VideoViewHolder {
        TextView mTxvTitle, mTxvAuthor, mTxvTimes, mTxvTime;
        CheckBox mChbDelete;
        ImageView mImvPic;
        RelativeLayout mRelInfo;
    }
}
