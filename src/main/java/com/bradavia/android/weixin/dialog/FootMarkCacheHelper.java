/*
 * Keeps a reading history in preferences as one JSON list, newest first and capped at 100
 * articles. saveFootMark reads the whole list, removes any entry with the same article id, puts
 * the new item first, trims the tail and writes the full list back.
 */
package com.bradavia.android.weixin.dialog;

import android.app.Activity;

import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读足迹：最近读过的文章，新的在前，最多100条
 */
public class FootMarkCacheHelper {
	private static final String KEY_FOOT_MARK = "KEY_FOOT_MARK";
	private static final int MAX_COUNT = 100;

	/**
	 * 记录一篇读过的文章；同一篇文章只保留最新的一条
	 */
	public static void saveFootMark(Activity activity, TopArticleItemContainerRespEntity item) {
		if (CheckUtils.isNull(activity) || CheckUtils.isNull(item)) {
			return;
		}
		List<TopArticleItemContainerRespEntity> footMarks = getFootMarks();
		// Walking backward keeps the remaining indexes valid while entries are removed.
		for (int i = footMarks.size() - 1; i >= 0; i--) {
			if (footMarks.get(i).getArticleID() == item.getArticleID()) {
				footMarks.remove(i);
			}
		}
		footMarks.add(0, item);
		// Example: with 100 stored and none matching, the insert makes 101 entries, and the oldest
		// one at the end is dropped.
		while (footMarks.size() > MAX_COUNT) {
			footMarks.remove(footMarks.size() - 1);
		}
		PreferenceUtils.getInstance().putString(KEY_FOOT_MARK, JsonHelper.toJson(footMarks));
	}

	/**
	 * 读过的文章，新的在前
	 */
	private static List<TopArticleItemContainerRespEntity> getFootMarks() {
		List<TopArticleItemContainerRespEntity> footMarks = JsonHelper.fromJson(PreferenceUtils.getInstance().getString(KEY_FOOT_MARK, ""),
				new TypeToken<List<TopArticleItemContainerRespEntity>>() {
				}.getType());
		// When JsonHelper returns null, a fresh list is used, so the first save still works.
		return CheckUtils.isNull(footMarks) ? new ArrayList<TopArticleItemContainerRespEntity>() : footMarks;
	}
}
