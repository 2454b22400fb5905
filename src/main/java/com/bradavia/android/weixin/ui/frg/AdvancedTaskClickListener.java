/*
 * Gives advanced-task rows exactly the click behaviour of EverydayTaskClickListener, passing the
 * task center fragment through unchanged.
 */
package com.bradavia.android.weixin.ui.frg;

/**
 * 进阶任务行：同每日任务，打开任务详情
 */
class AdvancedTaskClickListener extends EverydayTaskClickListener {

    AdvancedTaskClickListener(IntegralTaskCenterFragment fragment) {
        super(fragment);
    }
}
