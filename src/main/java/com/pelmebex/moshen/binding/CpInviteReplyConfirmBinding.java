/*
 * Binds the dialog_cp_invite_reply_confirm layout, giving direct access to a Space, a title
 * TextView and two action TextViews, plus one click-listener variable. The concrete subclass
 * created by inflateInternal passes the located views to the protected constructor. The listener
 * is written through the abstract setClickListener and read back through getClickListener.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class CpInviteReplyConfirmBinding extends ViewDataBinding {

    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;

    @Bindable
    protected View.OnClickListener clickListener;

    protected CpInviteReplyConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Space spacer
        , TextView titleText
        , TextView cancelText
        , TextView confirmText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @NonNull
    public static CpInviteReplyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CpInviteReplyConfirmBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // Inflates with no parent and without attaching, so the caller is responsible for placing
        // the root view.
        return (CpInviteReplyConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cp_invite_reply_confirm,
            null, false, _bindingComponent);
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
