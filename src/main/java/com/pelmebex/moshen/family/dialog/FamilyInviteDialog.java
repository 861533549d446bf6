/*
 * A cancelable invite confirmation dialog with an optional avatar and message, plus two buttons
 * that report to an InviteListener. The avatar URL and message are stored by setters and applied
 * only when initView runs in onCreate. They must therefore be set before the dialog is first
 * shown. The listener is read at click time, so it can be set at any point.
 */
package com.pelmebex.moshen.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.netease.nim.uikit.support.glide.GlideApp;

public class FamilyInviteDialog extends Dialog {

    public interface InviteListener {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    private CircleImageView avatarView;
    private TextView messageView;
    private TextView cancelView;
    private TextView contactView;
    private InviteListener listener;
    private String avatarUrl;
    private CharSequence message;

    public FamilyInviteDialog(@NonNull Context context) {
        super(context, R.style.easy_dialog_style);
    }

    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_family_invite_confirm);
        avatarView = findViewById(R.id.civ_avatar);
        messageView = findViewById(R.id.tv_message);
        cancelView = findViewById(R.id.tv_cancel);
        contactView = findViewById(R.id.tv_contact_service);
        // Neither button dismisses the dialog. Each passes the dialog to the listener, which
        // decides what happens next.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(FamilyInviteDialog.this);
                }
            }
        });
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(FamilyInviteDialog.this);
                }
            }
        });
        // A null avatar URL or message leaves the layout's own image or text in place.
        if (avatarUrl != null) {
            GlideApp.with(getContext()).load(avatarUrl).dontAnimate().into(avatarView);
        }
        if (message != null) {
            messageView.setText(message);
        }
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Read on every click, so the listener can be replaced while the dialog is showing. With none
     * set, both buttons do nothing.
     */
    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
