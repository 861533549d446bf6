/*
 * Keeps the view references given to the constructor in final fields and adds one bindable
 * listener slot. The abstract setter leaves it to a concrete subclass to decide how that listener
 * reaches the views.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_schedule_manage: the title bar and six texts that share one click listener.
 */
public abstract class ClickableTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView leftText;

  @NonNull
  public final android.widget.TextView rightText;

  @NonNull
  public final android.widget.TextView moreText;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView backText;

  @Bindable
  protected android.view.View.OnClickListener clickListener;

  protected ClickableTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleText,
      android.widget.TextView subtitleText,
      android.widget.TextView leftText,
      android.widget.TextView rightText,
      android.widget.TextView moreText,
      com.pelmebex.moshen.base.TitleBar titleBar,
      android.widget.TextView backText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftText = leftText;
    this.rightText = rightText;
    this.moreText = moreText;
    this.titleBar = titleBar;
    this.backText = backText;
  }

  /**
   * Nothing in this class reads the field, so what the listener does depends entirely on the
   * subclass that implements this method.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

}
