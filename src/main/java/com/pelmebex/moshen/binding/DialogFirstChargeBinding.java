/*
 * View binding for the first-charge dialog layout, holding its help icon, plan container, three
 * plan checkboxes, list, charge and title texts and two plain views. inflate inflates
 * R.layout.dialog_first_charge, attaches it only on request, and always finishes in bind. bind
 * resolves every child by id in a fixed order and builds the holder only when all ten are found;
 * otherwise it throws a NullPointerException naming the first missing id. getRoot returns the
 * ConstraintLayout root given to bind.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class DialogFirstChargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * 帮助
   */
  @NonNull
  public final ImageView ivHelp;

  /**
   * Found under R.id.ll_plan; the view with that id must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout llPlan;

  /**
   * A档
   */
  @NonNull
  public final CheckBox cbPlanA;

  /**
   * B档
   */
  @NonNull
  public final CheckBox cbPlanB;

  /**
   * C档
   */
  @NonNull
  public final CheckBox cbPlanC;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewAnchor;

  @NonNull
  public final View viewBg;

  /**
   * Private, so bind is the only way an instance is made, which keeps every field non-null.
   */
  private DialogFirstChargeBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivHelp,
      @NonNull LinearLayout llPlan, @NonNull CheckBox cbPlanA, @NonNull CheckBox cbPlanB,
      @NonNull CheckBox cbPlanC, @NonNull RecyclerView recyclerView, @NonNull TextView tvCharge,
      @NonNull TextView tvTitle, @NonNull View viewAnchor, @NonNull View viewBg) {
    this.rootLayout = rootLayout;
    this.ivHelp = ivHelp;
    this.llPlan = llPlan;
    this.cbPlanA = cbPlanA;
    this.cbPlanB = cbPlanB;
    this.cbPlanC = cbPlanC;
    this.recyclerView = recyclerView;
    this.tvCharge = tvCharge;
    this.tvTitle = tvTitle;
    this.viewAnchor = viewAnchor;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogFirstChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters here. Adding to it is done manually when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_first_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstChargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The id is assigned before each lookup so that the failure path after the block reports the
    // id of the lookup that came back null.
    missingId: {
      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(R.id.iv_help);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ll_plan;
      LinearLayout llPlan = rootView.findViewById(R.id.ll_plan);
      if (llPlan == null) {
        break missingId;
      }

      // The checkbox fields are looked up under ids with an rb_ prefix, and the view under each id
      // must be a CheckBox or subclass, or the assignment throws ClassCastException.
      id = R.id.rb_plan_a;
      CheckBox cbPlanA = rootView.findViewById(R.id.rb_plan_a);
      if (cbPlanA == null) {
        break missingId;
      }

      id = R.id.rb_plan_b;
      CheckBox cbPlanB = rootView.findViewById(R.id.rb_plan_b);
      if (cbPlanB == null) {
        break missingId;
      }

      id = R.id.rb_plan_c;
      CheckBox cbPlanC = rootView.findViewById(R.id.rb_plan_c);
      if (cbPlanC == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = rootView.findViewById(R.id.tv_charge);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Both anchor and background are typed as plain View, so any widget type under these ids is
      // accepted.
      id = R.id.view_anchor;
      View viewAnchor = rootView.findViewById(R.id.view_anchor);
      if (viewAnchor == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, since getRoot promises that type.
      return new DialogFirstChargeBinding((ConstraintLayout) rootView, ivHelp, llPlan, cbPlanA,
          cbPlanB, cbPlanC, recyclerView, tvCharge, tvTitle, viewAnchor, viewBg);
    }
    // The message ends with the resource name of the missing view, for example R.id.tv_charge if
    // only that lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
