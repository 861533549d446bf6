// Stand-in for GridPasswordView (com.jungly.gridpasswordview): a row of boxes for a numeric password, typed
// into a hidden field; each box shows a dot for its digit, and the listener hears each change and the full entry.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends FrameLayout {
    private static final int DEFAULT_LENGTH = 6;
    private static final String DOT = "\u25CF";

    private final int passwordLength;
    private final EditText input;
    private final TextView[] boxes;
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the length attribute is read here. The library's other attributes, such as
        // gpvLineColor, gpvTextColor and gpvPasswordType, have no effect in this stub, unlike the
        // library, where they style the boxes.
        int lengthAttr = context.getResources().getIdentifier("gpvPasswordLength", "attr", context.getPackageName());
        int length = DEFAULT_LENGTH;
        if (attrs != null && lengthAttr != 0) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{lengthAttr});
            length = a.getInt(0, DEFAULT_LENGTH);
            a.recycle();
        }
        passwordLength = length;

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        input.setCursorVisible(false);
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout row = new LinearLayout(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) context.getResources().getDisplayMetrics().density, 0xFFCCCCCC);
        row.setBackground(border);
        boxes = new TextView[passwordLength];
        for (int i = 0; i < passwordLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(16);
            GradientDrawable cell = new GradientDrawable();
            cell.setStroke((int) context.getResources().getDisplayMetrics().density, 0xFFCCCCCC);
            box.setBackground(cell);
            boxes[i] = box;
            row.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        row.setOnClickListener(v -> forceInputViewGetFocus());

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                render();
                String psw = s.toString();
                if (listener != null) {
                    listener.onTextChanged(psw);
                    if (psw.length() == passwordLength) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
    }

    private void render() {
        String psw = input.getText().toString();
        for (int i = 0; i < boxes.length; i++) {
            if (i < psw.length()) {
                boxes[i].setText(passwordVisible ? String.valueOf(psw.charAt(i)) : DOT);
            } else {
                boxes[i].setText("");
            }
        }
    }

    public void forceInputViewGetFocus() {
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    public void setPassword(String password) {
        input.setText(password);
    }

    public void clearPassword() {
        input.setText("");
    }

    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        render();
    }

    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordChangedListener {
        /** Each time the typed password changes. */
        void onTextChanged(String psw);

        /** When all the boxes are filled. */
        void onInputFinish(String psw);
    }
}
