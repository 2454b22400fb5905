/*
 * Shows small pictures from the articles of the currently selected picture channel in a view that
 * loads more when scrolled to the bottom. loadPage sends a channel request for a page number.
 * onResponse saves each successful response to a cache keyed by channel and page, then draws it,
 * and onCacheResult draws cached data the same way. showPictures parses the article list, keeps
 * each top article's small picture URL, and picks the content, empty or error state. The isRefresh
 * flag decides whether a result replaces the picture list or extends it.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.GirlCategoryCache;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.dialog.ArticleListUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.ChannelArticleRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMorePinterestView;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 美女图片墙（其它版本的页面，无入口）：所选图片分类的文章小图，两列瀑布流，滑到底加载下一页
 */
public class BeautifulGirlStaggeredFragment extends MultiStateFragment implements CacheCallBackImpl {

    /** 请求页码 */
    int pageOffset = 0;
    /** 当前缓存页 */
    int pageCursor = 0;
    /** 缓存的页数 */
    int cachedPageCount = 0;
    /** 已缓存的页码 */
    List<Integer> pageIndexList = new ArrayList<Integer>();
    /** 刷新（替换）或加载更多（追加） */
    boolean isRefresh = true;

    private LoadMorePinterestView pinterestView;
    /**
     * Picture URLs in display order. The adapter reads this list directly, so every change must be
     * followed by notifyDataSetChanged.
     */
    private final List<String> pictures = new ArrayList<String>();
    private final PictureAdapter adapter = new PictureAdapter();

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        pinterestView = new LoadMorePinterestView(getActivity());
        return pinterestView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pinterestView.setAdapter(adapter);
        pinterestView.setLoadMoreListener(new BeautifulGirlLoadMoreListener(this));
        // Loading starts at page 0, which is also the page retry reloads.
        loadPage(0);
    }

    @Override
    protected void retry() {
        // Retry restarts from page 0 and replaces whatever pictures are shown.
        isRefresh = true;
        pageOffset = 0;
        loadPage(0);
    }

    final void loadPage(int page) {
        // The page number is also passed as an argument, so onResponse can put it into the cache
        // key.
        new RequestBuilder().setRequest(new ChannelArticleRequest(String.valueOf(GirlCategoryCache.getInstance().getSelectedChannel()), page))
                .setListener(this).setArgs(page).execute();
    }

    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity respondEntity, Object entity, VolleyError error, Object... args) {
        // Responses with any other request code, and responses that arrive after the page is gone,
        // are ignored.
        if (requestCode == 1028 && isFragmentPageReady()) {
            // Only successful responses that carry the page argument are cached. The key is the
            // cache key followed by the selected channel and then the page, so channel 3, page 2
            // appends "3" and then "2".
            if (CheckUtils.isNotNull(respondEntity) && respondEntity.isSuccess() && CheckUtils.isNotEmpty(args)) {
                CacheLoader.save(getActivity(), getCacheKey().concat(String.valueOf(GirlCategoryCache.getInstance().getSelectedChannel()))
                        .concat(String.valueOf(args[0])), JsonHelper.toJson(respondEntity));
            }
            // Failed responses are still passed on, so showPictures can switch to the error view.
            showPictures(respondEntity);
        }
    }

    @Override
    public void onCacheResult(String data, String key, boolean expired) {
        if (isFragmentPageReady()) {
            // The cached text is the whole RespondEntity saved in onResponse, so it parses back
            // into the same shape.
            showPictures(JsonHelper.fromJson(data, RespondEntity.class));
        }
    }

    private void showPictures(RespondEntity respondEntity) {
        // On refresh the old pictures are dropped; otherwise the new ones are appended after them.
        if (isRefresh) {
            pictures.clear();
        }
        // A null response or bad JSON throws here. The error is logged, the list keeps what it
        // had, and the state chosen below follows from that.
        try {
            for (ArticleListItemImpl item : ArticleListUtils.parseArticles(new JSONArray(respondEntity.getData()))) {
                // Only top-article containers that hold an article contribute a picture; other
                // list items are skipped.
                if (item instanceof TopArticleItemContainerRespEntity && CheckUtils.isNotNull(((TopArticleItemContainerRespEntity) item).getArticle())) {
                    pictures.add(((TopArticleItemContainerRespEntity) item).getArticle().getArticleinfo().getSmallpic());
                }
            }
        } catch (Exception e) {
            AppLogger.log(e.toString());
        }
        adapter.notifyDataSetChanged();
        pinterestView.stopLoadMore();
        // Any pictures, even from earlier pages, show the content. An empty list shows the empty
        // view if the response succeeded and the error view otherwise.
        if (!pictures.isEmpty()) {
            showContentView();
        } else if (CheckUtils.isNotNull(respondEntity) && respondEntity.isSuccess()) {
            showEmptyView();
        } else {
            showErroView();
        }
    }

    /**
     * Makes one ImageView per picture URL in code, with no layout file.
     */
    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setAdjustViewBounds(true);
            // The minimum height keeps a cell visible before its image loads and sets its size.
            imageView.setMinimumHeight(parent.getResources().getDimensionPixelSize(R.dimen.list_item_height));
            imageView.setBackgroundResource(R.color.bg_gray_light);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            // Clearing the drawable when the URL is empty or image loading is off stops a recycled
            // view from showing its previous picture.
            if (CheckUtils.isNotEmpty(pictures.get(position)) && AdImageHelper.isImageLoadEnabled()) {
                Picasso.with(imageView.getContext()).load(pictures.get(position)).into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
