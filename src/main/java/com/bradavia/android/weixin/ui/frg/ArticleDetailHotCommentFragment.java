/*
 * Loads an article's hot comments as soon as the view exists and renders at most three of them as
 * inflated rows separated by lines. The article entity comes from the arguments in onCreate, and
 * the request's reply returns to onResponse, which dispatches on the request type. Vote-up clicks
 * on a row's counter go through CommentUpClickListener, and the 1307 reply then updates that one
 * counter through upComment and upView. Comment ids already in CommentUpIdCache render as voted
 * and unclickable.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.CommentUpIdCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleCommentItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.CommentPageRequest;
import com.bradavia.android.weixin.request.api.HotCommentRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.widget.ListMicronoImageView;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 * desc   : 文章详情 热门评论
 * </pre>
 */
public class ArticleDetailHotCommentFragment extends BaseFragment
{
	/**
	 * Wrapper that stays hidden until a response yields a comment list; commentsList inside it
	 * receives the rows.
	 */
	private LinearLayout				commentsContainer;
	private LinearLayout				commentsList;
	private ArticleDetailDataRespEntity	articleDetail;
	/**
	 * 正在点赞的评论及其点赞按钮，由CommentUpClickListener设置
	 */
	ArticleCommentItemRespEntity		upComment;
	TextView							upView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadArguments();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.frg_article_detail_hot_comment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		// The request starts right after the views are bound, because the reply renders into them.
		requestHotComments();
	}

	/**
	 * <pre>
	 * 网络请求回调
	 * </pre>
	 */
	@Override
	public void onResponse(final int reqType, final String respStr, RespondEntity respBase, final Object data, final VolleyError error, final Object... args)
	{
		switch (reqType)
		{
			// 1016 renders the hot comments and 1307 marks an up-voted comment; other types are ignored.
			case 1016:
				renderComments(respStr);
				break;

			// 评论点赞：成功后记下评论id，点赞数加一
			case 1307:
				// On failure the counter is made clickable again so the vote can be retried, and
				// its count and icon stay as they were.
				if (!respBase.isSuccess()) {
					upView.setClickable(true);
					break;
				}
				CommentUpIdCache.getInstance().add(upComment.getId());
				// The shown count is the entity's supportcount plus one, so 7 becomes "8"; the
				// entity itself is not updated.
				upView.setText(String.valueOf(upComment.getSupportcount() + 1));
				upView.setCompoundDrawablesWithIntrinsicBounds(
						this.getResources().getDrawable(R.drawable.ic_article_comment_up_press),
						null, null, null);
				break;

			default:
				break;
		}
	}

	/**
	 * <pre>
	 *     desc   : 加载参数
	 * </pre>
	 */
	private void loadArguments()
	{
		Bundle argments = getArguments();

		if (!CheckUtils.isNull(argments))
		{
			articleDetail = argments
					.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
		}
	}

	private void bindViews(View view)
	{
		commentsContainer = (LinearLayout) view.findViewById(R.id.lin_article_detail_hot_comments_container);
		commentsList = (LinearLayout) view.findViewById(R.id.lin_article_detail_hot_comments);
	}

	/**
	 * <pre>
	 * desc   : 网络请求，获取热门评论列表
	 * </pre>
	 */
	private void requestHotComments()
	{
		// Requests the article's hot comments with 0 as the second argument, declares the
		// HotCommentTypeToken type for the reply, and sends the reply to this fragment's
		// onResponse.
		new RequestBuilder().setRequest(new HotCommentRequest(articleDetail.getId(), 0))
				.setResponseType(new HotCommentTypeToken(this).getType())
				.setListener(this)
				.execute();
	}

	/**
	 * <pre>
	 * desc   : 渲染热门评论列表
	 * </pre>
	 * 
	 * @param respStr
	 */
	private void renderComments(String respStr)
	{
		// Hiding first means every early return below leaves the section hidden.
		commentsContainer.setVisibility(View.GONE);

		if (CheckUtils.isEmpty(respStr) || CheckUtils.isNull(getActivity()))
		{
			return;
		}

		String data = "";

		try
		{
			// Only the "data" member of the response is used; a body that is not valid JSON is
			// logged and leaves data empty, which returns below.
			JSONObject jsonObject = new JSONObject(respStr);

			data = jsonObject.optString("data");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (CheckUtils.isEmpty(data))
		{
			return;
		}
		
		// The data string is parsed into a comment list with the same type token the request
		// declared.
		List<ArticleCommentItemRespEntity> commentList = JsonHelper.fromJson(data, new HotCommentTypeToken(this).getType());

		if (CheckUtils.isNull(commentList))
		{
			return;
		}
		else
		{
			commentsContainer.setVisibility(View.VISIBLE);
		}

		commentsList.removeAllViews();

		for (ArticleCommentItemRespEntity entity : commentList)
		{
			// only the first three comments are shown
			if (commentList.indexOf(entity) > 2) break;
			
			View listItemLayout = LayoutInflater.from(getActivity())
					.inflate(R.layout.item_article_detail_hot_comment, null);

			TextView commentContentTxt = (TextView) listItemLayout.findViewById(R.id.txv_article_comment_content);
			TextView nicknameTxt = (TextView) listItemLayout.findViewById(R.id.txv_article_detail_comment_nickname);
			TextView publishTimeTxt = (TextView) listItemLayout.findViewById(R.id.txv_article_detail_comment_publishtime);
			ListMicronoImageView headImgv = (ListMicronoImageView) listItemLayout.findViewById(R.id.imv_article_detail_comment_avatar);
			TextView upCount = (TextView) listItemLayout.findViewById(R.id.txv_article_detail_comment_up);
			
			// A comment id already in CommentUpIdCache is shown with the pressed up icon.
			if (CommentUpIdCache.getInstance().contains(entity.getId())) {
				// Disabling the click stops a comment whose id is already cached from being voted
				// up again.
				upCount.setClickable(false);
				upCount.setCompoundDrawablesWithIntrinsicBounds(
						this.getResources().getDrawable(R.drawable.ic_article_comment_up_press), 
						null, null, null);
			} else {
				upCount.setClickable(true);
			}
			
			// The listener receives this fragment, the entity and its counter view, so a later
			// 1307 reply can update exactly this row.
			upCount.setOnClickListener(new CommentUpClickListener(this, entity, upCount));
			
			commentContentTxt.setText(entity.getContent());
			nicknameTxt.setText(entity.getNickname());
			upCount.setText(String.valueOf(entity.getSupportcount()));
			publishTimeTxt.setText(EventTracker.formatTime(entity.getPublishdate()));
			String avatarPath = entity.getAvatarurl();

			// With an avatar URL, Picasso loads it into the image view; without one, the default
			// avatar drawable is shown.
			if (CheckUtils.isNotEmpty(avatarPath))
			{
				Picasso.with(getActivity())
						.load(avatarPath)
						.into(headImgv);
			}
			else
			{
				headImgv.setImageResource(R.drawable.ic_comment_default_avatar);
			}

			commentsList.addView(listItemLayout);
			listItemLayout.setOnClickListener(new CommentItemClickListener(this));

			// Separators go only between shown rows. With 2 comments, min(1, 2) = 1 puts one after
			// index 0. With 5 comments, min(4, 2) = 2 puts them after indices 0 and 1, so none
			// follows the third row.
			if (commentList.indexOf(entity) < Math.min(commentList
					.size() - 1, 2))
			{
				commentsList.addView(LayoutInflater.from(getActivity())
						.inflate(R.layout.view_horizontal_line, null));
			}
		}
	}
	
	/** 
	 *<pre>
	 *desc   : 获取评论分页
	 *</pre>
	 * @param commentId
	 */
	void requestCommentPage(final int commentId)
	{
		// Builds a comment page request with the fixed values 3 and 1 around the given comment id,
		// tags it with 3 and routes the reply to this fragment's onResponse.
		new RequestBuilder().setRequest(new CommentPageRequest(3, commentId, 1))
				.setTag(Integer.valueOf(3))
				.setListener(this)
				.execute();
	}

}
