/*
 * Shows one topic page for the topic id passed in the arguments. onCreate reads the id,
 * onViewCreated binds the views and sends the request, and onResponse (and retry) feed the reply
 * through parseResponse. parseResponse fills the shared topicInfo, tagItems, adItems, articleItems
 * and tagPositions, then builds the title header, tag chips, list adapter and child head fragment,
 * in that order. updateViewState then switches between content, empty and error. The tag chips and
 * the adapter both read tagPositions, which maps each tag to the list row of its group. share()
 * reuses topicInfo and any cached copy of its large picture.
 */
package com.bradavia.android.weixin.ui.frg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.SpecialDetailAdapter;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialAdItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialTagItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleTagContainerItemRespEntity;
import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;
import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.request.ImageCacheManager;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.ArticleSpecialRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.widget.FlowLayout;
import com.bradavia.android.weixin.widget.listviewfilter.PinnedHeaderListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import scrollable.CanScrollVerticallyDelegate;
import scrollable.ScrollableLayout;

/**
 * ArticleSpecialDetailFragment
 * 专题页面Fragment
 */

public class ArticleSpecialDetailFragment extends MultiStateFragment {

	/**
	 * 专题ID - int
	 */
	private int specialId = 0;
	/**
	 * 初始偏移量 - int
	 */
	int topOffset = 0;
	/**
	 * 专题信息 - TopicInfoRespEntity
	 */
	private TopicInfoRespEntity topicInfo = null;
	/***
	 * 专题列表项目 - ArticleItemContaierRespEntity
	 */
	private List<ArticleItemContaierRespEntity> articleItems = new ArrayList<ArticleItemContaierRespEntity>();
	/**
	 * Tag位置数据集合 - List<Integer>
	 */
	List<Integer> tagPositions = new ArrayList<Integer>();

	/**
	 * Tag信息项目 - ArticleSpecialTagItemRespEntity
	 */
	private List<ArticleSpecialTagItemRespEntity> tagItems = new ArrayList<ArticleSpecialTagItemRespEntity>();
	/**
	 * 广告信息项目 - ArticleSpecialAdItemRespEntity
	 */
	private List<ArticleSpecialAdItemRespEntity> adItems = new ArrayList<ArticleSpecialAdItemRespEntity>();
	/**
	 * 数据适配器 - SpecialDetailAdapter
	 */
	private SpecialDetailAdapter adapter = null;
	/**
	 * 列表控件 - PinnedHeaderListView
	 */
	PinnedHeaderListView articleListView;
	/**
	 * 滚动布局 - ScrollableLayout
	 */
	ScrollableLayout scrollLayout;
	/**
	 * 悬浮头部 - View
	 */
	private View pinnedHeaderView;

	/**
	 * 标签集合 - TextView[]
	 */
	private TextView[] tagViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read before the view exists, so specialId is already set when
		// onViewCreated calls requestData.
		loadArguments();
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter stays null until a response has been parsed, so this refresh only runs once the
		// list has been built.
		if (CheckUtils.isNotNull(adapter)) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_article_special_detail, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		// bindViews must run first, because parsing the response uses articleListView and
		// scrollLayout.
		requestData();
	}

	@Override
	public void onResponse(int requestId, String rawBody, RespondEntity response,
			Object data, VolleyError error, Object... args) {
		// Every reply, failed or not, takes this one path. A null response parses as false and
		// shows the error view, and the VolleyError itself is not read.
		updateViewState(parseResponse(response));
	}

	@Override
	protected void retry() {
		// The retry sends the same request with the same specialId, and its reply goes through
		// onResponse again.
		requestData();
	}

	/**
	 * 加载参数
	 * 
	 */
	private void loadArguments() {
		Bundle bundle = getArguments();
		if (!CheckUtils.isNull(bundle)) {
			// If the bundle or the key is missing, specialId stays 0 and the request is still sent
			// with that id.
			specialId = bundle.getInt("KEY_ARTICLE_SPECIAL_ID", 0);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradavia.android.weixin.ui.base.MultiStateFragment#getMenuBarLayoutId
	 * ()
	 */
	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_article_special_detail;
	}

	/**
	 * 初始化视图
	 * 
	 * 
	 * @param view
	 */
	private void bindViews(View view) {
		// 顶部标题栏
		view.findViewById(R.id.imb_artilce_special_back).setOnClickListener(
				clickListener);
		view.findViewById(R.id.imb_artilce_special_share).setOnClickListener(
				clickListener);

		// 列表数据
		articleListView = (PinnedHeaderListView) view
				.findViewById(R.id.lsv_article_special_article);
		scrollLayout = (ScrollableLayout) view
				.findViewById(R.id.scl_article_special_detail);

		// 列表样式
		int listPadding = (int) getResources().getDimension(
				R.dimen.article_list_padding);
		int listDivider = (int) getResources().getDimension(
				R.dimen.article_list_divider);
		// Removing the divider drawable while keeping its height leaves a blank gap of listDivider
		// pixels between rows.
		articleListView.setDivider(null);
		articleListView.setDividerHeight(listDivider);

		View moreView = getLayoutInflater(null).inflate(
				R.layout.view_article_special_more, null, false);
		moreView.setOnClickListener(clickListener);
		// The footer is added here, once, before any adapter is set. Later parses only swap the
		// adapter.
		articleListView.addFooterView(moreView);

	}

	/**
	 * 请求数据
	 * 
	 * 
	 */
	private void requestData() {
		new RequestBuilder().setRequest(new ArticleSpecialRequest(specialId, true))
				.setListener(ArticleSpecialDetailFragment.this).execute();

	}

	/**
	 * 显示积分
	 * 
	 * 
	 * @param integralScoreEntity
	 */
	private void showIntegralScore(IntegralScoreEntity integralScoreEntity) {
		if (!CheckUtils.isNull(integralScoreEntity)) {
			IntegralHelper.showScore(getActivity(), integralScoreEntity);
		}
	}

	/**
	 * 解析数据
	 * 
	 * <p>
	 * 1. 解析Topic，未获取到数据则直接返回<br/>
	 * 2. 解析TAG数据与广告数据<br/>
	 * 3. 解析文章数据，存储位置<br/>
	 * 4. 初始化头部与列表</p>
	 * 
	 * 
	 * 
	 * @param responseEntity
	 * @return 请求是否成功
	 */
	private boolean parseResponse(RespondEntity responseEntity) {
		// The result is the server's success flag alone. The early returns below pass it on even
		// when nothing was parsed.
		boolean isSuccess = false;
		if (!CheckUtils.isNull(responseEntity)) {
			isSuccess = responseEntity.isSuccess();
			JSONObject jsonObject = null;
			try {
				// If getData is not a JSON object, the error is only logged, jsonObject stays
				// null, and no list or view is touched.
				jsonObject = new JSONObject(responseEntity.getData());
			} catch (Exception ex) {
				AppLogger.log(ex.toString());
			}
			// 解析TOPIC对象
			if (!CheckUtils.isNull(jsonObject)) {
				// 显示积分
				showIntegralScore(responseEntity.getScore());
				JSONObject topicObject = jsonObject.optJSONObject("topicinfo");
				if (!CheckUtils.isNull(topicObject)) {
					topicInfo = JsonHelper.fromJson(topicObject.toString(),
							new TypeToken<TopicInfoRespEntity>() {
							}.getType());
				} else {
					// Returning before the clears below keeps the lists and views from an earlier
					// reply when a new one has no topicinfo.
					return isSuccess;
				}
				if (CheckUtils.isNull(topicInfo)) {
					return isSuccess;
				}
				// A later answer (a retry) replaces what an earlier one parsed.
				tagItems.clear();
				adItems.clear();
				articleItems.clear();
				tagPositions.clear();
				// 解析标签Tag数据
				JSONArray tagArray = jsonObject.optJSONArray("taglist");
				// Each element is parsed on its own, so one bad entry is logged and skipped
				// without losing the rest.
				if (CheckUtils.isNotEmpty(tagArray)) {
					for (int i = 0; i < tagArray.length(); i++) {
						try {
							ArticleSpecialTagItemRespEntity specialTagItem = JsonHelper
									.fromJson(tagArray.optJSONObject(i).toString(),
											new TypeToken<ArticleSpecialTagItemRespEntity>() {
											}.getType());
							if (CheckUtils.isNotNull(specialTagItem)) {
								tagItems.add(specialTagItem);
							}
						} catch (Exception e) {
							AppLogger.log(e.toString());
						}
					}
				}
				// 解析广告数据
				JSONArray adArray = jsonObject.optJSONArray("adinfo");
				if (CheckUtils.isNotEmpty(adArray)) {
					for (int i = 0; i < adArray.length(); i++) {
						try {
							ArticleSpecialAdItemRespEntity adItem = JsonHelper.fromJson(
									adArray.optJSONObject(i).toString(),
									new TypeToken<ArticleSpecialAdItemRespEntity>() {
									}.getType());
							if (CheckUtils.isNotNull(adItem)) {
								adItems.add(adItem);
							}
						} catch (Exception e) {
							AppLogger.log(e.toString());
						}
					}
				}
				// showType 0 gives a flat article list. Any other value gives groups, each headed
				// by a tag-name row.
				int showType = topicInfo.getShowType();
				// A reply without an article list parses as an empty one.
				JSONArray articleArray = CheckUtils.isNull(jsonObject.optJSONArray("articlelist")) ? new JSONArray() : jsonObject.optJSONArray("articlelist");
				// 解析文章数据
				if (showType == 0) {
					for (int i = 0; i < articleArray.length(); i++) {
						try {
							ArticleItemContaierRespEntity articleItem = JsonHelper.fromJson(
									articleArray.optJSONObject(i).toString(),
									new TypeToken<ArticleItemContaierRespEntity>() {
									}.getType());
							if (CheckUtils.isNotNull(articleItem)) {
								// Each article's topic id is set to 0 before it goes into the
								// list.
								articleItem.getArticleinfo().setTopicid(0);
								articleItems.add(articleItem);
							}
						} catch (Exception ex) {
							AppLogger.log(ex.toString());
						}
					}
				} else {
					for (int i = 0; i < articleArray.length(); i++) {
						try {
							ArticleTagContainerItemRespEntity articleItem = JsonHelper
									.fromJson(articleArray.optJSONObject(i)
											.toString(),
											new TypeToken<ArticleTagContainerItemRespEntity>() {
											}.getType());
							if (CheckUtils.isNotNull(articleItem)) {
								// The group's row index is recorded before its header row is
								// added. For example, groups of 3 and then 2 articles put header
								// rows at 0 and 4, so tagPositions becomes [0, 4].
								tagPositions.add(articleItems.size());
								// The group header is a made-up list item whose only field is the
								// tag name used as its title, wrapped in a container entity like a
								// real article.
								ArticleItemRespEntity.Builder tagObject = new ArticleItemRespEntity.Builder();
								tagObject.setTitle(articleItem.getTagname());
								ArticleItemContaierRespEntity.Builder builder = new ArticleItemContaierRespEntity.Builder();
								builder.setArticlelist(tagObject
										.getArticleItemRespEntity());
								articleItems.add(builder
										.getArticleItemContaierRespEntity());

								List<ArticleItemContaierRespEntity> childArticles = articleItem
										.getArticleinfo();

								for (int m = 0; m < childArticles.size(); m++) {
									childArticles.get(m).getArticleinfo()
											.setTopicid(0);
								}
								// The children follow their header row directly, which is what
								// makes the next group's recorded index right.
								articleItems.addAll(childArticles);

							}
						} catch (Exception ex) {
							AppLogger.log(ex.toString());
						}
					}

				}
				// 绑定头部
				bindTopicHeader();

				// 设置列表适配器
				setupListAdapter();

				// 设置头部主题图
				setupHeadFragment();
			}
		}
		return isSuccess;
	}

	/**
	 * 绑定头部
	 * 
	 * 
	 */
	private void bindTopicHeader() {
		FragmentActivity activity = getActivity();
		// The response can arrive after the fragment has left its activity, and then nothing is
		// bound.
		if (CheckUtils.isNull(activity)) {
			return;
		}
		// 标题文字
		TextView titleTextView = (TextView) getView().findViewById(
				R.id.txv_special_article_title);
		titleTextView.setText(topicInfo.getTitle());

		// 标题栏文字设置
		TextView actionTextView = (TextView) getView().findViewById(
				R.id.txv_artilce_special_title);
		actionTextView.setText(topicInfo.getTitle());

		// 导语文字
		final TextView subTitleTextView = (TextView) getView().findViewById(
				R.id.txv_special_article_subtitle);
		// An empty memo hides the whole subtitle container, not just the text.
		if (CheckUtils.isEmpty(topicInfo.getMemo())) {
			getView().findViewById(R.id.lin_special_article_subtitle)
					.setVisibility(View.GONE);
		} else {
			// Only the label colour changes with night mode. The memo is appended raw into the
			// HTML, so any markup in it is rendered.
			if (!NightModeHelper.isNightMode()) {
				subTitleTextView
						.setText(Html
								.fromHtml("<b><font color=#48494B>\u5bfc\u8bed\uff1a</font></b>"
										.concat(topicInfo.getMemo())));
			} else {
				subTitleTextView
						.setText(Html
								.fromHtml("<b><font color=#8D8D8D>\u5bfc\u8bed\uff1a</font></b>"
										.concat(topicInfo.getMemo())));
			}
			// A one-shot listener that runs after the first layout, when the line count is known.
			// A subtitle that fits on one line is aligned left, and a longer one keeps the
			// layout's gravity.
			subTitleTextView.getViewTreeObserver().addOnGlobalLayoutListener(
					new OnGlobalLayoutListener() {

						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {

							int lineCount = subTitleTextView.getLineCount();
							if (lineCount < 2) {
								subTitleTextView.setGravity(Gravity.LEFT);
							}

							subTitleTextView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);

						}
					});
		}

		// 标签视图
		FlowLayout tagLayout = (FlowLayout) getView().findViewById(
				R.id.fly_special_article_tags);
		
		// Chips appear only when isshowtag is exactly 1 and at least one tag was parsed.
		if (1 != topicInfo.getIsshowtag() || !CheckUtils.isNotEmpty(tagItems)) {
			tagLayout.setVisibility(View.GONE);
		} else {
			tagLayout.setVisibility(View.VISIBLE);
			// Old chips are removed so a second parse does not add duplicates, and tagViews is
			// rebuilt to the new count.
			tagLayout.removeAllViews();
			tagViews = new TextView[tagItems.size()];
			for (int i = 0; i < tagItems.size(); i++) {
				final ArticleSpecialTagItemRespEntity tagItem = tagItems.get(i);
				// 16 dp in pixels. At density 2.0 this gives a 32 px right margin, a 16 px bottom
				// margin, and padding of 16 px across and 4 px down.
				final int margin = (int) (16 * getResources()
						.getDisplayMetrics().density);
				TextView tagView = (TextView) LayoutInflater.from(activity)
						.inflate(R.layout.item_speical_detail_tag, null);
				FlowLayout.FlowLayoutParams tagParams = new FlowLayout.FlowLayoutParams(
						FlowLayout.FlowLayoutParams.WRAP_CONTENT,
						FlowLayout.FlowLayoutParams.WRAP_CONTENT);
				tagParams.rightMargin = margin;
				tagParams.bottomMargin = margin / 2;
				tagView.setLayoutParams(tagParams);
				tagView.setText(tagItem.getTagname());
				tagView.setPadding(margin / 2, margin / 8,
						(margin / 2), margin / 8);
				// setTextSize(float) takes sp units.
				tagView.setTextSize(14);
				final int index = i;
				tagView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 高亮选中的标签并跳转到对应分组
						for (int j = 0; j < tagViews.length; j++) {
							// Only the tapped chip stays selected, so the chips act as a single
							// choice.
							tagViews[j].setSelected(j == index);
						}
						// The number of tags comes from taglist and the number of groups from
						// articlelist, so a tag may have no recorded group.
						// tagPositions index the articles; the list counts its header row too.
						if (index < tagPositions.size()) {
							// With tagPositions [0, 4] and the one blank header view, tapping the
							// second chip selects list position 5.
							articleListView.setSelection(tagPositions.get(index) + articleListView.getHeaderViewsCount());
						}
					}
				});
				tagLayout.addView(tagView);
				tagViews[i] = tagView;
			}
		}
	}

	/**
	 * 初始化列表Adapter
	 * 
	 * 
	 */
	private void setupListAdapter() {
		FragmentActivity activity = getActivity();
		if (CheckUtils.isNull(activity)) {
			return;
		}
		adapter = new SpecialDetailAdapter(activity, articleItems,
				tagPositions, tagItems);
		// Only showType 1 gets the pinned header, with the adapter also acting as the scroll
		// listener. Other grouped types use the same rows without pinning.
		if (1 == topicInfo.getShowType()) {
			// A retry reaches this again, so the blank header is added only once. It shifts every
			// adapter row down by one list position.
			if (articleListView.getHeaderViewsCount() == 0) {
				articleListView.addHeaderView(new View(activity));
			}
			articleListView.setAdapter(adapter);
			// 悬浮的头部
			pinnedHeaderView = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_special_detail_pinned, articleListView,
					false);

			articleListView.setPinnedHeaderView(pinnedHeaderView);
			articleListView.setOnScrollListener(adapter);
		} else {
			if (articleListView.getHeaderViewsCount() == 0) {
				articleListView.addHeaderView(new View(getActivity()));
			}
			articleListView.setAdapter(adapter);
		}
		// The outer ScrollableLayout asks the list whether it can still scroll in a direction
		// before deciding how to handle a vertical drag.
		scrollLayout
				.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {

					@Override
					public boolean canScrollVertically(int direction) {
						return articleListView.canScrollVertically(direction);
					}
				});
	}

	/**
	 * 设置顶部头部广告信息
	 * 
	 * 
	 */
	private void setupHeadFragment() {
		FragmentActivity activity = getActivity();
		if (CheckUtils.isNull(activity)) {
			return;
		}
		// 默认头部对象大小为屏幕宽度0.4倍
		FrameLayout frameLayout = (FrameLayout) getView().findViewById(
				R.id.frl_special_article_head);
		FrameLayout takePlaceLayout = (FrameLayout) getView().findViewById(
				R.id.frl_special_article_head_take_place);

		int width = getResources().getDisplayMetrics().widthPixels;

		// The head area is 0.4 of the screen width, for example 432 px tall on a 1080 px wide
		// screen. The placeholder under it gets the same size.
		final int height = (int) (width * 0.4f);
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		takePlaceLayout
				.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		final LinearLayout titlePlaceLayout = (LinearLayout) getView()
				.findViewById(R.id.lin_article_special_detail);

		titlePlaceLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						float layoutHeight = titlePlaceLayout.getHeight();
						// This is measured after the first layout. A 432 px head over a 120 px
						// title bar gives topOffset -312.
						topOffset = -(int) (height - layoutHeight);

						titlePlaceLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});

		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();

		// 参数传入数据
		Bundle bundle = new Bundle();
		// The head fragment gets its data through arguments. The ads are copied into a new
		// ArrayList because the bundle needs an ArrayList.
		bundle.putParcelable("KEY_TOPIC_INFO", topicInfo);
		bundle.putParcelableArrayList("KEY_TOPIC_AD_LIST",
				new ArrayList<ArticleSpecialAdItemRespEntity>(adItems));
		Fragment headFragment = Fragment.instantiate(activity,
				ArticleSpecialDetailHeadFragment.class.getName(), bundle);

		fragmentTransaction.replace(R.id.frl_special_article_head, headFragment);
		// replace swaps out the head left by an earlier reply. Allowing state loss lets a late
		// response still commit after the activity has saved its state.
		fragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * 更新视图状态
	 * 
	 * 
	 * @param isSuccess
	 */
	private void updateViewState(boolean isSuccess) {
		if (isSuccess) {
			// Success shows the empty view only when no topic was parsed and the article list is
			// empty. Anything else shows the content.
			if (CheckUtils.isNull(topicInfo) && CheckUtils.isEmpty(articleItems)) {
				showEmptyView();
			} else {
				showContentView();
			}
		} else {
			showErroView();
		}
	}

	/**
	 * 分享
	 * 
	 * 
	 */
	final void share() {
		// Sharing needs a ready page and parsed topic info, otherwise the tap does nothing.
		if (!isFragmentPageReady() || CheckUtils.isNull(topicInfo)) {
			return;
		}
		Bitmap iconBitmap = null;
		if (!CheckUtils.isEmpty(topicInfo.getLargerpic())) {
			String path = ImageCacheManager.getInstance().getCachePath(topicInfo.getLargerpic());
			// getCachePath answers null for an image that is not cached yet.
			File file = new File(CheckUtils.isNull(path) ? "" : path);
			if (file.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				// The bounds pass returns no bitmap; the second pass decodes it scaled down to about
				// 200 px on the short side.
				options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 200);
				options.inJustDecodeBounds = false;
				iconBitmap = BitmapFactory.decodeFile(path, options);
			}
		}
		ShareEntity.ShareEntityBuilder builder = new ShareEntity.ShareEntityBuilder();
		builder.withShareType(2)
				.withShareId(topicInfo.getId())
				.withTitle(topicInfo.getTitle())
				.withShareUrl(topicInfo.getShareurl()).withIcon(iconBitmap);

		Bundle bundle = new Bundle();
		bundle.putParcelable("KEY_SHARE_ENTITY", builder.build());
		DialogFragment dialogFragment = (DialogFragment) Fragment.instantiate(
				getActivity(),
				DialogArticleDetailShareFragment.class.getName(), bundle);
		// The dialog is shown in this fragment's child manager, tagged with its class name.
		dialogFragment.show(getChildFragmentManager(),
				DialogArticleDetailShareFragment.class.getName());
	}

	/**
	 * 点击事件
	 * 
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imb_artilce_special_back:
				// Back closes the whole host activity.
				getActivity().finish();
				break;
			case R.id.imb_artilce_special_share:
				share();
				break;
		
			}
		}
	};

}
