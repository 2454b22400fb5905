/*
 * AutoCompleteTextView that shows a clear icon in its right compound-drawable slot while it holds
 * text. A text watcher adds or removes the icon after every edit. onTouchEvent treats a finger
 * lifted over the icon as a request to empty the field. The other three compound drawables are
 * kept as they are.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.bradavia.android.weixin.R;

/**
 * 带清除按钮的搜索框：有文字时右侧显示清除图标，点击清空
 */
public class DeleteableAutoCompleteTextView extends AutoCompleteTextView {

    private final Drawable clearDrawable;

    public DeleteableAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public DeleteableAutoCompleteTextView(Context context, AttributeSet attrs) {
        // Passing the standard autocomplete style keeps the look of a plain AutoCompleteTextView.
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public DeleteableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearDrawable = getResources().getDrawable(R.drawable.ic_edit_clear);
        // The bounds must be set because setCompoundDrawables draws each drawable with the bounds
        // it already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new ClearIconWatcher());
        // Sets the starting state for any text present at construction.
        updateClearIcon();
    }

    void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // The array order is left, top, right, bottom. Only the right slot is swapped, and the
        // other three are kept.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right slot means the icon is showing. The release counts as a tap on it when
        // x lies within the icon's width of the inner right edge. Example: width 600, right
        // padding 20, icon 40 gives x of 540 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Clearing the text fires the watcher, which removes the icon. Returning true consumes
            // the release so no other touch handling follows.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private class ClearIconWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateClearIcon();
        }
    }
}
