/*
 * Base for dialogs docked at the bottom of the screen. Subclasses supply only a layout id.
 * onCreateView drops the title and inflates that layout, and onStart stretches the window across
 * the width.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 功能：贴在屏幕底部、占满宽度、没有标题的对话框
 */
abstract class BottomDialogFragment extends DialogFragment {

    /** 对话框的布局 */
    abstract int getLayoutId();

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so bottom gravity and full width are applied there
        // each time the fragment starts.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the title is dropped here,
        // while the view is being built and before the dialog receives it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(getLayoutId(), container, false);
    }
}
