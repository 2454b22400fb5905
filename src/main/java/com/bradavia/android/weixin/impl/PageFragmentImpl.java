/*
 * Fragment pages implement this so their tab title can be read.
 */
package com.bradavia.android.weixin.impl;

/**
 * 作为页卡的Fragment：提供页卡标题
 */
public interface PageFragmentImpl {
	String getPageTitle();
}
