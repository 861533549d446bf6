/*
 * Framed text field with a title, a hint and an eye button that switches the input between hidden
 * and shown text. The constructor reads the hint, title and colours from styled attributes and
 * then inflates the child layout and wires it up. There are two modes: in pay mode a numeric field
 * is toggled by the eyesOpen flag, and otherwise a text field is toggled by checking its current
 * input type. resetInput empties the field and hides its contents again in either mode.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class SuperEditText extends FrameLayout {

    private TextView titleHintView;

    private EditText editText;
    /**
     * Hint and title are overwritten in the constructor by the styled attributes, which return
     * null when absent.
     */
    private String hint = "";
    private String title = "";
    private int hintColor;
    private int textColor;
    private ImageView eyesView;
    /**
     * Tracks visibility only in pay mode; the non-pay branch reads the input type instead.
     */
    private boolean eyesOpen;
    /**
     * Selects the numeric toggling; it takes effect on the next eye click or reset.
     */
    private boolean pay;

    public SuperEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText, 0, 0);
        // Attribute indices: 0 hint, 3 title, 1 hint colour (default grey), 2 text colour (default
        // black).
        hint = typedArray.getString(0);
        title = typedArray.getString(3);
        hintColor = typedArray.getColor(1, Color.GRAY);
        textColor = typedArray.getColor(2, Color.BLACK);
        typedArray.recycle();
        // Must run after the attributes are read, since it copies them into the inflated views.
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_edit_eyes, this);
        titleHintView = findViewById(R.id.tv_title_hint);
        titleHintView.setText(title);
        editText = findViewById(R.id.edit);
        editText.setHintTextColor(hintColor);
        editText.setTextColor(textColor);
        // The cursor stays hidden until the first touch-down on the field.
        editText.setCursorVisible(false);
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editText.setCursorVisible(true);
                }
                // Returning false leaves the touch to the field itself, so focusing and typing
                // still work.
                return false;
            }
        });
        eyesView = findViewById(R.id.iv_eyes);
        editText.setHint(hint);
        // Clicks are taken on the container around the eye icon.
        findViewById(R.id.fl_eyes).setOnClickListener(this::onEyesClick);
    }

    public void hidePassword() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    private void onEyesClick(View v) {

        if (pay) {
            if (!eyesOpen) {
                // Shown state in pay mode: plain digits, not masked.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                eyesView.setImageResource(R.drawable.ic_eyes_open);
            } else {
                hidePassword();
                eyesView.setImageResource(R.drawable.ic_eyes_close);
            }
            eyesOpen = !eyesOpen;
        } else {
            // Only the exact text-password type is switched to visible; any other type, including
            // whatever the layout set at the start, becomes the text password type.
            if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eyesView.setImageResource(R.drawable.ic_eyes_open);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyesView.setImageResource(R.drawable.ic_eyes_close);
            }
        }

        // Puts the cursor after the last character once the type has changed.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Empties the field and puts it back to its starting state: eyes closed, cursor hidden.
     */
    public void resetInput() {
        editText.setText("");
        editText.setCursorVisible(false);
        // In pay mode the digits are masked again only if they were shown; in text mode only a
        // visible password is masked.
        if (pay) {
            if (eyesOpen) {
                hidePassword();
            }
        } else if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        eyesOpen = false;
        eyesView.setImageResource(R.drawable.ic_eyes_close);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // Returns an empty string when the field reports no text.
        return null == editText.getText() ? "" : editText.getText().toString();
    }

    public void setEditHint(String hint) {
        this.hint = hint;
        editText.setHint(hint);
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setTitleHint(String title) {
        this.title = title;
        titleHintView.setText(title);
    }
}
