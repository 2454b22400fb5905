package com.bradavia.android.weixin.dialog;

import android.content.Context;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;

import jp.wasabeef.richeditor.RichEditor;

/**
 * On click, shows the loading dialog, reads the HTML from the rich editor inside the held view,
 * and passes it with the article id to ArticleAdminDialog for saving.
 */
final class ClickSaveRichContent implements View.OnClickListener {

	final Context context;

	final View view;

	final int articleId;

	ClickSaveRichContent(Context context, int articleId, View view) {

		this.context = context;

		this.articleId = articleId;

		this.view = view;
	}

	@Override
	public void onClick(View v) {

		LoadingDialog.show(this.context);

		// The editor is looked up in the stored view, not the clicked one, so that view must
		// contain edt_content.
		RichEditor editor = (RichEditor) this.view
				.findViewById(R.id.edt_content);

		String provide = editor.getHtml().toString();

		ArticleAdminDialog.saveArticleContent(this.articleId, provide);
	}
}
