/*
 * Lists the articles recommended alongside the current one. Each related entry is wrapped as a
 * type-1 top-article item and handed to an ArticleListAdapter. The adapter's getView then builds
 * each row directly into a plain LinearLayout instead of a ListView. The whole section is hidden
 * when the argument entity is missing or has no related list.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 *<pre>
 *desc   : 文章详情 相关推荐
 *</pre>
 * 
 */
public class ArticleDetailRelativeArticleFragment extends BaseFragment {

	private LinearLayout relatedContainer;
	private LinearLayout relatedList;
	private ArticleListAdapter relatedAdapter;
	private ArticleDetailDataRespEntity articleDetail;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments();
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_article_detail_relative_articles, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		renderRelatedArticles();
	}
	
	private void loadArguments() {
		Bundle argments = getArguments();
		
		if (!CheckUtils.isNull(argments))
		{
			articleDetail = argments.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
		}
	}
	
	private void bindViews(View view) {
		relatedContainer = (LinearLayout) view.findViewById(R.id.lin_article_detail_relative_article_container);
		relatedList = (LinearLayout) view.findViewById(R.id.lin_article_detail_relative_article);
		// The adapter needs the activity, which getActivity only returns once the fragment is
		// attached, so it is created here instead of at field declaration.
		relatedAdapter = new ArticleListAdapter(getActivity(), this);
	}
	
	private void renderRelatedArticles() {
		if (CheckUtils.isNull(articleDetail))
		{
			relatedContainer.setVisibility(View.GONE);
		}
		else
		{
			// The section is hidden both when the entity is missing and when its related list is
			// empty.
			if (CheckUtils.isEmpty(articleDetail.getRelatedlist()))
			{
				relatedContainer.setVisibility(View.GONE);
			}
			else
			{
				relatedContainer.setVisibility(View.VISIBLE);
				List<ArticleListItemImpl> articleList = new ArrayList<ArticleListItemImpl>();
				
				for (ArticleItemContaierRespEntity entity : articleDetail.getRelatedlist())
				{
					// Each related article is wrapped in a container entity of type 1 so it fits
					// the ArticleListItemImpl list the adapter takes.
					TopArticleItemContainerRespEntity articleEntity = new TopArticleItemContainerRespEntity();
					articleEntity.setArticle(entity);
					articleEntity.setType(1);
					articleList.add(articleEntity);
				}

				relatedAdapter.setItems(articleList);
				// Clearing first keeps rows from an earlier render out of the list.
				relatedList.removeAllViews();

				for (int index = 0; index < articleList.size(); index++)
				{
					// One row per article is built by calling the adapter with no view to reuse,
					// then stacked in order in the LinearLayout.
					relatedList.addView(relatedAdapter.getView(index, null, relatedList));
				}
			}
		}
	}
}
