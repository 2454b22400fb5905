/*
 * Shows an article's vote block, built from the vote info nested in the argument entity. The block
 * is hidden unless the vote has a nonzero id and a title. When it is shown, refreshVoteState sets
 * the vote count and decides whether the user has voted, first from the server flag and then from
 * VoteCacheStore. It passes that state to VoteContainerView, which also gets a result callback,
 * and the "more" view gets a shared click listener.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.VoteCacheStore;
import com.bradavia.android.weixin.entity.cache.VoteCacheEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.VoteContainerView;
import com.tandy.android.fw2.utils.CheckUtils;

/** 
 *<pre>
 *desc   : 文章详情 投票
 *</pre>
 */
public class ArticleDetailVoteFragment extends BaseFragment {
	
	ArticleDetailDataRespEntity articleDetail;
	TopVoteItemRespEntity voteInfo;
	private VoteContainerView voteContainer;
	/**
	 * Created at field initialization but attached to the "more" view only when the vote block is
	 * shown.
	 */
	private View.OnClickListener moreClickListener = new VoteMoreClickListener(this);
	private TextView voteCountView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments();
	}
	
	/** 
	 *<pre>
	 *desc   : 加载参数
	 *</pre>
	 */
	private void loadArguments()
	{
		Bundle argmentBundle = getArguments();

		if (!CheckUtils.isNull(argmentBundle))
		{
			articleDetail = argmentBundle
					.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
			// When the arguments bundle is absent, both articleDetail and voteInfo stay null, and
			// the vote layout is later hidden.
			voteInfo = articleDetail.getVoteinfo();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_article_detail_vote, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LinearLayout voteLayoutView = (LinearLayout) view.findViewById(R.id.lin_article_vote);
		
		// Views are bound only in the else branch, so voteCountView and voteContainer stay null
		// whenever the block is hidden.
		if (CheckUtils.isNull(voteInfo) || voteInfo.getId() == 0
				|| CheckUtils.isEmpty(voteInfo.getTitle()))
		{
			voteLayoutView.setVisibility(View.GONE);
		}
		else
		{
			bindViews(view);
		}
	}
	
	private void bindViews(View view) {
		TextView voteTitleView = (TextView) view.findViewById(R.id.txv_article_vote_title);
		voteCountView = (TextView) view.findViewById(R.id.txv_article_vote_count);
		voteContainer = (VoteContainerView) view.findViewById(R.id.frl_article_vote_container);
		
		if (CheckUtils.isNotEmpty(voteInfo.getTitle())) {
			voteTitleView.setText(voteInfo.getTitle());
		}
		// refreshVoteState uses voteCountView and voteContainer, which must be assigned above
		// before it runs.
		refreshVoteState();
		voteContainer.setVoteResultCallBack(new VoteResultCallback(this));
		view.findViewById(R.id.txv_article_vote_more).setOnClickListener(moreClickListener);
	}
	
	/** 
	 *<pre>
	 *desc   : 刷新投票状态
	 *</pre>
	 */
	final void refreshVoteState()
	{
		voteCountView.setText("" + voteInfo.getVotecount());
		// Any nonzero hasvote from the server counts as already voted.
		boolean isVoted = voteInfo.getHasvote() != 0;

		/*如果服务端没有标记已经投过票，进一步检查本地投过的票*/
		if (!isVoted)
		{
			// The local cache is looked up by vote id, and any cached entry marks the vote as
			// made.
			VoteCacheEntity voteCache = VoteCacheStore.getVoteCache(voteInfo.getId());
			isVoted = CheckUtils.isNotNull(voteCache);
			if (isVoted)
			{
				// The cached option is copied into the vote result so the container shows the
				// option chosen locally.
				voteInfo.setVoteresult(voteCache.getOptionId());
			}
		}

		// The container receives the possibly updated voteInfo together with the combined voted
		// flag.
		voteContainer.setVote(voteInfo, isVoted);
	}
}
