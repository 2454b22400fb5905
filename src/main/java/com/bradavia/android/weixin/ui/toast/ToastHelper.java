/*
 * Shows a short toast centered on screen using a custom layout: an optional icon with text under
 * it. The overloads take text as a string or as a resource, and the icon may be omitted.
 */
package com.bradavia.android.weixin.ui.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradavia.android.weixin.R;

/**
 * 带图标的提示：图标在上，文字在下
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, int iconRes, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_icon, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.imv_toast_icon);
        // An icon resource of 0 means no icon. The view is set to GONE so it takes no space above
        // the text.
        if (iconRes == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(iconRes);
        }
        ((TextView) view.findViewById(R.id.txv_toast_text)).setText(text);
        // Built on the application context, so the toast holds no reference to the calling
        // activity.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void show(Context context, int iconRes, int textRes) {
        show(context, iconRes, context.getString(textRes));
    }

    public static void show(Context context, String text) {
        show(context, 0, text);
    }
}
