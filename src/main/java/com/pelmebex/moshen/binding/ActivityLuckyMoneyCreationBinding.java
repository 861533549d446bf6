/*
 * Abstract data binding for the lucky money creation layout. It holds the three inputs, the
 * amount, count, fee and tip texts, the title bar and the create button as public final fields,
 * plus one bindable click listener. A concrete subclass finds the views, passes them to the
 * constructor in the order shown, and must implement setClick.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_lucky_money_creation: amount, count and greeting inputs, the fee and total lines, and the create button.
 */
public abstract class ActivityLuckyMoneyCreationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button createButton;

  @NonNull
  public final android.widget.EditText etAmount;

  @NonNull
  public final android.widget.EditText etCount;

  @NonNull
  public final android.widget.EditText etGreetings;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvInputMoneyName;

  @NonNull
  public final android.widget.TextView tvCoinNameAmount;

  @NonNull
  public final android.widget.TextView tvCount;

  @NonNull
  public final android.widget.TextView tvTotalMoneyName;

  @NonNull
  public final android.widget.TextView tvTotalAmount;

  @NonNull
  public final android.widget.TextView tvMemberCount;

  @NonNull
  public final android.widget.TextView tvLuckyMoneyCount;

  @NonNull
  public final android.widget.TextView tvServiceRate;

  @NonNull
  public final android.widget.TextView tvReturnTips;

  @NonNull
  public final android.widget.TextView tvServiceFee;

  @NonNull
  public final android.widget.TextView tvCountLimitTips;

  @NonNull
  public final android.widget.TextView tvRemainCoin;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * Each argument is stored in the field of the same name. Most arguments are TextView, so a
   * subclass that passes two of them in the wrong order still compiles but binds them under the
   * wrong names.
   */
  protected ActivityLuckyMoneyCreationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button createButton,
      android.widget.EditText etAmount,
      android.widget.EditText etCount,
      android.widget.EditText etGreetings,
      com.pelmebex.moshen.base.TitleBar titleBar,
      android.widget.TextView tvInputMoneyName,
      android.widget.TextView tvCoinNameAmount,
      android.widget.TextView tvCount,
      android.widget.TextView tvTotalMoneyName,
      android.widget.TextView tvTotalAmount,
      android.widget.TextView tvMemberCount,
      android.widget.TextView tvLuckyMoneyCount,
      android.widget.TextView tvServiceRate,
      android.widget.TextView tvReturnTips,
      android.widget.TextView tvServiceFee,
      android.widget.TextView tvCountLimitTips,
      android.widget.TextView tvRemainCoin) {
    // _localFieldCount is the number of observable fields the subclass tracks, and ViewDataBinding
    // sizes its listener storage from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.createButton = createButton;
    this.etAmount = etAmount;
    this.etCount = etCount;
    this.etGreetings = etGreetings;
    this.titleBar = titleBar;
    this.tvInputMoneyName = tvInputMoneyName;
    this.tvCoinNameAmount = tvCoinNameAmount;
    this.tvCount = tvCount;
    this.tvTotalMoneyName = tvTotalMoneyName;
    this.tvTotalAmount = tvTotalAmount;
    this.tvMemberCount = tvMemberCount;
    this.tvLuckyMoneyCount = tvLuckyMoneyCount;
    this.tvServiceRate = tvServiceRate;
    this.tvReturnTips = tvReturnTips;
    this.tvServiceFee = tvServiceFee;
    this.tvCountLimitTips = tvCountLimitTips;
    this.tvRemainCoin = tvRemainCoin;
  }

  public abstract void setClick(@Nullable android.view.View.OnClickListener click);

}
