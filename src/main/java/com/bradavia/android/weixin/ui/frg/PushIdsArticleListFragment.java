/*
 * Records pushed article ids from the fragment arguments into a content-provider history and lists
 * every article in that history. onViewCreated writes the argument ids with saveIds and then calls
 * retry, so the ids just received are already in the query. retry reads the history newest first
 * and sends one ArticleStatsRequest per id. Each response is parsed on its own in onResponse and
 * appended as a single row to the shared adapter, so rows appear as answers arrive. Clearing goes
 * through a confirmation dialog whose listener is a separate class.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BaseListAdapter;
import com.bradavia.android.weixin.cache.db.provider.contract.CacheUriContract;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoDataRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoRespEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.ArticleStatsRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.toast.DialogHelper;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送文章列表：参数 KEY_PUSH_ARTICLE_IDS（逗号分隔的文章 id）记入推送历史，列出历史中的全部文章
 */
public class PushIdsArticleListFragment extends MultiStateFragment {

    /**
     * Created in onViewCreated before retry runs, because retry clears it and onResponse appends
     * to it.
     */
    PushIdsArticleAdapter adapter;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_push_ids_article_list, null);
    }

    @Override
    protected int getMenuBarLayoutId() {
        return R.id.rel_title_back;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener object serves both the back button and the right-hand title button.
        View.OnClickListener clickListener = new PushIdsArticleClickListener(this);
        view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_back_right).setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_push_article);
        adapter = new PushIdsArticleAdapter();
        ((ListView) view.findViewById(R.id.lsv_push_article)).setAdapter(adapter);
        // Order matters: the ids are inserted before retry queries the history, or the articles
        // just pushed would be missing from the first load.
        saveIds();
        retry();
    }

    /**
     * 参数中的 id 写入推送历史
     */
    private void saveIds() {
        // Missing arguments or a missing key give null, and null or empty ids end the method
        // without touching the history.
        String ids = CheckUtils.isNull(getArguments()) ? null : getArguments().getString("KEY_PUSH_ARTICLE_IDS");
        if (CheckUtils.isEmpty(ids)) {
            return;
        }
        ContentResolver resolver = getActivity().getContentResolver();
        // Example: "12, x,7" inserts 12 and 7 after trimming, while "x" fails to parse and is
        // skipped without stopping the loop. Each insert gets its own current time, and an id
        // already present is inserted again.
        for (String id : ids.split(",")) {
            try {
                ContentValues values = new ContentValues();
                values.put("articleid", Integer.parseInt(id.trim()));
                values.put("time", System.currentTimeMillis());
                resolver.insert(CacheUriContract.PUSH_IDS_URI, values);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按推送历史（新的在前）逐篇请求文章信息
     */
    @Override
    protected void retry() {
        // Clearing first stops a retry from appending a second copy of every row already shown.
        adapter.clear();
        List<Integer> ids = new ArrayList<Integer>();
        // Only the articleid column is requested, so getInt(0) reads it; "time DESC" puts the most
        // recently pushed ids first.
        Cursor cursor = getActivity().getContentResolver().query(CacheUriContract.PUSH_IDS_URI,
                new String[] {"articleid"}, null, null, "time DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
        }
        // With an empty history no request is sent and the empty view is shown.
        if (ids.isEmpty()) {
            showEmptyView();
            return;
        }
        // One request per stored row with this fragment as listener, so n rows mean n separate
        // calls to onResponse and a row stored twice is requested twice.
        for (int id : ids) {
            new RequestBuilder().setRequest(new ArticleStatsRequest(id)).setListener(this).execute();
        }
    }

    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error, Object... args) {
        // A late response after the page has gone, or one without a body, is dropped; the body is
        // parsed here rather than using the data argument.
        if (!isFragmentPageReady() || CheckUtils.isNull(rawBody)) {
            return;
        }
        ArticleDetailInfoRespEntity info = JsonHelper.fromJson(rawBody, new PushIdsArticleDetailTypeToken(this).getType());
        // Failed or empty answers are skipped without an error view, so one bad article does not
        // hide the others.
        if (CheckUtils.isNotNull(info) && info.getSuccess() && CheckUtils.isNotNull(info.getData())) {
            List<ArticleDetailInfoDataRespEntity> items = new ArrayList<ArticleDetailInfoDataRespEntity>();
            items.add(info.getData());
            // Each success is wrapped in a one-item list for add and switches to the content view,
            // so the first success is enough to show the list.
            adapter.add(items);
            showContentView();
        }
    }

    /**
     * 清空推送历史
     */
    void showClearDialog() {
        // Only the positive button acts, through PushIdsClearDialogListener; the cancel button has
        // no listener.
        new DialogHelper.AlertDialogBuilder(getActivity()).setTitle(R.string.label_clear_push_title)
                .setMessage(R.string.label_clear_push_message)
                .setPositiveButton(android.R.string.ok, new PushIdsClearDialogListener(this))
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * 推送文章行：标题和阅读、评论数，点击打开文章
     */
    class PushIdsArticleAdapter extends BaseListAdapter<ArticleDetailInfoDataRespEntity> implements View.OnClickListener {

        /**
         * Built from getActivity(), so the adapter must be created while the fragment is attached,
         * as onViewCreated does.
         */
        PushIdsArticleAdapter() {
            super(getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The click listener is set once per inflated row; recycled rows keep it and only
                // their tag changes.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_article, parent, false);
                convertView.setOnClickListener(this);
            }
            ArticleDetailInfoDataRespEntity item = getItem(position);
            // The tag holds the current item, so onClick opens the article this row shows now and
            // not the one it was first inflated for.
            convertView.setTag(item);
            ((TextView) convertView.findViewById(R.id.txv_my_article_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.txv_my_article_date))
                    .setText(getString(R.string.label_push_article_count, item.getHitcount(), item.getCommentcount()));
            // The shared row layout's checkbox is hidden; this list has no selection.
            convertView.findViewById(R.id.chb_my_article).setVisibility(View.GONE);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Opens the article by the id taken from the row tag, with an empty second argument.
            UrlNavigator.openArticleDetail(getContext(), ((ArticleDetailInfoDataRespEntity) v.getTag()).getId(), "");
        }
    }
}
