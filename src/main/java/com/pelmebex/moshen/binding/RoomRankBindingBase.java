/*
 * Abstract data binding base for a room rank list layout. It holds the six views the layout
 * exposes and two bindable variables, a selected index and a click listener, for concrete
 * subclasses to bind. The static inflate methods expand the layout through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

/**
 * A view binding class for the layout {@code fragment_room_rank_list.xml} and its matching
 * IDs.
 */
public abstract class RoomRankBindingBase extends ViewDataBinding {

@NonNull
  public final LinearLayout topLayout;

@NonNull
  public final LinearLayout bottomLayout;

@NonNull
  public final MagicIndicator magicIndicator;

@NonNull
  public final TextView titleText;

@NonNull
  public final TextView subtitleText;

@NonNull
  public final ViewPager viewPager;

/**
 * This is an Integer rather than an int, so it may be null until a value is set.
 */
@Bindable
  protected Integer selectedIndex;

@Bindable
  protected View.OnClickListener clickListener;

  /**
   * The views are assigned once here, and _localFieldCount is passed through to the base class to
   * size its tracking of observable fields.
   */
  protected RoomRankBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topLayout, LinearLayout bottomLayout, MagicIndicator magicIndicator,
      TextView titleText, TextView subtitleText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.magicIndicator = magicIndicator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static RoomRankBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default binding component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomRankBindingBase inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
    // Inflated with no parent and without attaching, so the caller must add the root view to a
    // container itself.
    return (RoomRankBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_room_rank_list, null, false, _bindingComponent);
  }
}
