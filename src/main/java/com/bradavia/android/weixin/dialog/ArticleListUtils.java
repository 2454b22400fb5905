/*
 * Turns list JSON into typed list items, merges pages without duplicates, styles hot-word labels
 * and remembers which hot words were clicked. parseArticles chooses an entity class from each
 * item's type field. mergeArticles and removeDuplicates both go through filterDuplicates, which
 * keys each item by its item type plus its filter id. The clicked-word set is static, so it is
 * shared by all callers for as long as the process lives.
 */
package com.bradavia.android.weixin.dialog;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.RecommendSearchItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.widget.LableView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 文章列表数据工具：解析列表项、合并去重、热词标签
 */
public final class ArticleListUtils {

    /** 点击过的热词 */
    private static final Set<String> clickedWords = new HashSet<String>();

    private ArticleListUtils() {
    }

    /**
     * 按 type 解析列表项：1 文章、2 段子、5 投票、7 视频；其它类型跳过
     */
    public static List<ArticleListItemImpl> parseArticles(JSONArray array) {
        // Always returns a list, which is empty when the array is null, so callers need no null
        // check.
        List<ArticleListItemImpl> result = new ArrayList<ArticleListItemImpl>();
        if (CheckUtils.isNull(array)) {
            return result;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not JSON objects come back null from optJSONObject and are skipped.
            if (CheckUtils.isNull(item)) {
                continue;
            }
            ArticleListItemImpl entity = null;
            // A missing type yields 0, which falls to the default branch and is logged and
            // skipped.
            switch (item.optInt("type")) {
                case 1:
                case 2:
                    // Types 1 and 2 share one entity class. The object is serialized again with
                    // toString so that JsonHelper can parse it.
                    entity = JsonHelper.fromJson(item.toString(), TopArticleItemContainerRespEntity.class);
                    break;
                case 5:
                    entity = JsonHelper.fromJson(item.toString(), TopVoteItemRespEntity.class);
                    break;
                case 7:
                    entity = JsonHelper.fromJson(item.toString(), VideoDomain.class);
                    break;
                default:
                    AppLogger.log("skip list item of type " + item.optInt("type"));
                    break;
            }
            // When JsonHelper gives null for an item, that item is dropped and the rest still
            // parse.
            if (CheckUtils.isNotNull(entity)) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * 合并：新数据中旧列表没有的项（按 getFilterID 比较）在前，旧列表在后
     */
    public static List<ArticleListItemImpl> mergeArticles(List<ArticleListItemImpl> oldList, List<ArticleListItemImpl> newList) {
        // Example: old [A, B] and new [C, A, C] filter down to [C], so the result is [C, A, B].
        // Fresh items always come before every old item.
        List<ArticleListItemImpl> result = filterDuplicates(oldList, newList);
        // With a null old list, the result is just the de-duplicated new list.
        if (CheckUtils.isNotNull(oldList)) {
            result.addAll(oldList);
        }
        return result;
    }

    /**
     * 去掉列表内 getFilterID 重复的项，保留第一个
     */
    public static List<ArticleListItemImpl> removeDuplicates(List<ArticleListItemImpl> list) {
        // A null old list leaves only the repeats inside the list to remove, and the first
        // occurrence of each key is kept.
        return filterDuplicates(null, list);
    }

    /**
     * 新数据中去掉旧列表已有的项以及自身重复的项
     */
    public static List<ArticleListItemImpl> filterDuplicates(List<ArticleListItemImpl> oldList, List<ArticleListItemImpl> newList) {
        List<ArticleListItemImpl> result = new ArrayList<ArticleListItemImpl>();
        if (CheckUtils.isNull(newList)) {
            return result;
        }
        // Old keys go in first, so any new item already in the old list fails the add below.
        Set<String> keys = new HashSet<String>();
        if (CheckUtils.isNotNull(oldList)) {
            for (ArticleListItemImpl item : oldList) {
                keys.add(keyOf(item));
            }
        }
        for (ArticleListItemImpl item : newList) {
            // Set.add returns true only for an unseen key, so this one call both tests the key and
            // records it, which also drops later repeats inside newList.
            if (keys.add(keyOf(item))) {
                result.add(item);
            }
        }
        return result;
    }

    private static String keyOf(ArticleListItemImpl item) {
        // The item type is part of the key, so two items of different types that share a filter id
        // are both kept.
        return item.getItemType() + "_" + item.getFilterID();
    }

    /**
     * 热词标签：无标记时隐藏；“热”红色、“新”绿色，其它橙色
     */
    public static void showLabel(LableView lableView, String mark) {
        if (CheckUtils.isNull(lableView)) {
            return;
        }
        // A null view is ignored, and an empty mark hides the label instead of showing a blank
        // badge.
        if (CheckUtils.isEmpty(mark)) {
            lableView.setVisibility(View.GONE);
            return;
        }
        lableView.setVisibility(View.VISIBLE);
        lableView.setText(mark);
        int color;
        if ("热".equals(mark)) {
            color = R.color.label_hot;
        } else if ("新".equals(mark)) {
            color = R.color.label_new;
        } else {
            color = R.color.label_other;
        }
        // The chosen value is a color resource id, so it is resolved through the view's resources
        // before use.
        lableView.setBackgroundColor(lableView.getResources().getColor(color));
    }

    /**
     * 热词是否点击过
     */
    public static boolean isSelected(RecommendSearchItemRespEntity entity) {
        // Words are matched by title, so entries with the same title share the clicked state.
        return CheckUtils.isNotNull(entity) && clickedWords.contains(entity.getTitle());
    }

    /**
     * 记录点击过的热词
     */
    public static void recordClick(RecommendSearchItemRespEntity entity) {
        if (CheckUtils.isNotNull(entity)) {
            // A repeat click leaves the set unchanged.
            clickedWords.add(entity.getTitle());
        }
    }
}
