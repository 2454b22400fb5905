/*
 * Comment box shown as a bottom dialog, either for an article or as a reply. The caller sets the
 * target and reply prefix with setReplyInfo, and onViewCreated puts the prefix in the field.
 * sendComment checks the text, disables send and posts a CommentSendRequest with this dialog as
 * listener. onResponse shows the failure, score or success, clears the prefix and closes. It then
 * tells the parent article container or comment list to update.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.impl.ArticleDetailContainerImpl;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.CommentSendRequest;
import com.bradavia.android.weixin.ui.frg.ArticleCommentListFragment;
import com.bradavia.android.weixin.ui.toast.ToastHelper;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * 功能：发表评论或回复评论的对话框
 */
public class DialogArticleCommentSendFragment extends BottomDialogFragment implements View.OnClickListener, RequestBuilder.ResponseListener {
    /**
     * Target article, set only through setReplyInfo; it stays 0 until then.
     */
    private int articleId;
    /**
     * 被回复的评论id，0为直接评论文章
     */
    private int commentId;
    /**
     * Reply prefix. It is never null, is shown in the field and is compared against on send.
     */
    private String replyName = "";
    private EditText contentEdit;
    private View sendButton;

    /**
     * 设置评论对象，在show之前调用
     *
     * @param articleId 文章id
     * @param commentId 被回复的评论id，0为直接评论
     * @param uid 被回复的用户id
     * @param replyName 回复前缀，如"@name:"
     */
    public void setReplyInfo(int articleId, int commentId, int uid, String replyName) {
        // Can run before or after the view exists. Before, the values are kept and onViewCreated
        // shows the prefix; after, the field is rewritten at once. Example: a replyName of "@Li:"
        // fills the field with "@Li:" and puts the cursor after the colon.
        this.articleId = articleId;
        this.commentId = commentId;
        // Null becomes "", so the later trim and equals calls never see null.
        this.replyName = CheckUtils.isNull(replyName) ? "" : replyName;
        if (CheckUtils.isNotNull(contentEdit)) {
            contentEdit.setText(this.replyName);
            contentEdit.setSelection(contentEdit.length());
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_article_comment_send;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentEdit = (EditText) view.findViewById(R.id.edt_comment_content);
        sendButton = view.findViewById(R.id.btn_comment_send);
        sendButton.setOnClickListener(this);
        view.findViewById(R.id.btn_comment_cancel).setOnClickListener(this);
        contentEdit.setText(replyName);
        // The cursor goes to the end so that typing follows the prefix.
        contentEdit.setSelection(contentEdit.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_send:
                sendComment();
                break;
            case R.id.btn_comment_cancel:
                // Cancel closes without sending. The allowing-state-loss form lets the dialog
                // close even after its state has been saved.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * 发送评论：空内容（或只有回复前缀）不发送；发送期间按钮不可用
     */
    private void sendComment() {
        String content = contentEdit.getText().toString().trim();
        // A field holding only the prefix counts as empty. With replyName "@Li: " and field text
        // "@Li:", both trim to "@Li:", so nothing is sent.
        if (CheckUtils.isEmpty(content) || content.equals(replyName.trim())) {
            ToastUtils.show(R.string.hint_comment_empty);
            return;
        }
        // Disabled before the request, so repeated taps cannot send twice while the request is
        // pending.
        sendButton.setEnabled(false);
        new RequestBuilder().setRequest(new CommentSendRequest(articleId, content, commentId)).setListener(this).execute();
    }

    @Override
    public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error, Object... args) {
        FragmentActivity activity = getActivity();
        // The dialog may already be detached when the answer arrives; in that case nothing here is
        // touched.
        if (CheckUtils.isNull(activity)) {
            return;
        }
        // Runs synchronously on every answer that gets this far, before success or failure is
        // checked.
        new CommentSendEnableTask(this, activity, sendButton).run();
        if (CheckUtils.isNull(entity) || !entity.isSuccess()) {
            // Shows the server's description when there is one, otherwise the generic failure
            // text. The dialog stays open with the text kept.
            ToastHelper.show(activity, R.drawable.ic_toast_fail,
                    CheckUtils.isNull(entity) || CheckUtils.isEmpty(entity.getDescription())
                            ? getString(R.string.hint_comment_fail) : entity.getDescription());
            return;
        }
        if (CheckUtils.isNotNull(entity.getScore())) {
            // A score in the answer replaces the plain success toast with the points display.
            IntegralHelper.showScore(activity, entity.getScore());
        } else {
            ToastHelper.show(activity, R.drawable.ic_toast_success, getString(R.string.hint_comment_success));
        }
        // Clearing both the text and the prefix leaves this instance blank if it is shown again
        // without a new setReplyInfo.
        contentEdit.setText("");
        replyName = "";
        dismissAllowingStateLoss();
        Fragment parent = getParentFragment();
        // Only these two parent types are notified. Any other parent gets nothing beyond the
        // toast.
        if (parent instanceof ArticleDetailContainerImpl) {
            ((ArticleDetailContainerImpl) parent).commentArticleSuccess();
        } else if (parent instanceof ArticleCommentListFragment) {
            ((ArticleCommentListFragment) parent).refreshComments();
        }
    }
}
