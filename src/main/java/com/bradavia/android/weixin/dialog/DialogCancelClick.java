/*
 * Stateless cancel handler: every click calls ArticleAdminDialog.dismissDialog with true.
 */
package com.bradavia.android.weixin.dialog;

import android.view.View;

/**
 *
 * @Description (标签弹窗取消：关闭弹窗并清空缓存的数据)
 *
 */
final class DialogCancelClick implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		ArticleAdminDialog.dismissDialog(true);
	}
}
