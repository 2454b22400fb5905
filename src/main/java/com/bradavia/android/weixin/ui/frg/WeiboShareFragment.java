/*
 * Sina Weibo share screen. onViewCreated sets the title, binds back and send, and fills the editor
 * from the "title" and "url" arguments joined by a space. On send, onClick rejects text that trims
 * to empty with a failure toast. Otherwise it calls ReportHelper.reportShare, shows a success
 * toast and closes.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.ReportHelper;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 微博分享页：编辑分享文字后发送。微博SDK不可用，发送由替身完成：视为成功并上报分享。
 */
public class WeiboShareFragment extends BaseFragment implements View.OnClickListener {
	private EditText contentEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_weibo_share, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.txv_back_title)).setText("分享到新浪微博");
		view.findViewById(R.id.imb_back).setOnClickListener(this);
		view.findViewById(R.id.btn_weibo_share_send).setOnClickListener(this);
		contentEdit = (EditText) view.findViewById(R.id.edt_weibo_share);
		// Arguments are optional; without them the editor starts empty.
		Bundle args = getArguments();
		if (CheckUtils.isNotNull(args)) {
			contentEdit.setText(args.getString("title") + " " + args.getString("url"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_weibo_share_send:
				// Whitespace-only text counts as empty. The method returns without closing, so the
				// user can keep editing.
				if (CheckUtils.isEmpty(contentEdit.getText().toString().trim())) {
					ToastHelper.show(getActivity(), R.drawable.ic_toast_fail, getString(R.string.hint_comment_empty));
					return;
				}
				// The share report runs before the success toast and before the screen closes.
				ReportHelper.reportShare();
				ToastHelper.show(getActivity(), R.drawable.ic_toast_success, getString(R.string.hint_share_success));
				finish();
				break;
			case R.id.imb_back:
				finish();
				break;
			default:
				break;
		}
	}
}
