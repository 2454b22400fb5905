/*
 * Lists every result of one search type in a load-more list, one server page at a time. onCreate
 * reads the term and type from the arguments, onViewCreated picks the matching adapter and starts
 * at page 0, and each load-more advances page before requesting. onResponse replaces the adapter
 * contents for page 0 or appends for later pages, and rolls page back when a later page fails.
 * Further loading stays enabled while fewer items are held than the server total.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.MicroNoListAdapter;
import com.bradavia.android.weixin.adapter.RssArticleAdapter;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.SearchRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 搜索更多：某一类（1 微号，2 文章）的完整结果，分页加载
 */
public class FindMicroNoSearchMoreFragment extends MultiStateFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {
	private String searchWord;
	/**
	 * 1 selects the account adapter and type token. Any other value is handled as articles
	 * throughout.
	 */
	private int searchType = 1;
	/**
	 * Zero-based page, advanced before each load-more request and rolled back if that request
	 * fails.
	 */
	private int page = 0;
	private LoadMoreListView listView;
	private MicroNoListAdapter micronoAdapter;
	private RssArticleAdapter articleAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is used without a null check, so this screen must be opened with
		// arguments.
		searchWord = getArguments().getString("KEY_MICRONO_SEARCH_WORD");
		searchType = getArguments().getInt("KEY_MICRONO_SEARCH_TYPE", 1);
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_microno_search_more, null, false);
	}

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_back;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.imb_back).setOnClickListener(this);
		((TextView) view.findViewById(R.id.txv_back_title)).setText(getString(
				searchType == 1 ? R.string.title_search_microno : R.string.title_search_article, searchWord));
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		if (searchType == 1) {
			micronoAdapter = new MicroNoListAdapter(getActivity(), 0);
			listView.setAdapter(micronoAdapter);
			// Item taps are wired only for the account list.
			listView.setOnItemClickListener(this);
		} else {
			articleAdapter = new RssArticleAdapter(getActivity());
			listView.setAdapter(articleAdapter);
		}
		listView.setLoadMoreListener(this);
		load();
	}

	@Override
	public void retry() {
		// Resetting to 0 makes the next reply replace the list instead of appending.
		page = 0;
		load();
	}

	@Override
	public void onLoadMore() {
		// Incremented first so load asks for the next page. onResponse undoes the step on failure.
		page++;
		load();
	}

	private void load() {
		// An empty or null term never reaches the server.
		if (CheckUtils.isEmpty(searchWord)) {
			showEmptyView(getString(R.string.hint_search_without_word));
			return;
		}
		new RequestBuilder().setRequest(new SearchRequest(searchWord, searchType, page))
				.setType(searchType == 1 ? new SearchMicronoTypeToken(this).getType() : new SearchArticleTypeToken(this).getType())
				.setListener(this).execute();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int requestId, String url, RespondEntity resp, Object loadedData, VolleyError error, Object... params) {
		if (1302 != requestId || !isFragmentPageReady()) {
			return;
		}
		// The footer stops before branching, so neither failure nor success leaves it spinning.
		listView.stopLoadMore();
		if (!resp.isSuccess() || CheckUtils.isNull(loadedData)) {
			// 失败的页下次加载更多时重新请求
			if (page > 0) {
				page--;
			} else {
				// A failed first page shows the error view, and retry then restarts at page 0.
				showErroView();
			}
			return;
		}
		int count;
		if (searchType == 1) {
			List<MicrnoItemResEntity> items = (List<MicrnoItemResEntity>) loadedData;
			if (page == 0) {
				micronoAdapter.setItems(items);
			} else {
				micronoAdapter.addItems(items);
			}
			// count is the total held after merging, not the size of this page.
			count = micronoAdapter.getCount();
		} else {
			List<ArticleItemContaierRespEntity> items = (List<ArticleItemContaierRespEntity>) loadedData;
			if (page == 0) {
				articleAdapter.refresh(items);
			} else {
				articleAdapter.add(items);
			}
			count = articleAdapter.getCount();
		}
		// With 20 items held and a total of 45, loading stays on; 45 of 45 turns it off.
		listView.setPullLoadEnable(count < resp.getTotal());
		if (count == 0) {
			showEmptyView(getString(R.string.hint_search_without_result));
		} else {
			showContentView();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading the item through the parent's adapter keeps positions right when the list wraps
		// its adapter, for example with header or footer rows.
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof MicrnoItemResEntity) {
			UrlNavigator.openMicrnoArticles(getActivity(), ((MicrnoItemResEntity) item).getWxuserid());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imb_back) {
			finish();
		}
	}
}
