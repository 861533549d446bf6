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

/**
 * Typed handles to the twelve views of dialog_new_user_charge_gift. Every field is required, so a
 * layout that drops one fails in bind instead of later.
 */
public final class DialogNewUserChargeGiftBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivTips;

    @NonNull
    public final RadioButton rbPlanA;

    @NonNull
    public final RadioButton rbPlanB;

    @NonNull
    public final RadioButton rbPlanC;

    @NonNull
    public final RadioButton rbPlanD;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RadioGroup rgPlan;

    @NonNull
    public final TextView tvCharge;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewBg;

    private DialogNewUserChargeGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
                                           @NonNull ImageView ivTips, @NonNull RadioButton rbPlanA, @NonNull RadioButton rbPlanB,
                                           @NonNull RadioButton rbPlanC, @NonNull RadioButton rbPlanD,
                                           @NonNull RecyclerView recyclerView, @NonNull RadioGroup rgPlan,
                                           @NonNull TextView tvCharge, @NonNull TextView tvTime, @NonNull TextView tvTitle,
                                           @NonNull View viewBg) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivTips = ivTips;
        this.rbPlanA = rbPlanA;
        this.rbPlanB = rbPlanB;
        this.rbPlanC = rbPlanC;
        this.rbPlanD = rbPlanD;
        this.recyclerView = recyclerView;
        this.rgPlan = rgPlan;
        this.tvCharge = tvCharge;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_* attributes on the root have no container to resolve
     * against.
     */
    @NonNull
    public static DialogNewUserChargeGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds by hand, so the returned root is the layout's root rather than
     * the parent. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static DialogNewUserChargeGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_new_user_charge_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are checked in field order, and only the first missing one is reported. Adding one
     * back may reveal the next. The root must be a ConstraintLayout or the cast throws.
     */
    @NonNull
    public static DialogNewUserChargeGiftBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id just looked up, so after any break it is the missing one.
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
            RadioButton rbPlanA = rootView.findViewById(id);
            if (rbPlanA == null) {
                break missingId;
            }

            id = R.id.rb_plan_b;
            RadioButton rbPlanB = rootView.findViewById(id);
            if (rbPlanB == null) {
                break missingId;
            }

            id = R.id.rb_plan_c;
            RadioButton rbPlanC = rootView.findViewById(id);
            if (rbPlanC == null) {
                break missingId;
            }

            id = R.id.rb_plan_d;
            RadioButton rbPlanD = rootView.findViewById(id);
            if (rbPlanD == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rg_plan;
            RadioGroup rgPlan = rootView.findViewById(id);
            if (rgPlan == null) {
                break missingId;
            }

            id = R.id.tv_charge;
            TextView tvCharge = rootView.findViewById(id);
            if (tvCharge == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }

            // Reached only when all twelve lookups found a view.
            return new DialogNewUserChargeGiftBinding((ConstraintLayout) rootView, ivClose, ivTips, rbPlanA,
                    rbPlanB, rbPlanC, rbPlanD, recyclerView, rgPlan, tvCharge, tvTime, tvTitle, viewBg);
        }
        // Turns the numeric id into its resource name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
