/*
 * Maps the resource ids the ad code needs onto the app's generated R ids. The nested classes
 * mirror R's layout, id, style and drawable groups, so ad code can refer to AdResources names and
 * each constant re-exports the matching R value.
 */
package com.android.ads;

import com.bradavia.android.weixin.R;

/**
 * 广告库使用的资源 id，指向应用的资源
 */
public final class AdResources {

    /**
     * The constructor is private because only the static constants are meant to be used.
     */
    private AdResources() {
    }

    public static final class layout {
        public static final int dialog_custom = R.layout.dialog_custom;
    }

    public static final class id {
        public static final int txv_dialog_msg = R.id.txv_dialog_msg;
        public static final int txv_dialog_title = R.id.txv_dialog_title;
        public static final int view_dialog_line = R.id.view_dialog_line;
        public static final int btn_dialog_ok = R.id.btn_dialog_ok;
        public static final int btn_dialog_no = R.id.btn_dialog_no;
    }

    public static final class style {
        public static final int CustomDialog = R.style.CustomDialog;
    }

    public static final class drawable {
        public static final int bg_white_gray = R.drawable.bg_white_gray;
    }
}
