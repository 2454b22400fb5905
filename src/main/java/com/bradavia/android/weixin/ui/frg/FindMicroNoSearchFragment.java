/*
 * Runs one search term as two parallel requests, accounts (type 1) and articles (type 2), and
 * shows up to SHOW_COUNT hits of each in fixed sections. Both requests share this fragment as
 * listener and are told apart by the value passed to setArgs. The answered and found counters are
 * reset on every search and decide the final state only after both replies are in. The search
 * button takes a new term, records it in history and reruns, while the more links open the
 * full-list screen for one type with the same term and origin.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.MicroNoListAdapter;
import com.bradavia.android.weixin.adapter.RssArticleAdapter;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.position.SearchHistory;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.SearchRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

/**
 * 搜索结果：微号与文章各显示第一页的前几条，“更多”打开完整列表
 */
public class FindMicroNoSearchFragment extends MultiStateFragment implements View.OnClickListener {
	/** 每类结果显示的条数 */
	private static final int SHOW_COUNT = 3;
	/**
	 * Starts from the arguments and is replaced by the search box text when the search button is
	 * tapped.
	 */
	String searchWord;
	private EditText searchEdit;
	/**
	 * Origin flag from KEY_WORDS_COME_FROM, default 0, passed unchanged to the more screen.
	 */
	int comeFrom;
	/**
	 * Replies received so far for the current search, from 0 to 2.
	 */
	private int answered;
	/**
	 * Sum of item counts from successful replies. It counts the whole returned page, not just the
	 * rows shown.
	 */
	private int found;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the term stays null, and search shows the no-word empty state.
		if (CheckUtils.isNotNull(getArguments())) {
			searchWord = getArguments().getString("KEY_MICRONO_SEARCH_WORD");
			comeFrom = getArguments().getInt("KEY_WORDS_COME_FROM", 0);
		}
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_microno_search, null, false);
	}

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_back;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.imb_back).setOnClickListener(this);
		view.findViewById(R.id.btn_microno_search).setOnClickListener(this);
		view.findViewById(R.id.txv_search_microno_more).setOnClickListener(this);
		view.findViewById(R.id.txv_search_article_more).setOnClickListener(this);
		searchEdit = (EditText) view.findViewById(R.id.edt_microno_search);
		searchEdit.setText(searchWord);
		search();
	}

	@Override
	public void retry() {
		search();
	}

	private void search() {
		// 没有搜索词时不发请求
		if (CheckUtils.isEmpty(searchWord)) {
			showEmptyView(getString(R.string.hint_search_without_word));
			return;
		}
		// Both counters restart so the replies of this search are counted from zero.
		answered = 0;
		found = 0;
		// setArgs tags each request, and onResponse reads the tag back from params[0] to know
		// which section the reply fills.
		new RequestBuilder().setRequest(new SearchRequest(searchWord, 1, 0)).setType(new SearchMicronoTypeToken(this).getType())
				.setListener(this).setArgs(1).execute();
		new RequestBuilder().setRequest(new SearchRequest(searchWord, 2, 0)).setType(new SearchArticleTypeToken(this).getType())
				.setListener(this).setArgs(2).execute();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int requestId, String url, RespondEntity resp, Object loadedData, VolleyError error, Object... params) {
		// Replies with another id, or those arriving when the page is not ready, return before
		// answered is counted.
		if (1302 != requestId || !isFragmentPageReady()) {
			return;
		}
		answered++;
		// params[0] is the boxed value given to setArgs. 1 selects the account section, and
		// anything else the article section.
		boolean isMicrono = 1 == (Integer) params[0];
		if (resp.isSuccess() && CheckUtils.isNotNull(loadedData)) {
			if (isMicrono) {
				showMicronos((List<MicrnoItemResEntity>) loadedData, resp.getTotal());
			} else {
				showArticles((List<ArticleItemContaierRespEntity>) loadedData, resp.getTotal());
			}
		} else if (answered == 2 && found == 0) {
			// A failed reply becomes the error view only when it is the second reply and nothing
			// was found. If accounts succeed with 0 items and articles then fail, answered is 2
			// and found is 0, so the error view shows. If accounts fail first and articles return
			// 4 items, content shows.
			showErroView();
			return;
		}
		// Once both replies are in, found decides the view: two successful empty lists give the
		// no-result empty view.
		if (answered == 2) {
			if (found == 0) {
				showEmptyView(getString(R.string.hint_search_without_result));
			} else {
				showContentView();
			}
		}
	}

	private void showMicronos(List<MicrnoItemResEntity> items, int total) {
		LinearLayout container = (LinearLayout) getView().findViewById(R.id.lin_search_microno);
		// Old rows are cleared so a repeated search does not append to the previous results.
		container.removeAllViews();
		MicroNoListAdapter adapter = new MicroNoListAdapter(getActivity(), 0);
		// Keeps at most SHOW_COUNT items: 5 results show 3, and 2 results show 2.
		adapter.setItems(items.subList(0, Math.min(SHOW_COUNT, items.size())));
		for (int i = 0; i < adapter.getCount(); i++) {
			// The adapter only builds row views, which go straight into a LinearLayout, so no
			// recycled view is offered (convertView null).
			View row = adapter.getView(i, null, container);
			// Tagging each row with its entity lets the default branch of onClick open that
			// account.
			row.setTag(adapter.getItem(i));
			row.setOnClickListener(this);
			container.addView(row);
		}
		found += items.size();
		// The section hides when the reply list is empty. The more link depends on the server
		// total, not the list size: total 3 hides it and total 4 shows it.
		getView().findViewById(R.id.lin_search_microno_section).setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
		getView().findViewById(R.id.txv_search_microno_more).setVisibility(total > SHOW_COUNT ? View.VISIBLE : View.GONE);
	}

	private void showArticles(List<ArticleItemContaierRespEntity> items, int total) {
		LinearLayout container = (LinearLayout) getView().findViewById(R.id.lin_search_article);
		container.removeAllViews();
		RssArticleAdapter adapter = new RssArticleAdapter(getActivity());
		adapter.refresh(items.subList(0, Math.min(SHOW_COUNT, items.size())));
		for (int i = 0; i < adapter.getCount(); i++) {
			container.addView(adapter.getView(i, null, container));
		}
		found += items.size();
		getView().findViewById(R.id.lin_search_article_section).setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
		getView().findViewById(R.id.txv_search_article_more).setVisibility(total > SHOW_COUNT ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			finish();
			break;
		case R.id.btn_microno_search:
			// 新的搜索词，记入搜索历史
			searchWord = searchEdit.getText().toString().trim();
			// The trimmed text replaces searchWord even when it is empty, and search then shows
			// the no-word empty state. Only non-empty terms are added to history.
			if (CheckUtils.isNotEmpty(searchWord)) {
				SearchHistory.add(searchWord);
			}
			search();
			break;
		case R.id.txv_search_microno_more:
			openMore(1);
			break;
		case R.id.txv_search_article_more:
			openMore(2);
			break;
		default:
			// 微号行
			if (v.getTag() instanceof MicrnoItemResEntity) {
				// Clicks on views without an account entity as tag fall through and are ignored.
				UrlNavigator.openMicrnoArticles(getActivity(), ((MicrnoItemResEntity) v.getTag()).getWxuserid());
			}
			break;
		}
	}

	private void openMore(int type) {
		Bundle args = new Bundle();
		// The more screen reads the term and type back in its onCreate, so the keys must match the
		// ones used there.
		args.putString("KEY_MICRONO_SEARCH_WORD", searchWord);
		args.putInt("KEY_WORDS_COME_FROM", comeFrom);
		args.putInt("KEY_MICRONO_SEARCH_TYPE", type);
		UrlNavigator.openMicrnoSearchMore(getActivity(), args);
	}
}
