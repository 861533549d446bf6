/*
 * Uses the same hand-off as FamilySelectFriendActivity: start parks the listener in a static
 * field, and onCreate takes it and clears the field. The current text travels in the "text" extra,
 * and confirm passes on the trimmed input.
 */
package com.pelmebex.moshen.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;

/**
 * Edits one line of a family's info (its name, from the family info screen): shows the current
 * text and hands the confirmed new text to the listener the caller gave, then closes.
 */
public class FamilyTextInputActivity extends BaseActivity {

    /** The text entered is handed back here; the caller saves it. */
    public interface TextInputListener {
        void onTextEntered(String text);
    }

    /** The listener of the screen being opened (one text input screen at a time). */
    private static TextInputListener pendingListener;

    private TextInputListener listener;
    private EditText inputEdit;

    public static void start(Context context, String text, TextInputListener listener) {
        pendingListener = listener;
        context.startActivity(new Intent(context, FamilyTextInputActivity.class).putExtra("text", text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_text_input);
        initTitleBar(getString(R.string.family_text_input_title_part_f));
        listener = pendingListener;
        pendingListener = null;
        inputEdit = findViewById(R.id.et_input);
        String text = getIntent().getStringExtra("text");
        if (text != null) {
            inputEdit.setText(text);
            // Puts the cursor after the prefilled text.
            inputEdit.setSelection(text.length());
        }
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        String text = inputEdit.getText().toString().trim();
        // After trimming, blank input is refused with a toast and the screen stays open; "  a " is
        // passed on as "a".
        if (TextUtils.isEmpty(text)) {
            toast("内容不能为空");
            return;
        }
        // With no listener the text is dropped, and the screen still closes.
        if (listener != null) listener.onTextEntered(text);
        finish();
    }
}
