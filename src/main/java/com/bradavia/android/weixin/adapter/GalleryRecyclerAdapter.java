/*
 * Shows related galleries as tiles with a title and a small image, drawn from a cached file when
 * present and from the remote URL otherwise. The adapter itself is the click listener of every
 * tile. bindItem stores the row position in the tile's tag, and onClick reads it back and passes
 * it to the ItemClickListener set through setOnItemClickListener, if any.
 */
package com.bradavia.android.weixin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.RefGallery;
import com.bradavia.android.weixin.request.ImageCacheManager;
import com.tandy.android.fw2.utils.CheckUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryRecyclerAdapter extends RecyclerView.Adapter
        implements View.OnClickListener{

    /**
     * Replaced by the list given to the constructor, which is kept as is, so later changes to that
     * list show in the grid.
     */
    private List<RefGallery> items = new ArrayList<>();
    private ItemClickListener itemClickListener = null;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((GalleryViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return inflateViewHolder(viewGroup,type);
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView image;
        public GalleryViewHolder(View itemView) {
            super(itemView);
            title =(TextView)  itemView.findViewById(R.id.txv_item_channel);
            image = (ImageView) itemView.findViewById(R.id.imv_item_channel);
        }
    }
    public GalleryRecyclerAdapter(List<RefGallery> items){
        this.items = items;
    }

    public GalleryViewHolder inflateViewHolder(ViewGroup group,int type){
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_article_gallery,null);
        view.setOnClickListener(this);
        GalleryViewHolder holder = new GalleryViewHolder(view);
        return holder;
    }

    public void bindItem(GalleryViewHolder holder,int position){
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Height is set on every bind to 300, which layout params read as pixels.
        params.height = 300;
        holder.image.setLayoutParams(params);
        holder.title.setText(items.get(position).getTitle());
        String smallPath = items.get(position).getSmallpic();
        final String filePath = ImageCacheManager.getInstance().getCachePath(smallPath);
        // getCachePath answers null for an image that is not cached yet.
        File file = new File(CheckUtils.isNull(filePath) ? "" : filePath);
        if (file.exists()) {
            Picasso.with(holder.image.getContext()).load(file).into(holder.image);
        }else{
            if(CheckUtils.isNotEmpty(smallPath)){
                Picasso.with(holder.image.getContext()).load(smallPath).into(holder.image);
            }
        }
        // 点击时通过tag取回位置
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount(){
        return items.size();
    }
    @Override
    public void onClick(View v) {
        if(this.itemClickListener!=null){
            // Unboxes the Integer stored by bindItem; the tag is rewritten on every bind, so a
            // reused tile reports its current position.
            this.itemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface ItemClickListener{
        public void onItemClick(View view ,int position);
    }
}
