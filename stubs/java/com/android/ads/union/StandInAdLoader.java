// Stand-in base for the ad networks' SDKs behind the union loaders (an outside service, not rebuilt): it shows a
// plain "AD" placeholder in the given place, or starts the next activity for a splash, and removes what it showed.
package com.android.ads.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.ads.dialog.AdDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class StandInAdLoader {

    protected final Context context;
    private final List<View> shown = new ArrayList<View>();
    private AdDialog dialog;

    protected StandInAdLoader(Context context) {
        this.context = context;
    }

    /** A splash hands control straight to the next activity. */
    protected void startNext(Class<?> cls) {
        Intent intent = new Intent(this.context, cls);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
    }

    /** Adds an "AD" placeholder, tagged with its place id, to the parent (or over the activity when there is none). */
    protected View placeholder(ViewGroup parent, String placeId) {
        TextView view = new TextView(this.context);
        view.setText("AD");
        view.setTag(placeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setMinHeight((int) (50 * this.context.getResources().getDisplayMetrics().density));
        if (parent != null) {
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (this.context instanceof Activity) {
            ((Activity) this.context).addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        this.shown.add(view);
        return view;
    }

    /** An interstitial is a dialog holding the placeholder text, closed by its button. */
    protected void interstitial(String placeId) {
        this.dialog = new AdDialog.Builder(this.context).setTitle(placeId).setMessage("AD")
                .setPositiveButton("关闭", null).create();
        this.dialog.show();
    }

    /** Removes every placeholder and dialog that this loader showed. */
    public void destroy() {
        for (View view : this.shown) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        this.shown.clear();
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
