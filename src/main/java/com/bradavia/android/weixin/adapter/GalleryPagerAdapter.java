/*
 * Backs a ViewPager of zoomable gallery photos, one page per Galleryinfo, plus one closing page
 * that shows related galleries in a two-column grid when refGalleries is non-empty. Each image
 * page loads a locally cached file when one exists and the remote URL otherwise, and shows a
 * caption prefixed with its place in the gallery. Photo taps go through GalleryPhotoTapListener,
 * which flips showDescription and calls the GalleryTapListener. Grid taps go through
 * GalleryItemClickListener, which reads refGalleries and inflater from here.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.Galleryinfo;
import com.bradavia.android.weixin.entity.resp.RefGallery;
import com.bradavia.android.weixin.request.ImageCacheManager;
import com.bradavia.android.weixin.ui.decoration.SpacingItemDecoration;
import com.bradavia.android.weixin.position.EventTracker;
import com.tandy.android.fw2.utils.CheckUtils;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class GalleryPagerAdapter extends PagerAdapter {
    LayoutInflater inflater;
    private List<Galleryinfo> galleryInfos;
    List<RefGallery> refGalleries;
    /**
     * Read when each image page is built; GalleryPhotoTapListener flips it, and pages already
     * built keep the visibility they were given.
     */
    boolean showDescription = true;
    GalleryTapListener listener;
    /**
     * These page fields are overwritten by every instantiateItem call, so they point at the last
     * page built, which need not be the page on screen.
     */
    private PhotoView currentPhoto;
    TextView description;
    private TextView progressText;
    private TextView retryText;
    private ProgressBar progressBar;
    private RecyclerView lastPageRecycler;
    private GalleryRecyclerAdapter lastPageAdapter;
    public GalleryPagerAdapter(Context context, List<Galleryinfo> galleryInfos,List<RefGallery> refGalleries,GalleryTapListener listener) {
        inflater = LayoutInflater.from(context);
        this.galleryInfos = galleryInfos;
        this.refGalleries = refGalleries;
        this.listener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

    }

    @Override
    public int getCount() {
        // No images means no pages at all, even when related galleries exist; otherwise the grid
        // adds one page, so 5 images and 3 related galleries give 6 pages with the grid at index
        // 5.
        if (CheckUtils.isNull(galleryInfos) || galleryInfos.size() == 0) {
            return 0;
        }else{
            if(!CheckUtils.isNull(refGalleries) && refGalleries.size()!=0){
                return galleryInfos.size()+1;
            }
            return galleryInfos.size() == 0 ? 0 : galleryInfos.size();
        }

    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild its pages on notifyDataSetChanged,
        // so a rebuilt page picks up the current showDescription.
        return  POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Only the extra index equal to galleryInfos.size() takes this branch, and getCount yields
        // that index only when refGalleries is non-empty.
        if(position>galleryInfos.size()-1){
            view = inflater.inflate(R.layout.item_image_gallery_last, null);
            lastPageRecycler = (RecyclerView) view.findViewById(R.id.rcv_article_gallery);
            lastPageAdapter = new GalleryRecyclerAdapter(refGalleries);
            GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(),2);
            lastPageRecycler.setLayoutManager(layoutManager);
            lastPageRecycler.addItemDecoration(new SpacingItemDecoration(20,20));
            lastPageRecycler.setHasFixedSize(true);
            lastPageAdapter.setOnItemClickListener(new GalleryItemClickListener(this));
            lastPageRecycler.setAdapter(lastPageAdapter);
            // The event is sent each time this page is instantiated.
            EventTracker.onEvent(R.string.event_type_pic,R.string.event_name_pic_more);
        }else{
            view = inflater.inflate(R.layout.item_image_gallery, null);
            currentPhoto = (PhotoView) view.findViewById(R.id.imv_show_image);
            description = (TextView) view.findViewById(R.id.txv_show_des);
            description.setVisibility(showDescription?View.VISIBLE:View.GONE);
            progressText = (TextView) view.findViewById(R.id.txv_show_progress_text);
            progressBar = (ProgressBar) view.findViewById(R.id.pgb_show_progress);
            retryText = (TextView) view.findViewById(R.id.txv_show_retry);
            final String gallaryUrl = galleryInfos.get(position).getPicurl();
            final String filePath = ImageCacheManager.getInstance().getCachePath(gallaryUrl);
            // getCachePath answers null for an image that is not cached yet.
            File file = new File(CheckUtils.isNull(filePath) ? "" : filePath);
            // A null path became an empty path, which never exists, so the URL branch runs; an
            // empty URL leaves the photo without an image.
            if (file.exists()) {
                Picasso.with(currentPhoto.getContext()).load(file).into(currentPhoto);
            } else if (CheckUtils.isNotEmpty(gallaryUrl)) {
                Picasso.with(currentPhoto.getContext()).load(gallaryUrl).into(currentPhoto);
            }
            // The counter uses galleryInfos.size(), so the grid page is not counted: the second of
            // 5 images reads (2/5) before its description.
            String data = "("+(position+1)+"/"+galleryInfos.size()+")"+galleryInfos.get(position).getDescription();
            description.setText(data);
            currentPhoto.setOnViewTapListener(new GalleryPhotoTapListener(this));
        }
        ((ViewPager) container).addView(view);
        // The page view itself is the key object, matched by identity in isViewFromObject and
        // removed in destroyItem.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public interface GalleryTapListener {
        void onTap();
    }

}
