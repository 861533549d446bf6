/*
 * Shows a non-cancellable notice about a member's removal, with two buttons that only forward to
 * an OnRemoveMemberListener: cancel, and contact service, which passes the member along. Views are
 * bound and clicks are wired in the constructor. The message text is filled in onCreate, which
 * runs when the dialog is first shown, so the member's name is read at that point rather than at
 * construction.
 */
package com.pelmebex.moshen.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.moshen.R;

public class RemoveMemberDialog extends Dialog {

    private FamilyMemberInfo memberInfo;
    private TextView messageView;
    private TextView cancelView;
    private TextView contactView;

    private OnRemoveMemberListener listener;

    public RemoveMemberDialog(@NonNull Context context, FamilyMemberInfo memberInfo) {
        super(context, R.style.easy_dialog_style);
        this.memberInfo = memberInfo;
        initView();
    }

    private void initView() {
        // Back presses and outside taps are disabled, so the listener must dismiss the dialog from
        // either callback. If no listener is set, neither button does anything.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_family_remove_member);

        messageView = findViewById(R.id.tv_message);
        cancelView = findViewById(R.id.tv_cancel);
        contactView = findViewById(R.id.tv_contact_service);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(RemoveMemberDialog.this);
                }
            }
        });
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContact(RemoveMemberDialog.this, memberInfo);
                }
            }
        });
    }

    public void setListener(OnRemoveMemberListener listener) {
        this.listener = listener;
    }

    /**
     * setContentView has already run in the constructor, so messageView is bound by the time the
     * member's name is formatted into the tip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageView.setText(String.format(getContext().getResources().getString(R.string.family_remove_member_tip)
                , memberInfo.getName()));
    }

    public interface OnRemoveMemberListener {
        void onCancel(DialogInterface di);
        void onContact(DialogInterface di, FamilyMemberInfo memberInfo);
    }
}
