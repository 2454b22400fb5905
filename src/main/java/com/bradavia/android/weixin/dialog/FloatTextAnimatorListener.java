package com.bradavia.android.weixin.dialog;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 *
 * @Description (悬浮文字动画监听)
 *
 */
final class FloatTextAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener
{
	/**
	 * Kept so the "+1" text can be taken out of group's parent later.
	 */
	final ViewGroup	group;
	final TextView		view;

	/**
	 *
	 * @Description (构造方法)
	 *
	 * @param group
	 * @param view
	 */
	FloatTextAnimatorListener(ViewGroup group, TextView view)
	{
		this.group = group;
		this.view = view;
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animator)
	{
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animator)
	{
		// 动画结束后移除悬浮文字
		ViewGroup global = (ViewGroup)group.getParent();
		// group must still be attached, and its parent must be the container the text was added
		// to.
		global.removeView(view);
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animator)
	{
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator)
	{
	}
}
