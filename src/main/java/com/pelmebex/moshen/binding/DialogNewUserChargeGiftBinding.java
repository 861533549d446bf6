/*
 * Gives typed access to the views of the dialog_new_user_charge_gift layout: close and tip icons,
 * four radio buttons inside a radio group, a reward list, a charge text, a countdown text, a title
 * and a content view. inflate builds the view tree and hands the root to bind. bind looks up each
 * child by ID in a fixed order and either returns a binding holding all of them or throws, naming
 * the first ID not found. Callers then use getRoot as the dialog's content and the public fields
 * to fill the views and react to them.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class DialogNewUserChargeGiftBinding implements ViewBinding {

    /**
     * Root of the inflated layout; bind casts the given view to ConstraintLayout, so a root of any
     * other type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivTips;

    /**
     * The four radio buttons are bound, in order, to rb_plan_a through rb_plan_d.
     */
    @NonNull
    public final RadioButton rbGoods1;

    @NonNull
    public final RadioButton rbGoods2;

    @NonNull
    public final RadioButton rbGoods3;

    @NonNull
    public final RadioButton rbGoods4;

    @NonNull
    public final RecyclerView rvReward;

    @NonNull
    public final RadioGroup rgGoods;

    @NonNull
    public final TextView btnCharge;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvProdTitle;

    @NonNull
    public final View viewContent;

    private DialogNewUserChargeGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
                                           @NonNull ImageView ivTips, @NonNull RadioButton rbGoods1, @NonNull RadioButton rbGoods2,
                                           @NonNull RadioButton rbGoods3, @NonNull RadioButton rbGoods4,
                                           @NonNull RecyclerView rvReward, @NonNull RadioGroup rgGoods,
                                           @NonNull TextView btnCharge, @NonNull TextView tvCountdown, @NonNull TextView tvProdTitle,
                                           @NonNull View viewContent) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivTips = ivTips;
        this.rbGoods1 = rbGoods1;
        this.rbGoods2 = rbGoods2;
        this.rbGoods3 = rbGoods3;
        this.rbGoods4 = rbGoods4;
        this.rvReward = rvReward;
        this.rgGoods = rgGoods;
        this.btnCharge = btnCharge;
        this.tvCountdown = tvCountdown;
        this.tvProdTitle = tvProdTitle;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewUserChargeGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the root can take layout parameters from it,
     * then adds it by hand only when attachToParent is true; in that case parent must be non-null
     * or addView throws a NullPointerException.
     */
    @NonNull
    public static DialogNewUserChargeGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_new_user_charge_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewUserChargeGiftBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Every lookup breaks out of this block on null; reaching its end means all twelve child
        // views were found.
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_tips;
            ImageView ivTips = rootView.findViewById(id);
            if (ivTips == null) {
                break missingId;
            }

            id = R.id.rb_plan_a;
            RadioButton rbGoods1 = rootView.findViewById(id);
            if (rbGoods1 == null) {
                break missingId;
            }

            id = R.id.rb_plan_b;
            RadioButton rbGoods2 = rootView.findViewById(id);
            if (rbGoods2 == null) {
                break missingId;
            }

            id = R.id.rb_plan_c;
            RadioButton rbGoods3 = rootView.findViewById(id);
            if (rbGoods3 == null) {
                break missingId;
            }

            id = R.id.rb_plan_d;
            RadioButton rbGoods4 = rootView.findViewById(id);
            if (rbGoods4 == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView rvReward = rootView.findViewById(id);
            if (rvReward == null) {
                break missingId;
            }

            id = R.id.rg_plan;
            RadioGroup rgGoods = rootView.findViewById(id);
            if (rgGoods == null) {
                break missingId;
            }

            id = R.id.tv_charge;
            TextView btnCharge = rootView.findViewById(id);
            if (btnCharge == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvCountdown = rootView.findViewById(id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvProdTitle = rootView.findViewById(id);
            if (tvProdTitle == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewContent = rootView.findViewById(id);
            if (viewContent == null) {
                break missingId;
            }

            // All references were found; the root and the twelve children go into the private
            // constructor in field order.
            return new DialogNewUserChargeGiftBinding((ConstraintLayout) rootView, ivClose, ivTips, rbGoods1,
                    rbGoods2, rbGoods3, rbGoods4, rvReward, rgGoods, btnCharge, tvCountdown, tvProdTitle, viewContent);
        }
        // Turns the numeric ID into its full resource name, in the package:id/iv_tips form if the
        // tips icon lookup failed, so the exception message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
