/*
 * newInstance packs the title, the button texts and the expected password into the fragment's
 * arguments, and onCreateView builds the whole layout in code from them. The OK button passes the
 * stored password to onOk, and only a matching entry dismisses the dialog and calls back. Cancel
 * only informs the listener. Back presses and outside taps do nothing because the dialog is not
 * cancelable.
 */
package com.pelmebex.moshen.avroom.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelmebex.xchat_android_library.utils.ToastUtils;

/**
 * Asks for a locked room's password. Confirming with the room's own password calls
 * {@link PasswordListener#onConfirm()}; any other text is refused and the dialog stays.
 */
public class PasswordDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_OK = "ok";
    private static final String KEY_CANCEL = "cancel";
    private static final String KEY_PWD = "pwd";

    public interface PasswordListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Not stored in the arguments, so it is null until set, and while it is null both callbacks
     * are skipped.
     */
    private PasswordListener listener;
    /**
     * Created in onCreateView. onOk reads it, so it is valid only once the view exists.
     */
    private EditText pwdEdit;

    public static PasswordDialogFragment newInstance(String title, String ok, String cancel, String roomPwd) {
        PasswordDialogFragment fragment = new PasswordDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_OK, ok);
        args.putString(KEY_CANCEL, cancel);
        args.putString(KEY_PWD, roomPwd);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels; at a density of 3 this is 48px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(args.getString(KEY_TITLE));
        root.addView(title);

        pwdEdit = new EditText(getContext());
        // Combining the text class with the password variation masks the typed characters.
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(pwdEdit);

        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText(args.getString(KEY_CANCEL));
        // Cancel does not dismiss; the listener has to close the dialog itself.
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        Button ok = new Button(getContext());
        ok.setText(args.getString(KEY_OK));
        // The expected password is read from the arguments at click time.
        ok.setOnClickListener(v -> onOk(args.getString(KEY_PWD)));
        // Both buttons get width 0 and weight 1, so they split the row equally.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        // Back presses and outside taps cannot close the dialog. Only a correct password, or the
        // listener after Cancel, closes it.
        setCancelable(false);
        return root;
    }

    private void onOk(String roomPwd) {
        // Surrounding whitespace is trimmed, so " abc " matches "abc", and input made only of
        // spaces counts as empty.
        String input = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show("请输入密码");
            return;
        }
        // A null room password never equals the non-empty input, so every attempt is refused.
        if (!input.equals(roomPwd)) {
            ToastUtils.show("密码错误");
            return;
        }
        // The dialog is dismissed first and the listener is told after. State loss is allowed, so
        // dismissing also works after the host has saved its state.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
