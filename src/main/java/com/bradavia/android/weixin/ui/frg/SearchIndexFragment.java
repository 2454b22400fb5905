/*
 * Runs the search landing screen. It shows a grid of recommended words fetched page by page, a
 * list of past searches with a clear-history footer, and an input box whose drop-down is fed by a
 * separate suggestion adapter. The click, item-click and text-watch listeners are built in the
 * constructor, before any view exists, and are attached in initViews. onViewCreated reads the
 * arguments, builds the views and fires the first recommendation request. Replies come back
 * through onResponse, which routes them by request id to one of two parsers. pageIndex moves
 * forward after each successful recommendation parse, so the next refresh asks for the following
 * page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.SearchResultAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.RecommendSearchItemRespEntity;
import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.bradavia.android.weixin.position.SearchHistory;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.SearchRecommendRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.dialog.ArticleListUtils;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.widget.DeleteableAutoCompleteTextView;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.bradavia.android.weixin.widget.UnScrollGridView;
import com.tandy.android.fw2.utils.AndroidUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.CheckUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 搜索主页
 *
 */

public class SearchIndexFragment extends MultiStateFragment{

	/**
	 * Backs RecommendAdapter directly. It is replaced only when a parsed page holds items, so an
	 * empty page leaves the previous words on screen.
	 */
	List<RecommendSearchItemRespEntity>recommendList;
	
	DeleteableAutoCompleteTextView searchEdit;
	
	private ImageView refreshImage;
	
	private UnScrollGridView wordGridView;
	
	private LoadMoreListView resultListView;
	
	/**
	 * Holds the search history shown in resultListView. suggestAdapter below is a second instance
	 * that only feeds the input box's drop-down.
	 */
	private SearchResultAdapter resultAdapter;
	
	private SearchResultAdapter suggestAdapter;
	
	private View clearHistoryView;
	
	private RecommendAdapter recommendAdapter;
	
	private View.OnClickListener clickListener;
	
	private AdapterView.OnItemClickListener itemClickListener;
	
	AdapterView.OnItemClickListener gridItemClickListener;
	
	/**
	 * Comes from the arguments. It is shown as a hint or prefilled text, and doSearch falls back
	 * to it when the box is empty.
	 */
	private String searchWord;
	
	/**
	 * Page number sent with each recommendation request. It starts at 0 and is incremented only
	 * inside a successful parse.
	 */
	private int pageIndex;
	
	private TextWatcher textWatcher;
	
	/**
	 * 0 unless the arguments carry another value. 0 shows searchWord as a hint, while any other
	 * value prefills the box; doSearch passes it on unchanged.
	 */
	int comeFrom;
	
	public SearchIndexFragment(){
		recommendList=new ArrayList<RecommendSearchItemRespEntity>();
		pageIndex=0;
		comeFrom = 0;
		
		clickListener=new SearchIndexClickListener(this);
		itemClickListener=new SearchWordItemClickListener(this);
		gridItemClickListener=new SearchIndexItemClickListener(this);
		textWatcher=new SearchTextWatcher(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard from opening when the window gets focus, so the recommendation
		// grid is not covered on entry.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_search_index, null, false);
	}

	@Override
	protected void retry() {
		// Passes true, which becomes reload type 1, the same type used for the first load, and
		// restarts the refresh spin.
		setRefreshing(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		readArguments();
		
		initViews(view);
		
		// With comeFrom 0 the box stays empty and only the hint shows the word, for example "<hint
		// text>:abc". A search with nothing typed then falls back to searchWord.
		if(CheckUtils.isNotEmpty(searchWord)){
			if(comeFrom == 0){
				searchEdit.setHint(getResources().getString(R.string.hint_find_search) + ":" + searchWord);
			}else{
				searchEdit.setText(searchWord);
				// Puts the caret after the prefilled text. The drop-down that setText may open
				// through filtering is then closed.
				searchEdit.setSelection(searchEdit.length());
				searchEdit.dismissDropDown();
			}
		}
		// The first load uses reload type 1 with pageIndex still 0.
		requestSearchWords(1);
	}
	
	
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// recommendAdapter is created in initViews together with resultAdapter, so a non-null
		// value means the views exist. History is reloaded on every resume, which picks up words
		// added by doSearch before navigating away.
		if(CheckUtils.isNotNull(recommendAdapter)){
			resultAdapter.clear();
			resultAdapter.add(SearchHistory.getHistory());
			// The clear-history footer is visible only while at least one history entry exists.
			if(resultAdapter.getCount() > 0) {
				getClearHistoryView().setVisibility(View.VISIBLE);
			}
			else {
				getClearHistoryView().setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(CheckUtils.isNotNull(searchEdit)){
			AndroidUtils.hideSoftInput(searchEdit);
		}
	}

	private void initViews(View view){
		searchEdit = (DeleteableAutoCompleteTextView) view.findViewById(R.id.edt_find_search);
		// itemClickListener is shared by the input's drop-down and the history list, so picking a
		// suggestion and tapping a past search go through the same handler.
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnItemClickListener(itemClickListener);
		
		wordGridView=(UnScrollGridView) view.findViewById(R.id.grd_search_word);
		refreshImage = (ImageView) view.findViewById(R.id.imv_search_word_refresh);
		recommendAdapter=new RecommendAdapter();
		wordGridView.setAdapter(recommendAdapter);
		wordGridView.setOnItemClickListener(gridItemClickListener);
		
		resultListView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		resultAdapter = new SearchResultAdapter(getActivity());
		resultListView.setAdapter(resultAdapter);
		// Pull-to-load is off because this list only shows the stored history, not paged results.
		resultListView.setPullLoadEnable(false);
		resultListView.setDivider(null);
		resultListView.setOnItemClickListener(itemClickListener);
		resultListView.addFooterView(getClearHistoryView());
		
		suggestAdapter = new SearchResultAdapter(getActivity());
		searchEdit.setAdapter(suggestAdapter);
		
		
		
		// The refresh icon and the refresh text share the click listener, as do the search and
		// back buttons.
		view.findViewById(R.id.imv_search_word_refresh).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_search_word_refresh).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_find_search).setOnClickListener(clickListener);
		view.findViewById(R.id.imb_find_back).setOnClickListener(clickListener);
	}
	/**
	 * Clears both the on-screen list and the stored history. It does nothing before initViews has
	 * created resultAdapter.
	 */
	final void resetResults(){
		if(CheckUtils.isNotNull(resultAdapter)) {
			resultAdapter.clear();
			resultAdapter.notifyDataSetChanged();
			SearchHistory.clear();
			getClearHistoryView().setVisibility(View.GONE);
		}
	}
	
	/**
	 * Without arguments, searchWord stays null and comeFrom keeps its constructor value of 0.
	 */
	private void readArguments(){
		Bundle args = getArguments();
		if (!CheckUtils.isNull(args)) {
			searchWord=args.getString("KEY_MICRONO_SEARCH_WORD");
			comeFrom=args.getInt("KEY_WORDS_COME_FROM",0);
		}
	}
	
	@Override
	public void onResponse(int requestId,String rawBody,RespondEntity respond,Object resultData,VolleyError error,Object...params){
		// 5011 parses recommendations from the raw response text. 1301 takes suggestions already
		// parsed into resultData. The base handler runs for every id.
		switch (requestId) {
			case 5011:
				parseRecommendList(rawBody);
				// A failed first load leaves nothing to show.
				if (recommendList.isEmpty()) {
					showErroView();
				}
				// The spin stops whether the parse succeeded or not.
				stopRefreshAnimation();
				break;

			case 1301:
				parseSearchWords(respond, resultData);
				break;

			default:
				break;
		}
		super.onResponse(requestId, rawBody, respond, resultData, error, params);
	}
	
	class RecommendAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count is read straight from recommendList, so calling notifyDataSetChanged after
			// mutating the list is enough to redraw the grid.
			return recommendList.size();
		}

		@Override
		public Object getItem(int position) {
			return recommendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecommendViewHolder viewHolder=null;
			// Holder pattern: a view is inflated only when none is recycled, and later calls reuse
			// the cached child views stored in its tag.
			if(CheckUtils.isNull(convertView)){
				viewHolder=new RecommendViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_search_word, null);
				viewHolder.titleView=(TextView) convertView.findViewById(R.id.txv_recommend_search_word_title);
				viewHolder.lableView = (LableView)convertView.findViewById(R.id.lbv_recommend_search_word_lable);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(RecommendViewHolder) convertView.getTag();
			}
			
			RecommendSearchItemRespEntity recommendEntity=recommendList.get(position);
			if (CheckUtils.isNotNull(recommendEntity)) {
				viewHolder.titleView.setText(recommendEntity.getTitle());
				ArticleListUtils.showLabel(viewHolder.lableView, recommendEntity.getMark());
				/**
				 * 设置title最大宽度
				 */
				viewHolder.titleView.setMaxWidth((int) ((getActivity().getResources().getDisplayMetrics().widthPixels / 2) - 
						56.0F * getActivity().getResources().getDisplayMetrics().density));
				viewHolder.titleView.setSelected(ArticleListUtils.isSelected(recommendEntity));
			}
			return convertView;
		}
		
		class RecommendViewHolder{
			TextView titleView;
			LableView lableView;
		}
	}
	
	
	/**
	 * Trims the typed text; for example "  abc " becomes "abc". Only non-empty input is added to
	 * history. Empty input falls back to searchWord, which is null if no arguments were given.
	 */
	final void doSearch(){
		String micronoWord = searchEdit.getText().toString().trim();
		
		if(CheckUtils.isNotEmpty(micronoWord)) {
			SearchHistory.add(micronoWord);
		}
		else {
			micronoWord = searchWord;
		}
		
		Bundle args = new Bundle();
		// Uses the same keys that readArguments reads, so the opened search screen receives the
		// word and comeFrom in the same form.
		args.putString("KEY_MICRONO_SEARCH_WORD", micronoWord);
		args.putInt("KEY_WORDS_COME_FROM", this.comeFrom);
		UrlNavigator.openMicrnoSearch(getActivity(), args);
	}
	
	/**
	 * Created once on first use, with its clear button wired at that time. initViews, onResume and
	 * resetResults all share this one instance.
	 */
	private View getClearHistoryView() {
		if(CheckUtils.isNull(clearHistoryView)) {
			clearHistoryView = LayoutInflater.from(getActivity()).inflate(R.layout.view_clear_history, null);
			clearHistoryView.findViewById(R.id.txv_rearch_clear).setOnClickListener(clickListener);
		}
		return clearHistoryView;
	}
	private void requestSearchWords(int reloadType) {
		// Each call builds a new request for the current pageIndex, and the reply is delivered to
		// this fragment's onResponse.
		new RequestBuilder().setRequest(new SearchRecommendRequest(pageIndex, reloadType)).setListener(this).execute();
	}
	
	/**
	 * true maps to reload type 1 and false to 0. Clearing the animation first makes a repeated tap
	 * restart the rotation instead of stacking a second one.
	 */
	final void setRefreshing(boolean flag){
		requestSearchWords(flag?1:0);
		refreshImage.clearAnimation();
		Animation refreshAnimation=AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
		refreshAnimation.setInterpolator(new LinearInterpolator());
		refreshImage.startAnimation(refreshAnimation);
	}
	
	/**
	 * Parsing happens in two steps: the whole body is read as a response envelope, and then its
	 * data field is read as a list of recommendations. An empty body returns before pageIndex or
	 * the content view are touched.
	 */
	private void parseRecommendList(String json){
		if (CheckUtils.isEmpty(json)) {
			return;
		}
		Type respondType = new SearchIndexRespondTypeToken(this).getType();
		RespondEntity entity = JsonHelper.fromJson(json, respondType);
		if (!CheckUtils.isNull(entity) && entity.isSuccess()) {
			Type type=new SearchIndexRecommendTypeToken(this).getType();
			List<RecommendSearchItemRespEntity> list = JsonHelper.fromJson(entity.getData(),type);
			if (CheckUtils.isNotEmpty(list)) {
				recommendList.clear();
				recommendList.addAll(list);
			}
			// The grid is notified and pageIndex advanced even when the page held no items.
			recommendAdapter.notifyDataSetChanged();
			pageIndex+=1;
			showContentView();
		}
		
	}
	
	/**
	 * resultData arrives already parsed, and the cast to a list of search words is unchecked. The
	 * suggestion adapter is replaced only when that list has entries.
	 */
	private void parseSearchWords(RespondEntity respond, Object resultData) {
		if(CheckUtils.isNotNull(resultData) 
				&& respond.isSuccess()) {
			
			List<SearchWordItemResEntity> searchWords = (List<SearchWordItemResEntity>)resultData;
			if(CheckUtils.isEmpty(searchWords)){
				return;
			}
			
			
			String[] words = new String[searchWords.size()];
			for (int i = 0; i < searchWords.size(); i++) {
				words[i] = searchWords.get(i).getWord();
			}
			suggestAdapter.clear();
			suggestAdapter.add(searchWords);

		}
	}
	
	private void stopRefreshAnimation(){
		// Guards against a reply that arrives before initViews has found the image.
		if (CheckUtils.isNotNull(refreshImage)) {
			refreshImage.clearAnimation();
		}
	}
	
	
}
