/*
 * Stores, per vote id, the option id(s) this device chose, as one preference string under the key
 * prefix plus the vote id, and reads it back wrapped in a VoteCacheEntity.
 */
package com.bradavia.android.weixin.dialog;

import com.bradavia.android.weixin.entity.cache.VoteCacheEntity;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * 本机投过的票：投票id → 所选选项id（多选时以逗号分隔）
 */
public class VoteCacheStore {
	/**
	 * Concatenated with the vote id, e.g. vote 12 is stored under "KEY_VOTE_CACHE_12".
	 */
	private static final String KEY_VOTE_CACHE = "KEY_VOTE_CACHE_";

	/**
	 * @return 本机在该投票中的选择，没有投过时为null
	 */
	public static VoteCacheEntity getVoteCache(int voteId) {
		String optionId = PreferenceUtils.getInstance().getString(KEY_VOTE_CACHE + voteId, "");
		// A key never written returns the empty default, which this check turns into null; saving
		// an empty option id therefore also reads back as "no vote".
		if (CheckUtils.isEmpty(optionId)) {
			return null;
		}
		VoteCacheEntity entity = new VoteCacheEntity();
		entity.setOptionId(optionId);
		return entity;
	}

	public static void saveVoteCache(int voteId, String optionId) {
		// Overwrites any earlier choice for the same vote.
		PreferenceUtils.getInstance().putString(KEY_VOTE_CACHE + voteId, optionId);
	}
}
