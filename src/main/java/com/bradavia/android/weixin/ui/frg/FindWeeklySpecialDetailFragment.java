/*
 * Shows the detail page of one weekly special: a list header with title, date, editor, hit count
 * and a collapsible description, a header image that moves as the list scrolls, and a list of
 * items drawn by three view providers. initViews reads the special's id, builds the header and an
 * adapter over the shared items list, then starts the request through loadRemote. onRequestSuccess
 * parses the reply and passes it to showDetail, which fills the header and rebuilds items. Failed
 * or empty replies show the error view, and retry sends the request again. Every list scroll calls
 * updateHeaderScroll, which moves the header image and fades in the title bar.
 */
package com.bradavia.android.weixin.ui.frg;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.MultiItemAdapter;
import com.bradavia.android.weixin.dialog.AdImageHelper;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.WeeklySpecialDetailRequest;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.WeeklySpecialDetailRespEntity;
import com.bradavia.android.weixin.entity.resp.WeeklySpecialDetailsRespEntity;
import com.bradavia.android.weixin.entity.resp.WeeklySpecialItemRespEntity;
import com.bradavia.android.weixin.entity.resp.WeeklySpecialTitleEntity;
import com.bradavia.android.weixin.impl.ItemEntityImp;
import com.bradavia.android.weixin.ui.item.MicrnoItemViewProvider;
import com.bradavia.android.weixin.ui.item.WeeklySpecialItemViewProvider;
import com.bradavia.android.weixin.ui.item.WeeklySpecialTitleViewProvider;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.tandy.android.fw2.listener.RequestListener;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 每周专辑详情
 * */
public class FindWeeklySpecialDetailFragment extends MultiStateFragment
		implements OnClickListener, RequestListener {

	private ListView listView;

	private MultiItemAdapter adapter;

	private LinearLayout headerLayout;
	private View divider ;
	private TextView titleView, timeView, editorView, hitCountView, descView,
			switchView;
	ImageView headerIcon ;

	/**
	 * Stays 0 when the fragment has no arguments, and that 0 is then sent in the request.
	 */
	private int specialId;

	/**
	 * 列表项数据集合
	 * */
	private ArrayList<ItemEntityImp> items = new ArrayList<ItemEntityImp>();

	/**
	 * Starts collapsed; each click on the switch view flips it.
	 */
	private boolean expanded = false;

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.lin_title_back;
	}

	@Override
	protected boolean isMenuOverlay() {
		// Returns true; the title bar starts transparent in initViews and updateHeaderScroll fades
		// its color in.
		return true ;
	}
	
	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(
				R.layout.frg_find_weekly_special_detail, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void invokedDaySkin() {
		super.invokedDaySkin();
		
		getView().findViewById(R.id.lin_title_back).setBackgroundResource(R.drawable.bg_title_bar_normal);
		((ImageButton)getView().findViewById(R.id.imb_back)).setImageResource(R.drawable.ic_back);
		((TextView)getView().findViewById(R.id.txv_back_title)).setTextColor(getResources().getColor(android.R.color.white));
		headerLayout.setBackgroundResource(R.drawable.bg_white_gray);
		titleView.setTextColor(getResources().getColor(R.color.txt_article_item_title));
		divider.setBackgroundResource(R.drawable.ic_divider_light) ;
		listView.setDivider(getResources().getDrawable(R.drawable.ic_divider_light));
		// Half a density unit, truncated to pixels: density 2.0 gives 1 px, and density 1.0 gives
		// 0 px, which hides the divider.
		int height = (int) (0.5 * getResources().getDisplayMetrics().density);
		listView.setDividerHeight(height);
		// Rebinds the rows so they are drawn again after the skin change.
		if (CheckUtils.isNotEmpty(adapter)) {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void invokedNightSkin() {
		super.invokedNightSkin();
		
		getView().findViewById(R.id.lin_title_back).setBackgroundResource(R.drawable.bg_title_bar_normal_night);
		((ImageButton)getView().findViewById(R.id.imb_back)).setImageResource(R.drawable.ic_back_night);
		((TextView)getView().findViewById(R.id.txv_back_title)).setTextColor(getResources().getColor(R.color.text_title_bar_night));
		headerLayout.setBackgroundResource(R.drawable.bg_dark_gray);
		titleView.setTextColor(getResources().getColor(R.color.txt_article_item_title_night));
		
		divider.setBackgroundResource(R.drawable.ic_divider_dark) ;
		listView.setDivider(getResources().getDrawable(R.drawable.ic_divider_dark));
		int height = (int) (0.5 * getResources().getDisplayMetrics().density);
		listView.setDividerHeight(height);
		if (CheckUtils.isNotEmpty(adapter)) {
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void retry() {
		loadRemote();
	}
	
	@Override
	public boolean onRequestSuccess(int reqId, String response, Object... params) {
		// A reply that arrives after the page stops being ready is dropped, but the method still
		// returns true.
		if (!isFragmentPageReady()) {
			return true;
		}
		super.onRequestSuccess(reqId, response, params);
		// A response that does not parse to an entity with data shows the error view.
		WeeklySpecialDetailRespEntity respEntity = JsonHelper.fromJson(response,
				new WeeklySpecialDetailTypeToken(this).getType());
		if (CheckUtils.isNotNull(respEntity) && CheckUtils.isNotNull(respEntity.getData())) {
			showDetail(respEntity.getData());
			IntegralHelper.showScore(getActivity(),
					respEntity.getScore());
		} else {
			showErroView();
		}
		return true;
	}
	
	@Override
	public boolean onRequestError(int reqId, String response,
			VolleyError error, Object... params) {
		if (!isFragmentPageReady()) {
			return true;
		}
		super.onRequestError(reqId, response, error, params);
		showErroView();
		// Unlike the success path, this returns false.
		return false;
	}

	private void initViews(View view) {

		// The id comes from the arguments key read here; without arguments the field keeps its
		// default.
		if (CheckUtils.isNotNull(getArguments())) {
			specialId = getArguments().getInt("KEY_MICRONO_SPECIEAL_ID");
		}

		// Raw list of provider classes the adapter uses to draw the different item entity types.
		List clsList = new ArrayList();
		clsList.add(MicrnoItemViewProvider.class);
		clsList.add(WeeklySpecialTitleViewProvider.class);
		clsList.add(WeeklySpecialItemViewProvider.class);
		
		// The header image is found in the fragment's own view, while the other header fields come
		// from the separately inflated headerView.
		headerIcon = (ImageView) getView().findViewById(R.id.imv_weekly_special_header_icon);
		View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_find_weekly_special_header, null);
		headerLayout = (LinearLayout) headerView.findViewById(R.id.lin_weekly_header);
		divider = (View) headerView.findViewById(R.id.view_horizontal_line) ;
		titleView = (TextView) headerView
				.findViewById(R.id.txv_weekly_special_header_title);
		timeView = (TextView) headerView
				.findViewById(R.id.txv_weekly_special_header_time);
		editorView = (TextView) headerView
				.findViewById(R.id.txv_weekly_special_header_editor);
		hitCountView = (TextView) headerView
				.findViewById(R.id.txv_weekly_special_header_hitcount);
		descView = (TextView) headerView
				.findViewById(R.id.txv_weekly_special_header_desc);
		switchView = (TextView) headerView
				.findViewById(R.id.txv_weekly_special_header_switch);

		getView().findViewById(R.id.imb_back).setOnClickListener(this);
		switchView.setOnClickListener(this);

		// The listener receives both this fragment and headerView and is attached to the header
		// image's layout pass.
		headerIcon.getViewTreeObserver().addOnGlobalLayoutListener(new WeeklySpecialHeaderLayoutListener(this, headerView));

		listView = (ListView) view.findViewById(R.id.lv_find_weekly_special_detail);
		// Passing false makes the header row unselectable; it is position 0, so firstVisibleItem
		// counts it.
		listView.addHeaderView(headerView, null, false);
		
		adapter = new MultiItemAdapter(getActivity(), items,
				clsList);
		listView.setAdapter(adapter);
		
		// The request is sent before the scroll listener is set, but the reply is handled through
		// the listener methods, not here.
		loadRemote();
		
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

				updateHeaderScroll(firstVisibleItem);

			}
		});
		
		// Transparent title bar and hidden title text are the fully scrolled-up state, alpha 0 in
		// updateHeaderScroll.
		getView().findViewById(R.id.lin_title_back).setBackgroundColor(getResources().getColor(android.R.color.transparent));
		
		com.nineoldandroids.view.ViewHelper.setAlpha(getView().findViewById(R.id.txv_back_title), 0.0f);

	}

	/**
	 * Estimates how far the list has scrolled from the first visible row and uses it to move the
	 * header image and set the title bar's opacity.
	 */
	private void updateHeaderScroll(int index) {
		
		if (!isFragmentPageReady()) {
			return;
		}
		
		// The first visible row is child 0; none means nothing is laid out yet to measure.
		View view = listView.getChildAt(0);

		if (view == null) {
			return;
		}

		int itemTop = view.getTop();
		// Adds the rows above the first visible one at child 0's height, plus 0.4 of the screen
		// width for the header once it has scrolled off, e.g. index 0 with top -100 gives firstY
		// 100.
		int firstY = -itemTop + index * view.getHeight() + (index >= 1 ? (int) (0.4f * getResources().getDisplayMetrics().widthPixels) : 0);	
		
		int topHeight = getView().findViewById(R.id.imb_back).getHeight();
		int bottomHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.4f);
		// Example: width 1080 gives bottomHeight 432; with a 96 px back button alphaHeight is 336.
		int alphaHeight = bottomHeight - topHeight ;
		// The image follows the scroll upward but stops at alphaHeight: firstY 100 moves it -100,
		// while firstY 500 stops at -336.
		com.nineoldandroids.view.ViewHelper.setTranslationY(getView().findViewById(R.id.imv_weekly_special_header_icon), Math.max( - firstY, -alphaHeight) );

		// Clamped to the range 0 to 1: firstY 100 over 432 gives about 0.23, drawable alpha 58;
		// any firstY of 432 or more gives 1 and alpha 255.
		float alphaY = (float)Math.min(Math.max(firstY, 0), bottomHeight) / bottomHeight  ;
		Drawable drawable = new ColorDrawable(getTitleBarColor());
		drawable.setAlpha((int) (255 * alphaY));
		getView().findViewById(R.id.lin_title_back).setBackgroundDrawable(drawable);
		com.nineoldandroids.view.ViewHelper.setAlpha(getView().findViewById(R.id.txv_back_title), alphaY);

	}

	/**
	 * Uses whatever specialId holds now; both initViews and retry call this.
	 */
	private void loadRemote() {
		new RequestBuilder().setRequest(new WeeklySpecialDetailRequest(specialId)).setListener(this)
				.execute();
	}

	private void showDetail(WeeklySpecialDetailsRespEntity detailsResp) {

		if (CheckUtils.isNull(detailsResp)) {
			return;
		}
		
		((TextView)getView().findViewById(R.id.txv_back_title)).setText(detailsResp.getTitle());
		
		titleView.setText(detailsResp.getTitle());
		
		// The image is fetched only for a non-empty address while AdImageHelper allows image
		// loading; otherwise the header image is left unchanged.
		if(CheckUtils.isNotEmpty(detailsResp.getLargepic()) && AdImageHelper.isImageLoadEnabled()){
			com.squareup.picasso.Picasso.with(getActivity()).load(detailsResp.getLargepic())
			.into(headerIcon) ;
		} 

		timeView.setText(EventTracker.formatTime(detailsResp.getPublishdate()));
		editorView.setText(detailsResp.getEditor());
		hitCountView.setText(detailsResp.getHitcount() + "人看过");
		// The description is parsed as HTML and given five leading spaces as a first-line indent.
		descView.setText(TextUtils.concat("     ", Html.fromHtml(detailsResp.getDescription())));

		showContentView();

		List<MicrnoItemResEntity> wxUserItemEntities = detailsResp.getWxuserlist();
		List<WeeklySpecialItemRespEntity> historySpecialItemRespEntities = detailsResp.getPreviouslist();
		// Clearing first keeps a repeated request from duplicating rows.
		items.clear();
		// User items are added first, in the reply's order, if the list exists at all.
		if (CheckUtils.isNotNull(wxUserItemEntities)) {
			items.addAll(wxUserItemEntities);
		}
		// The title row is added only when earlier specials exist; e.g. 3 users and 2 earlier
		// specials give 6 rows: 3 users, the title, then 2 specials.
		if (CheckUtils.isNotEmpty(historySpecialItemRespEntities)) {
			WeeklySpecialTitleEntity header = new WeeklySpecialTitleEntity();
			header.title = "往期专辑";
			items.add(header);
			items.addAll(historySpecialItemRespEntities);
		}

		// The adapter holds this same items list, so notifying it is enough to show the new rows.
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.imb_back:
			goBack() ;
			break;
		
		case R.id.txv_weekly_special_header_switch:
			// Expanded shows every description line with an up arrow; collapsed limits it to 2
			// lines with a down arrow, and the label text changes to match.
			expanded = !expanded;

			if (expanded) {
				descView.setMaxLines(Integer.MAX_VALUE);
				switchView.setText("收起");
				switchView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expend_arrow_up, 0);
			} else {
				descView.setMaxLines(2);
				switchView.setText("展开");
				switchView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expend_arrow_down, 0);
			}
			break;
		default :
			break ;
		}
	}

}
