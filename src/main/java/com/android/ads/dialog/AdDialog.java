/*
 * Builds a styled dialog from a custom layout, with an optional title, a message and up to two
 * buttons. The Builder only stores texts, listeners and cancel settings. create inflates the
 * layout, hides the title and any button whose text is empty, and wires both buttons to one
 * DialogButtonListener. That listener looks up the builder's listener at click time and then
 * dismisses the dialog.
 */
package com.android.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.ads.AdResources;

public class AdDialog extends Dialog {
  public AdDialog(Context context) {
    super(context);
  }

  public AdDialog(Context context, int theme) {
    super(context, theme);
  }


  public static class Builder {
    private Context context;
    private String title;
    private String message;
    private String positiveText;
    /**
     * Package-private so DialogButtonListener can read it. Because it is read on each click,
     * changing it on the builder after create still affects that dialog.
     */
    DialogInterface.OnClickListener positiveListener;
    private String negativeText;
    DialogInterface.OnClickListener negativeListener;
    private OnCancelListener cancelListener;
    /**
     * Defaults to true, so back and outside taps cancel the dialog unless this is turned off.
     */
    private boolean cancelable = true;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setMessage(String text) {
      this.message = text;
      return this;
    }

    public Builder setMessage(int textId) {
      // The cast needs the resource to be plain text; styled text comes back as a CharSequence
      // that is not a String. The same holds for the other resource-id setters.
      this.message = (String) context.getText(textId);
      return this;
    }

    public Builder setTitle(int textId) {
      this.title = (String) context.getText(textId);
      return this;
    }

    public Builder setTitle(String text) {
      this.title = text;
      return this;
    }

    public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      this.positiveText = (String) context.getText(textId);
      this.positiveListener = listener;
      return this;
    }

    public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
      this.positiveText = text;
      this.positiveListener = listener;
      return this;
    }

    public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
      this.negativeText = (String) context.getText(textId);
      this.negativeListener = listener;
      return this;
    }

    public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
      this.negativeText = text;
      this.negativeListener = listener;
      return this;
    }

    /**
     * Sets both sides at once. A later setPositiveButton or setNegativeButton replaces its own
     * side, so call this first when mixing them.
     */
    public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
      this.positiveListener = listener;
      this.negativeListener = listener;
      return this;
    }

    public Builder setOnCancelListener(OnCancelListener listener) {
      this.cancelListener = listener;
      return this;
    }

    /**
     * 点击背景或是返回键，是否取消Dialog
     * @see {@link Dialog#setCancelable(boolean)}
     * @param flag	点击背景或是返回键，是否取消Dialog
     */
    public Builder setCancelable(boolean flag) {
      this.cancelable = flag;
      return this;
    }

    public AdDialog create() {
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      // 初始化Dialog和dialog_custom布局
      AdDialog dialog = new AdDialog(context, AdResources.style.CustomDialog);
      View layout = inflater.inflate(AdResources.layout.dialog_custom, null);
      TextView txvMsg = (TextView) layout.findViewById(AdResources.id.txv_dialog_msg);
      TextView txvTitle = (TextView) layout.findViewById(AdResources.id.txv_dialog_title);

      // A null or empty title hides the title row, while the message below is set regardless.
      if (!TextUtils.isEmpty(title)) {
        txvTitle.setText(title);
        txvTitle.setVisibility(View.VISIBLE);
      }else{
        txvTitle.setVisibility(View.GONE);
      }

      txvMsg.setText(message);
      dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
      dialog.setContentView(layout);

      dialog.setCancelable(cancelable);

      if (cancelListener != null)
        dialog.setOnCancelListener(cancelListener);

      // One listener serves both buttons and tells them apart by view id.
      DialogButtonListener listener = new DialogButtonListener(this, dialog);

      View viewLine_Btn = layout.findViewById(AdResources.id.view_dialog_line);

      Button buttonTrue = (Button) layout.findViewById(AdResources.id.btn_dialog_ok);
      buttonTrue.setOnClickListener(listener);
      // A button shows only when it has text; a listener without text leaves the button hidden.
      if (!TextUtils.isEmpty(positiveText)) {
        buttonTrue.setText(positiveText);
        buttonTrue.setVisibility(View.VISIBLE);
      }else{
        buttonTrue.setVisibility(View.GONE);
      }

      Button buttonFalse = (Button) layout.findViewById(AdResources.id.btn_dialog_no);
      buttonFalse.setOnClickListener(listener);
      if (!TextUtils.isEmpty(negativeText)) {
        buttonFalse.setText(negativeText);
        buttonFalse.setVisibility(View.VISIBLE);
      }else{
        buttonFalse.setVisibility(View.GONE);
      }

      // With one button or none, both buttons get the same background and the divider is hidden.
      // For example, positive text "OK" alone leaves one button and no line.
      if ( TextUtils.isEmpty(positiveText) || TextUtils.isEmpty(negativeText)) {
        buttonTrue.setBackgroundResource(AdResources.drawable.bg_white_gray);
        buttonFalse.setBackgroundResource(AdResources.drawable.bg_white_gray);
        viewLine_Btn.setVisibility(View.GONE);
      } else {
        viewLine_Btn.setVisibility(View.VISIBLE);
      }

      return dialog;
    }
  }
}
