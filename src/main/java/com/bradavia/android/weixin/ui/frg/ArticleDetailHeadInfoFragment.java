/*
 * Shows an article's head block (title, formatted creation time, author and a single-line row of
 * clickable tags) from the ArticleDetailDataRespEntity passed in the arguments under
 * "KEY_ARTICLE_DETAIL_ENTITY". The entity is read in onCreate, before any view exists. The text
 * views are looked up in onViewCreated, and populate then fills them, so populate must run after
 * bindViews. An entity whose show type is 2 hides the whole fragment view instead, and a missing
 * entity leaves the layout as inflated.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.widget.FlowLayout;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * <pre>
 * desc   : 文章详情 头部信息
 * </pre>
 */
public class ArticleDetailHeadInfoFragment extends BaseFragment
{
	private TextView						titleView;
	private TextView						sourceView;
	private TextView						publishTimeView;
	private TextView						hitCountView;
	private TextView						originalView;
	private FlowLayout						tagsLayout;
	/**
	 * Stays null when the fragment has no arguments, and populate then changes nothing.
	 */
	private ArticleDetailDataRespEntity		articleDetail								= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		loadArguments();
	}

	@Override
	@Nullable
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.frg_article_detail_head_info,
				container, false);
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		populate();
	}

	/**
	 * <pre>
	 * desc   : 加载参数
	 * </pre>
	 */
	private void loadArguments()
	{
		Bundle argmentBundle = getArguments();

		if (!CheckUtils.isNull(argmentBundle))
		{
			articleDetail = argmentBundle
					.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
		}
	}

	/**
	 * <pre>
	 * desc   : 绑定控件
	 * </pre>
	 * 
	 * @param view
	 */
	private void bindViews(final View view)
	{
		tagsLayout = (FlowLayout) view
				.findViewById(R.id.fly_article_detail_tags);
		hitCountView = (TextView) view
				.findViewById(R.id.txv_article_detail_hitcount);
		originalView = (TextView) view
				.findViewById(R.id.txv_article_detail_original);
		publishTimeView = (TextView) view
				.findViewById(R.id.txv_article_detail_publish_time);
		sourceView = (TextView) view
				.findViewById(R.id.txv_article_detail_microno_source);
		titleView = (TextView) view
				.findViewById(R.id.txv_article_detail_title);
	}

	/**
	 * <pre>
	 *     desc   : 填充数据
	 * </pre>
	 */
	private void populate()
	{
		if (!CheckUtils.isNull(articleDetail))
		{
			// Show type 2 hides the entire root view; any other value shows it and fills every
			// field.
			if (2 == articleDetail
					.getArticleshowtype())
			{
				getView().setVisibility(View.GONE);
			}
			else
			{
				getView().setVisibility(View.VISIBLE);
				titleView.setText(articleDetail.getTitle());
				publishTimeView.setText(EventTracker.formatTime(articleDetail.getCreatedate()));

				// The source line gets the author only when the entity carries wxuserinfo;
				// otherwise the layout's own text stays.
				if (CheckUtils.isNotNull(articleDetail.getWxuserinfo()))
				{
					sourceView.setText("" + articleDetail.getAuthor());
				}

				// The original marker is hidden here whatever the entity holds.
				hideOriginal();
				renderTags();
			}
		}
	}

	private void hideOriginal()
	{
		originalView.setVisibility(View.GONE);
	}

	/**
	 * <pre>
	 * desc   : 标签
	 * </pre>
	 */
	private void renderTags()
	{
		// Clearing first means the row holds only this entity's tags.
		tagsLayout.removeAllViews();

		String tags = articleDetail.getTag();

		if (CheckUtils.isEmpty(tags))
		{
			tagsLayout.setVisibility(View.GONE);
		}
		else
		{
			// Tags arrive as one comma-separated string, so "news,tech" gives two chips;
			// String.split drops trailing empty strings, so a string of only commas gives a
			// zero-length array.
			String[] tagArrays = tags.split(",");

			if (CheckUtils.isEmpty(tagArrays))
			{
				tagsLayout.setVisibility(View.GONE);
			}
			else
			{
				tagsLayout.setVisibility(View.VISIBLE);
				tagsLayout.setMaxLine(1);
				FragmentActivity activity = getActivity();

				for (int index = 0; index < tagArrays.length; index++)
				{
					String tag = tagArrays[index];
					// Eight density-independent pixels converted to whole pixels; at density 2.0
					// this is 16, giving right and bottom margins of 4, side padding of 8 and
					// bottom padding of 16.
					int padding = (int) (8 * getResources()
							.getDisplayMetrics().density);
					TextView textView = (TextView) LayoutInflater.from(
							activity).inflate(R.layout.item_article_detail_tag,
							null);
					FlowLayout.FlowLayoutParams params = new FlowLayout.FlowLayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					params.rightMargin = padding / 4;
					params.bottomMargin = padding / 4;
					textView.setLayoutParams(params);
					textView.setText(tag);
					textView.setPadding(padding / 2, 0, padding / 2, padding);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					// Each chip gets its own listener holding this fragment and that chip's tag
					// text.
					textView.setOnClickListener(new TagClickListener(this, tag));
					tagsLayout.addView(textView);
				}
			}
		}
	}
}
