package com.bradavia.android.weixin.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 *
 * @Description (积分动画)
 *
 */
public class ScoreFloatAnimation
{
	/**
	 *
	 * @Description (加积分动画)
	 *
	 * @param activity
	 * @param root
	 * @param view
	 * @param startX
	 * @param startY
	 */
	public static void showScoreIncrement(Activity activity, ViewGroup root, View view, float startX, float startY)
	{
		// root is not checked here; it must be non-null and have a ViewGroup parent.
		if (CheckUtils.isNull(activity) || CheckUtils.isNull(view))
		{
			return;
		}

		final TextView tv = new TextView(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setText("+1");
		int color = activity.getResources().getColor(R.color.text_red);
		tv.setTextColor(color);

		// The text goes into root's parent; FloatTextAnimatorListener removes it from that same
		// container.
		ViewGroup global = (ViewGroup)root.getParent();
		global.addView(tv);

		com.nineoldandroids.view.ViewHelper.setX(tv, startX);
		com.nineoldandroids.view.ViewHelper.setY(tv, startY);

		com.nineoldandroids.animation.AnimatorSet scoreIncrement = new com.nineoldandroids.animation.AnimatorSet();
		com.nineoldandroids.animation.Animator fadeOut = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tv, "alpha", 1F, 0F);
		// Target is startY minus half the view height, in int division: startY 300 and height 81
		// give 260.
		com.nineoldandroids.animation.Animator floatUp = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tv, "translationY", startY, startY - (view.getHeight() / 2));

		scoreIncrement.playTogether(fadeOut, floatUp);
		scoreIncrement.setInterpolator(new AccelerateDecelerateInterpolator());
		scoreIncrement.addListener(new FloatTextAnimatorListener(root, tv));
		scoreIncrement.setDuration(600).start();
	}
}
