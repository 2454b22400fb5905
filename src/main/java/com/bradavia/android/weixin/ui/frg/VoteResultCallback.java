/*
 * Receives the outcome of a vote from VoteContainerView and writes it back into
 * ArticleDetailVoteFragment's voteInfo and articleDetail. The page is redrawn and the parent
 * container's article cache is refreshed only once the page is ready.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.dialog.VoteCacheStore;
import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.bradavia.android.weixin.widget.VoteContainerView;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * After a vote is sent, the chosen options are kept in the local vote cache, so the vote shows as
 * voted when the article is opened again, and the fragment redraws with the new counts, which
 * also go into the article's cached detail row.
 */
class VoteResultCallback implements VoteContainerView.VoteResultCallBack {
    final ArticleDetailVoteFragment fragment;

    VoteResultCallback(ArticleDetailVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVoteResult(TopVoteItemRespEntity vote, String optionIds) {
        // Keyed by the vote id held before the swap below. It is saved even when vote is null, so
        // the choice is remembered either way.
        VoteCacheStore.saveVoteCache(fragment.voteInfo.getId(), optionIds);
        if (CheckUtils.isNotNull(vote)) {
            vote.setVoteresult(optionIds);
            fragment.voteInfo = vote;
            fragment.articleDetail.setVoteinfo(vote);
        }
        // Skipped while the page is not ready; the fields above are updated regardless.
        if (fragment.isFragmentPageReady()) {
            fragment.refreshVoteState();
            ((ArticleDetailContainerFragment) fragment.getParentFragment()).updateArticleCache();
        }
    }
}
