/*
 * Stores recent search words as a JSON string array in preferences, and rebuilds
 * SearchWordItemResEntity items from that array on every read.
 */
package com.bradavia.android.weixin.position;

import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.tandy.android.fw2.utils.JsonHelper;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：最近搜索的词在前，不重复，最多保留10条，以JSON存在偏好设置中
 */
public final class SearchHistory {
    private static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";
    private static final int MAX_COUNT = 10;

    private SearchHistory() {
    }

    public static List<SearchWordItemResEntity> getHistory() {
        List<SearchWordItemResEntity> history = new ArrayList<SearchWordItemResEntity>();
        String[] words = JsonHelper.fromJson(PreferenceUtils.getInstance().getString(KEY_SEARCH_HISTORY, ""), String[].class);
        // A null parse result gives an empty list, never null.
        if (words != null) {
            for (String word : words) {
                SearchWordItemResEntity item = new SearchWordItemResEntity();
                item.setWord(word);
                history.add(item);
            }
        }
        return history;
    }

    public static void add(String word) {
        List<String> words = new ArrayList<String>();
        // The new word goes first, and older words follow in their order, skipping exact
        // case-sensitive matches, until 10 are held; adding b to [a, b, c] gives [b, a, c], and
        // adding a new word to a full list of 10 drops the oldest.
        words.add(word);
        for (SearchWordItemResEntity item : getHistory()) {
            if (!word.equals(item.getWord()) && words.size() < MAX_COUNT) {
                words.add(item.getWord());
            }
        }
        PreferenceUtils.getInstance().putString(KEY_SEARCH_HISTORY, JsonHelper.toJson(words));
    }

    public static void clear() {
        PreferenceUtils.getInstance().putString(KEY_SEARCH_HISTORY, "");
    }
}
