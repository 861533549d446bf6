/*
 * An EditText set up identically by every constructor with a number keyboard, a six-character
 * length filter and a text watcher. The owner registers one OnTextFinishListener, which the
 * watcher calls whenever the text reaches full length.
 */
package com.pelmebex.moshen.ui.login.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field for a verification code: digits only, at most CODE_LENGTH of them, and it tells its
 * listener once the code is complete, so the screen can go on without a submit button.
 */
public class CodeEditText extends AppCompatEditText {
    /**
     * Used by both the length filter and the completion check, so input can never go past the
     * length that fires the listener.
     */
    private static final int CODE_LENGTH = 6;

    private OnTextFinishListener onTextFinishListener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform EditText look when the view is inflated without
        // a style of its own.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces the whole filter array, so a maxLength from XML is overridden by
        // this one.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly six characters, so deleting and
                // retyping the last digit calls the listener again; with no listener set nothing
                // happens.
                if (s.length() == CODE_LENGTH && onTextFinishListener != null) {
                    onTextFinishListener.onTextFinish(s, s.length());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    /**
     * From the watcher, length is always CODE_LENGTH.
     */
    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int length);
    }
}
