/*
 * Shows the comments of one article (articleId comes from the arguments) as hot and latest
 * sections in one adapter. Each list request passes its page index through setArgs, so onResponse,
 * routed by request code, knows whether to replace or append. Both lists are parsed with the
 * HotCommentTypeToken type. A like sends CommentPageRequest and records the comment id in
 * CommentUpIdCache so repeat likes are ignored. Writing or replying opens
 * DialogArticleCommentSendFragment, but only for a logged-in user. retry reloads the first page of
 * both sections, and refreshComments reuses it.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleCommentAdapter;
import com.bradavia.android.weixin.cache.CommentUpIdCache;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleCommentItemRespEntity;
import com.bradavia.android.weixin.impl.ArticleCommentOperateImpl;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.CommentListRequest;
import com.bradavia.android.weixin.request.api.CommentPageRequest;
import com.bradavia.android.weixin.request.api.HotCommentRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.List;

/**
 * <pre>
 * desc   : 文章评论列表：热门评论（可加载更多）和最新评论（分页），点赞和回复
 * </pre>
 */
public class ArticleCommentListFragment extends MultiStateFragment implements ArticleCommentOperateImpl, View.OnClickListener {
	/**
	 * 每页评论数，不足一页即没有更多
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Is 0 when there are no arguments.
	 */
	private int articleId;
	/**
	 * Last latest-comments page that loaded successfully; it changes only in handleComments on
	 * success, so a failed load-more asks for the same next page again.
	 */
	private int page;
	/**
	 * Page index of the last non-empty hot response; onHotCommentMore requests the page after it.
	 */
	private int hotPage;
	private ArticleCommentAdapter adapter;
	private LoadMoreListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (CheckUtils.isNotNull(getArguments())) {
			articleId = getArguments().getInt("KEY_ARTICLE_ID");
		}
	}

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_back;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_article_comment_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.txv_back_title)).setText("评论");
		view.findViewById(R.id.imb_back).setOnClickListener(this);
		view.findViewById(R.id.txv_comment_list_write).setOnClickListener(this);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		adapter = new ArticleCommentAdapter(getActivity(), this);
		listView.initLoadMore();
		listView.setAdapter(adapter);
		listView.setLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Asks for the page after page; page itself is updated only when the response
				// succeeds.
				requestComments(page + 1);
			}
		});
		retry();
	}

	@Override
	protected void retry() {
		// The two first-page requests run independently, and either response can show the content.
		requestHotComments(0);
		requestComments(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imb_back:
				finish();
				break;
			case R.id.txv_comment_list_write:
				showCommentDialog(0, "");
				break;
			default:
				break;
		}
	}

	private void requestComments(int pageIndex) {
		// setArgs hands pageIndex back to onResponse as args[0].
		new RequestBuilder().setRequest(new CommentListRequest(articleId, pageIndex))
				.setType(new HotCommentTypeToken(this).getType()).setListener(this).setArgs(pageIndex).execute();
	}

	private void requestHotComments(int pageIndex) {
		new RequestBuilder().setRequest(new HotCommentRequest(articleId, pageIndex))
				.setType(new HotCommentTypeToken(this).getType()).setListener(this).setArgs(pageIndex).execute();
	}

	@Override
	public void onResponse(int qt, String response, RespondEntity entity, Object data, VolleyError error, Object... args) {
		if (!isFragmentPageReady()) {
			return;
		}
		switch (qt) {
			// 热门评论
			case 1016:
				List<ArticleCommentItemRespEntity> hotComments = (List<ArticleCommentItemRespEntity>) data;
				// A null or empty hot page changes nothing: the hot section and hotPage stay as
				// they were.
				if (CheckUtils.isEmpty(hotComments)) {
					break;
				}
				// args[0] is the page index given to setArgs in requestHotComments.
				hotPage = (Integer) args[0];
				adapter.setShowHot(true);
				if (hotPage == 0) {
					adapter.setHotComments(hotComments);
				} else {
					adapter.appendHotComments(hotComments);
				}
				// Content is shown once hot comments arrive, even if the latest list fails.
				showContentView();
				break;
			// 最新评论
			case 1017:
				handleComments(entity, (List<ArticleCommentItemRespEntity>) data, (Integer) args[0]);
				break;
			// 评论点赞
			case 1307:
				handleCommentUp(entity, (ArticleCommentItemRespEntity) args[0], (TextView) args[1]);
				break;
			default:
				break;
		}
	}

	private void handleComments(RespondEntity entity, List<ArticleCommentItemRespEntity> comments, int pageIndex) {
		// Stops the load-more footer before any outcome is handled.
		listView.stopLoadMore();
		if (CheckUtils.isNull(entity) || !entity.isSuccess()) {
			// On failure, existing rows are kept and the error view appears only when the adapter
			// holds nothing.
			if (adapter.getCount() == 0) {
				showErroView();
			}
			return;
		}
		page = pageIndex;
		if (pageIndex == 0) {
			adapter.setLatestComments(comments);
		} else {
			adapter.appendLatestComments(comments);
		}
		// A full page means more may follow. For example, 20 comments keep load-more on, while 13
		// or a null list turn it off.
		listView.setPullLoadEnable(CheckUtils.isNotNull(comments) && comments.size() >= PAGE_SIZE);
		if (adapter.getCount() == 0) {
			showEmptyView("还没有评论，快来抢沙发吧");
		} else {
			showContentView();
		}
	}

	private void handleCommentUp(RespondEntity entity, ArticleCommentItemRespEntity item, TextView upView) {
		if (CheckUtils.isNull(entity) || !entity.isSuccess()) {
			// Re-enables the like button that onArticleCommentUpOperate disabled, so the user can
			// try again. The toast shows the server description, or hint_hit_fail when there is
			// none.
			upView.setEnabled(true);
			ToastUtils.show(CheckUtils.isNull(entity) || CheckUtils.isEmpty(entity.getDescription())
					? getString(R.string.hint_hit_fail) : entity.getDescription());
			return;
		}
		// The id is cached before the UI update, so later taps on this comment send no request.
		CommentUpIdCache.getInstance().add(item.getId());
		// For example, a count of 7 becomes 8, and every row with that id gets it, keeping
		// repeated entries of the same comment in step.
		int count = item.getSupportcount() + 1;
		for (ArticleCommentItemRespEntity row : adapter.getItemList()) {
			if (row.getId() == item.getId()) {
				row.setSupportcount(count);
			}
		}
		adapter.notifyDataSetChanged();
		ToastUtils.show(R.string.hint_hit_success);
	}

	@Override
	public void onArticleCommentUpOperate(View upview, int position) {
		ArticleCommentItemRespEntity item = adapter.getItem(position);
		// Already-liked comments and positions without an item send nothing.
		if (CheckUtils.isNull(item) || CommentUpIdCache.getInstance().contains(item.getId())) {
			return;
		}
		// The button stays disabled until the response arrives, which blocks double taps;
		// handleCommentUp re-enables it only on failure.
		upview.setEnabled(false);
		// The item and the view return as args[0] and args[1] in the 1307 branch of onResponse.
		new RequestBuilder().setRequest(new CommentPageRequest(3, item.getId(), 1)).setListener(this)
				.setArgs(item, upview).execute();
	}

	@Override
	public void onCommentReply(int position) {
		ArticleCommentItemRespEntity item = adapter.getItem(position);
		if (CheckUtils.isNotNull(item)) {
			// A reply is prefixed as "@nickname:", while the write button passes comment id 0 and
			// an empty name.
			showCommentDialog(item.getId(), "@".concat(item.getNickname()).concat(":"));
		}
	}

	@Override
	public void onHotCommentMore() {
		requestHotComments(hotPage + 1);
	}

	/**
	 * 评论发送成功后刷新列表
	 */
	public void refreshComments() {
		retry();
	}

	/**
	 * 写评论或回复评论，需要登录
	 */
	private void showCommentDialog(int commentId, String replyName) {
		// Users who are not logged in are sent to login and no dialog opens.
		if (!UserSession.isLoggedIn()) {
			UrlNavigator.openLogin(getActivity());
			return;
		}
		FragmentManager manager = getChildFragmentManager();
		String tag = DialogArticleCommentSendFragment.class.getName();
		// An existing dialog found by tag in the child manager is reused; a new one is created
		// only when none is found.
		DialogArticleCommentSendFragment dialog = (DialogArticleCommentSendFragment) manager.findFragmentByTag(tag);
		if (CheckUtils.isNull(dialog)) {
			dialog = (DialogArticleCommentSendFragment) Fragment.instantiate(getActivity(), tag);
		}
		dialog.setReplyInfo(articleId, commentId, 0, replyName);
		dialog.show(manager, tag);
	}
}
