/*
 * Fills the StaticTextFragment template with the task-help title and its text resource.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.R;

/**
 * 积分帮助
 */
public class TaskHelpFragment extends StaticTextFragment {

    @Override
    int getTitleRes() {
        return R.string.title_task_help;
    }

    @Override
    CharSequence getText() {
        return getString(R.string.label_task_help);
    }
}
