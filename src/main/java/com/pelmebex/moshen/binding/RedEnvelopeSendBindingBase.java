/*
 * Exposes every view of the red-envelope send dialog that has an id as a final field, set once by
 * the constructor that a subclass calls after the data binding runtime has mapped the layout.
 * Callers get an instance through inflate, which builds a new view tree, or through bind, which
 * wraps a tree already inflated from the same layout. Both use DataBindingUtil's default
 * component, so any binding adapters registered there apply. The class declares no bindable
 * variables, so the code holding the binding pushes all content into the views.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

/**
 * Data binding for dialog_red_package_send: the server and room tabs, the amount, count and blessing inputs, the balance and the send button.
 */
public abstract class RedEnvelopeSendBindingBase extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clGoldNum;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRed;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRedNum;

  @NonNull
  public final android.widget.EditText etDiamondAmount;

  @NonNull
  public final android.widget.EditText etPacketCount;

  @NonNull
  public final android.widget.EditText etBlessing;

  @NonNull
  public final android.widget.FrameLayout flRedText;

  @NonNull
  public final android.view.View layoutServerTip;

  @NonNull
  public final android.view.View layoutRoomTip;

  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * Although named like a text view, this field is typed ImageView, as is btnSend below, so only
   * image and view APIs apply to either without a cast.
   */
  @NonNull
  public final android.widget.ImageView tvRule;

  @NonNull
  public final android.widget.ImageView btnSend;

  /**
   * The five Guidelines only position other views inside the ConstraintLayout and carry no content
   * to set.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline line1;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline line2;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline line3;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline line4;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline line5;

  @NonNull
  public final android.widget.TextView tvServerTab;

  @NonNull
  public final android.widget.TextView tvDiamondBalance;

  @NonNull
  public final android.widget.TextView tvTypeToggle;

  @NonNull
  public final android.widget.TextView tvCharge;

  @NonNull
  public final android.widget.TextView tvGoldNum;

  @NonNull
  public final android.widget.TextView tvAmountTip;

  @NonNull
  public final android.widget.TextView tvRedNum;

  @NonNull
  public final android.widget.TextView tvBlessingCount;

  @NonNull
  public final android.widget.TextView tvCurrentType;

  @NonNull
  public final android.widget.TextView tvReturnGoldHint;

  @NonNull
  public final android.widget.TextView tvRoomTab;

  /**
   * The argument order must match the order in which the subclass passes the views. Many
   * parameters share a type, so a swapped pair would still compile and would silently wire the
   * wrong view to a field.
   */
  protected RedEnvelopeSendBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clGoldNum,
      androidx.constraintlayout.widget.ConstraintLayout clRed,
      androidx.constraintlayout.widget.ConstraintLayout clRedNum,
      android.widget.EditText etDiamondAmount,
      android.widget.EditText etPacketCount,
      android.widget.EditText etBlessing,
      android.widget.FrameLayout flRedText,
      android.view.View layoutServerTip,
      android.view.View layoutRoomTip,
      android.widget.ImageView ivClose,
      android.widget.ImageView tvRule,
      android.widget.ImageView btnSend,
      androidx.constraintlayout.widget.Guideline line1,
      androidx.constraintlayout.widget.Guideline line2,
      androidx.constraintlayout.widget.Guideline line3,
      androidx.constraintlayout.widget.Guideline line4,
      androidx.constraintlayout.widget.Guideline line5,
      android.widget.TextView tvServerTab,
      android.widget.TextView tvDiamondBalance,
      android.widget.TextView tvTypeToggle,
      android.widget.TextView tvCharge,
      android.widget.TextView tvGoldNum,
      android.widget.TextView tvAmountTip,
      android.widget.TextView tvRedNum,
      android.widget.TextView tvBlessingCount,
      android.widget.TextView tvCurrentType,
      android.widget.TextView tvReturnGoldHint,
      android.widget.TextView tvRoomTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGoldNum = clGoldNum;
    this.clRed = clRed;
    this.clRedNum = clRedNum;
    this.etDiamondAmount = etDiamondAmount;
    this.etPacketCount = etPacketCount;
    this.etBlessing = etBlessing;
    this.flRedText = flRedText;
    this.layoutServerTip = layoutServerTip;
    this.layoutRoomTip = layoutRoomTip;
    this.ivClose = ivClose;
    this.tvRule = tvRule;
    this.btnSend = btnSend;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.tvServerTab = tvServerTab;
    this.tvDiamondBalance = tvDiamondBalance;
    this.tvTypeToggle = tvTypeToggle;
    this.tvCharge = tvCharge;
    this.tvGoldNum = tvGoldNum;
    this.tvAmountTip = tvAmountTip;
    this.tvRedNum = tvRedNum;
    this.tvBlessingCount = tvBlessingCount;
    this.tvCurrentType = tvCurrentType;
    this.tvReturnGoldHint = tvReturnGoldHint;
    this.tvRoomTab = tvRoomTab;
  }

  /**
   * Inflates dialog_red_package_send through the data binding runtime. With attachToRoot false,
   * the root only supplies layout parameters, and the new tree is not added to it.
   */
  @NonNull
  public static RedEnvelopeSendBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<RedEnvelopeSendBindingBase>inflateInternal(inflater, R.layout.dialog_red_package_send, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shorthand for an unattached inflate with no parent, so the root view gets no parent layout
   * parameters until it is added somewhere.
   */
  @NonNull
  public static RedEnvelopeSendBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Wraps a view already inflated from dialog_red_package_send. The layout id tells the runtime
   * which binding to build, and the cast assumes the result is this type.
   */
  public static RedEnvelopeSendBindingBase bind(@NonNull View view) {
    return (RedEnvelopeSendBindingBase) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_package_send);
  }

}
