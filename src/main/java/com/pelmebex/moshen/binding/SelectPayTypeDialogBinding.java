/*
 * Binds the dialog_select_pay_type layout, rooted in a LinearLayout, to typed fields for its close
 * icon, three pay-type radio buttons, their RadioGroup and three text views. inflate creates the
 * view tree and calls bind. bind looks up the eight children in the same order as the fields are
 * declared. If any is missing it throws with the first missing view's id name instead of returning
 * a partial binding.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

/**
 * All fields are final and set once, and instances come only from bind.
 */
public final class SelectPayTypeDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RadioButton rbAlipay;

    @NonNull
    public final RadioButton rbDiamond;

    @NonNull
    public final RadioButton rbWechat;

    /**
     * Looked up by R.id.rg, so this field's name does not follow from the layout id.
     */
    @NonNull
    public final RadioGroup payTypeGroup;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvMore;

    private SelectPayTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull RadioButton rbAlipay, @NonNull RadioButton rbDiamond,
            @NonNull RadioButton rbWechat, @NonNull RadioGroup payTypeGroup,
            @NonNull TextView tvConfirm, @NonNull TextView tvDesc, @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rbAlipay = rbAlipay;
        this.rbDiamond = rbDiamond;
        this.rbWechat = rbWechat;
        this.payTypeGroup = payTypeGroup;
        this.tvConfirm = tvConfirm;
        this.tvDesc = tvDesc;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectPayTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectPayTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here. Attaching is done by addView below, which requires a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_select_pay_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectPayTypeDialogBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out with id still set to that view's id. For example, if
        // rb_wechat is absent, ivClose, rbAlipay and rbDiamond are found, the break leaves id as
        // R.id.rb_wechat, and the last four lookups never run.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rb_alipay;
            RadioButton rbAlipay = rootView.findViewById(id);
            if (rbAlipay == null) {
                break missingId;
            }

            id = R.id.rb_diamond;
            RadioButton rbDiamond = rootView.findViewById(id);
            if (rbDiamond == null) {
                break missingId;
            }

            id = R.id.rb_wechat;
            RadioButton rbWechat = rootView.findViewById(id);
            if (rbWechat == null) {
                break missingId;
            }

            id = R.id.rg;
            RadioGroup payTypeGroup = rootView.findViewById(id);
            if (payTypeGroup == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = rootView.findViewById(id);
            if (tvMore == null) {
                break missingId;
            }

            // The root passed to bind must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new SelectPayTypeDialogBinding((LinearLayout) rootView, ivClose, rbAlipay,
                    rbDiamond, rbWechat, payTypeGroup, tvConfirm, tvDesc, tvMore);
        }
        // Reached only through a break. The message carries the resource name of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
