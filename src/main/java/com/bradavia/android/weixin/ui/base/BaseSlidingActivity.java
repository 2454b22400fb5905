/*
 * Adds a sliding side panel to BaseFragmentActivity by routing lifecycle callbacks, content views,
 * view lookups and key-up events through a SlidingActivityHelper. The helper is created in
 * onCreate right after the superclass call, and configureSlidingMenu then sets the shadow, offset,
 * fade and touch margin. None of the panel methods can therefore be used before onCreate.
 * Subclasses set the main panel with setContentView and the behind panel with
 * setBehindContentView.
 */
package com.bradavia.android.weixin.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper;

/**
 * @desc SlidingMenu Activity
 * */
public class BaseSlidingActivity extends BaseFragmentActivity
{
	/**
	 * Null until onCreate; every other method dereferences it.
	 */
	private SlidingActivityHelper	slidingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		slidingHelper = new SlidingActivityHelper(this);
		slidingHelper.a(savedInstanceState);
		configureSlidingMenu();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		slidingHelper.b(savedInstanceState);
	}

	@Override
	public View findViewById(int id)
	{
		// A view not found in the activity's own hierarchy is looked up through the helper before
		// the method gives up.
		View v = super.findViewById(id);
		if (v != null)
		{
			return v;
		}
		return slidingHelper.findViewById(id);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		slidingHelper.c(outState);
	}

	/**
	 * 设置主面板 Layout
	 * */
	@Override
	public void setContentView(int id)
	{
		// Inflating with a null parent drops the root's XML layout parameters, which is why the
		// View overload then applies MATCH_PARENT on both axes.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	/**
	 * 设置主面板 View
	 * */
	@Override
	public void setContentView(View v)
	{
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置主面板 View，LayoutParams
	 * */
	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params)
	{
		// Both shorter overloads end here, so the helper receives every main content view after
		// the activity installs it.
		super.setContentView(v, params);
		slidingHelper.a(v, params);
	}

	/**
	 * 设置左/右面板 Layout
	 * */
	public void setBehindContentView(int id)
	{
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	/**
	 * 设置左/右面板 View
	 * */
	public void setBehindContentView(View v)
	{
		// As with the main panel, the behind panel is inflated without a parent and given
		// MATCH_PARENT on both axes.
		setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置左/右面板 View，LayoutParams
	 * */
	public void setBehindContentView(View v, ViewGroup.LayoutParams params)
	{
		slidingHelper.b(v, params);
	}

	/**
	 * 获取 SlidingMenu
	 * */
	public SlidingMenu getSlidingMenu()
	{
		return slidingHelper.a();
	}

	/**
	 * 显示主面板
	 * */
	public void showContent()
	{
		slidingHelper.b();
	}

	/**
	 * 显示左面板
	 * */
	public void showMenu()
	{
		slidingHelper.c();
	}

	/**
	 * 显示右面板
	 * */
	public void showSecondaryMenu()
	{
		slidingHelper.d();
	}

	/**
	 * 根据面板状态相反显示
	 * */
	public void toggle()
	{
		slidingHelper.e();
	}

	/**
	 * 设置 ActionBar 是否随面板一起滑动
	 * */
	public void setSlidingEnabled(boolean b)
	{
		slidingHelper.setSlidingActionBarEnabled(b);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The helper sees the key first; the activity's default handling runs only when the helper
		// does not consume it.
		boolean b = slidingHelper.onKeyUp(keyCode, event);
		if (b)
		{
			return b;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 配置 SlidingMenu
	 * */
	private void configureSlidingMenu()
	{
		// Shadow width, behind offset and shadow drawable come from resources, so they can vary by
		// screen configuration.
		SlidingMenu sm = getSlidingMenu();
		sm.setMode(0);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setShadowDrawable(R.drawable.bg_shadow);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(1);
		sm.setTouchmodeMarginThreshold(100);
	}
}
