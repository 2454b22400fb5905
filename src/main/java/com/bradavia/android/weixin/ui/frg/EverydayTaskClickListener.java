/*
 * Handles a tap on a daily-task row. It reads the task entity from the row's tag and opens the
 * task detail screen in a detail activity, passing the task id under KEY_TASK_DETAIL.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.View;

import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.resp.IntegralTaskItemResEntity;

/**
 * 每日任务行：打开任务详情，行的 tag 为任务
 */
class EverydayTaskClickListener implements View.OnClickListener {
    final IntegralTaskCenterFragment fragment;

    EverydayTaskClickListener(IntegralTaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The row must carry an IntegralTaskItemResEntity as its tag. Any other tag type throws
        // ClassCastException, and a missing tag fails on getId().
        IntegralTaskItemResEntity task = (IntegralTaskItemResEntity) v.getTag();
        Bundle args = new Bundle();
        args.putInt("KEY_TASK_DETAIL", task.getId());
        UrlNavigator.openDetailActivity(fragment.getActivity(), IntegralTaskDetailFragment.class.getName(), args);
    }
}
