/*
 * Caps a text field at getMaxLength characters, 30 here, which subclasses can raise. After each
 * edit it deletes anything past the limit and shows a toast that names the limit.
 */
package com.bradavia.android.weixin.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tandy.android.fw2.utils.ToastUtils;

/**
 *
 * @Description (推送标题长度限制：超出的部分被删掉)
 *
 */
class PushTitleWatcher implements TextWatcher
{
	/**
	 * 推送标题最多字数
	 */
	static final int	MAX_LENGTH	= 30;
	final View			view;

	PushTitleWatcher(View view)
	{
		this.view = view;
	}

	int getMaxLength()
	{
		return MAX_LENGTH;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (s.length() > getMaxLength())
		{
			// The delete edits the Editable, which calls afterTextChanged again. The length is
			// then at the limit, so the second pass stops. Example: pasting 35 characters removes
			// 5 and leaves 30.
			s.delete(getMaxLength(), s.length());
			ToastUtils.show("最多输入" + getMaxLength() + "个字");
		}
	}
}
