/*
 * A full-width DialogFragment anchored to the bottom of the screen. The factory methods put an
 * optional amount text and a type into the arguments, and onCreateView shows that text or hides
 * its view. Once the GridPasswordView reports that input is finished, the dialog posts a
 * PasswordEvent on the default EventBus and dismisses itself. The type tells subscribers which
 * flow asked for the password.
 */
package com.pelmebex.moshen.ui.widget.password;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jungly.gridpasswordview.GridPasswordView;
import com.pelmebex.moshen.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the payment password, showing the amount it pays for; once every box is filled the password goes to
 * the opening screen as a PasswordEvent and the dialog closes.
 */
public class PasswordDialog extends DialogFragment {
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_TYPE = "type";
    /** PasswordEvent types: what the password was asked for. */
    public static final int TYPE_PAY = 0;
    public static final int TYPE_MONEY = 1;
    public static final int TYPE_EXCHANGE = 2;

    /**
     * Without arguments the amount view is hidden, and the event type falls back to TYPE_PAY.
     */
    public static PasswordDialog newInstance() {
        return new PasswordDialog();
    }

    /**
     * For paying money (gold): the amount is shown above the boxes; 0 shows none.
     */
    public static PasswordDialog newInstance(long money) {
        PasswordDialog dialog = new PasswordDialog();
        Bundle args = new Bundle();
        // A zero or negative amount stores no text, so the amount view is hidden, but the type is
        // still TYPE_MONEY.
        if (money > 0) {
            args.putString(KEY_AMOUNT, money + "金币");
        }
        args.putInt(KEY_TYPE, TYPE_MONEY);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * For exchanging diamonds into gold: shows how many diamonds go and how much gold comes.
     */
    public static PasswordDialog newExchangeInstance(long diamonds, long gold) {
        PasswordDialog dialog = new PasswordDialog();
        Bundle args = new Bundle();
        // A text is always stored, even for zero values, so the amount view is always shown.
        args.putString(KEY_AMOUNT, diamonds + "钻石兑换" + gold + "金币");
        args.putInt(KEY_TYPE, TYPE_EXCHANGE);
        dialog.setArguments(args);
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, "PasswordDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Drops the title bar; window features have to be requested before the dialog's
            // content is set.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_password, container, false);
        TextView amount = view.findViewById(R.id.tv_password_amount);
        // A missing argument bundle and a missing amount key both lead to GONE.
        String text = getArguments() == null ? null : getArguments().getString(KEY_AMOUNT);
        if (text == null) {
            amount.setVisibility(View.GONE);
        } else {
            amount.setText(text);
        }
        view.findViewById(R.id.tv_password_close).setOnClickListener(v -> dismiss());
        GridPasswordView passwordView = view.findViewById(R.id.gpv_password);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Missing arguments or a missing type key give TYPE_PAY. The event is posted
                // without sticky, so only subscribers registered at that moment receive it.
                EventBus.getDefault().post(new PasswordEvent(psw,
                        getArguments() == null ? TYPE_PAY : getArguments().getInt(KEY_TYPE, TYPE_PAY)));
                // Allows state loss because the input callback can arrive after the host has saved
                // its state, when a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
