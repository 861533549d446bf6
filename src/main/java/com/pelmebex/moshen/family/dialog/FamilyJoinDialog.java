/*
 * A dialog that cannot be cancelled, with a text field for joining a family. The confirm button
 * hands the typed text to a JoinListener, falling back to a stored value when the field is empty.
 * Views are built in the constructor, so setHint and setTipText can be called right after
 * construction and before show. Closing the dialog is left to the listener.
 */
package com.pelmebex.moshen.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.KeyboardUtils;

public class FamilyJoinDialog extends Dialog {

    public interface JoinListener {
        void onConfirm(DialogInterface dialog, String string);

        void onCancel(DialogInterface dialog);
    }

    private EditText inputView;
    private TextView cancelView;
    private TextView okView;
    private TextView tipView;
    private JoinListener listener;
    /**
     * Starts as an empty string, so confirming an empty field with no setHint call sends "".
     * setHint and every non-empty confirm overwrite it.
     */
    private String inputText = "";

    public FamilyJoinDialog(@NonNull Context context) {
        super(context, R.style.easy_dialog_style);
        initView();
    }

    private void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_family_join);
        tipView = findViewById(R.id.tv_family_join_tip);
        inputView = findViewById(R.id.et_input);
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);
        inputView.setHint(getContext().getResources().getString(R.string.family_join_hint));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getContext(), inputView);
                if (listener != null) listener.onCancel(FamilyJoinDialog.this);
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getContext(), inputView);
                String string = inputView.getText().toString();
                // Empty input falls back to the last hint value
                if (!TextUtils.isEmpty(string)) {
                    // Once a non-empty value is confirmed it stays in inputText. A later confirm
                    // with an empty field therefore resends that value, not the hint.
                    FamilyJoinDialog.this.inputText = string;
                }
                if (listener != null) {
                    listener.onConfirm(FamilyJoinDialog.this, inputText);
                }
            }
        });
    }

    /**
     * The hint shown in the field also becomes the value sent when the user confirms without
     * typing.
     */
    public void setHint(String hint) {
        inputView.setHint(hint);
        inputText = hint;
    }

    public void setListener(JoinListener listener) {
        this.listener = listener;
    }

    public void setTipText(CharSequence tipText) {
        this.tipView.setText(tipText);
    }

}
