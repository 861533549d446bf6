/*
 * A DialogFragment that inflates dialog_bind_success, whose OK button dismisses it and then calls
 * the CloseListener if one was set. The listener lives only in a field, so it is not restored if
 * the fragment is recreated.
 */
package com.pelmebex.moshen.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelmebex.moshen.R;

/**
 * Tells that the phone number is bound; closing it hands over to the {@link CloseListener}.
 */
public class BindSuccessDialog extends DialogFragment {
    private CloseListener closeListener;

    public interface CloseListener {
        void close();
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bind_success, container, false);
        view.findViewById(R.id.btn_bind_success_ok).setOnClickListener(v -> {
            // dismissAllowingStateLoss still closes the dialog after state has been saved. The
            // listener runs once the dismiss has been requested.
            dismissAllowingStateLoss();
            if (closeListener != null) {
                closeListener.close();
            }
        });
        return view;
    }
}
