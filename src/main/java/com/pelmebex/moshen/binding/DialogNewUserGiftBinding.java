/*
 * Gives typed access to the three required child views of the dialog_new_user_gift layout, whose
 * root is a LinearLayout. inflate creates the tree and hands it to bind. bind looks up each child
 * by id, in order, and throws a NullPointerException naming the first absent id, or else returns a
 * holder with fixed references.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class DialogNewUserGiftBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final TextView tvGiftName;

    private DialogNewUserGiftBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivClose,
            @NonNull ImageView ivGift, @NonNull TextView tvGiftName) {
        this.rootLayout = rootLayout;
        this.ivClose = ivClose;
        this.ivGift = ivGift;
        this.tvGiftName = tvGiftName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogNewUserGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree, since there is no parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewUserGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and addView attaches the root when asked. With
        // attachToParent true, a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_new_user_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewUserGiftBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is set before each lookup, so a break carries the failing id to the error below. For
        // example, if iv_gift is absent, id holds R.id.iv_gift.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_gift;
            ImageView ivGift = (ImageView) rootView.findViewById(id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.tv_gift_name;
            TextView tvGiftName = (TextView) rootView.findViewById(id);
            if (tvGiftName == null) {
                break missingId;
            }

            return new DialogNewUserGiftBinding((LinearLayout) rootView, ivClose, ivGift,
                    tvGiftName);
        }
        // Builds the message from the resource name of the missing id rather than its numeric
        // value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
