/*
 * Turns an inflated activity_decoration_store view tree into typed references. inflate inflates
 * the layout unattached, adds it to the parent by hand when asked, and hands the root to bind.
 * bind looks up the five required children in order and either builds the binding or throws an
 * exception naming the first one missing.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

/**
 * View binding for activity_decoration_store: the banner, the diamond balance with its charge entry, and the tabbed store pages.
 */
public final class DecorationStoreBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, while the child views are public fields.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView rollView;

  @NonNull
  public final android.widget.LinearLayout chargeLayout;

  @NonNull
  public final android.widget.TextView diamondText;

  @NonNull
  public final com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator viewIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewpager;

  private DecorationStoreBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView rollView, @NonNull android.widget.LinearLayout chargeLayout, @NonNull android.widget.TextView diamondText, @NonNull com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator viewIndicator, @NonNull androidx.viewpager.widget.ViewPager viewpager) {
    this.rootView = rootView;
    this.rollView = rollView;
    this.chargeLayout = chargeLayout;
    this.diamondText = diamondText;
    this.viewIndicator = viewIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecorationStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecorationStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root that bind
    // expects, and a non-null parent still supplies layout params. attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_decoration_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecorationStoreBinding bind(@NonNull View rootView) {
    // Each lookup sets id before calling findViewById, so a break leaves id at the view that was
    // not found. Lookups stop at the first miss: if both tv_diamond and viewpager are missing,
    // only tv_diamond is reported.
    int id;
    missingId: {
      id = R.id.roll_view;
      com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView rollView = rootView.findViewById(id);
      if (rollView == null) {
        break missingId;
      }

      id = R.id.ll_charge;
      android.widget.LinearLayout chargeLayout = rootView.findViewById(id);
      if (chargeLayout == null) {
        break missingId;
      }

      id = R.id.tv_diamond;
      android.widget.TextView diamondText = rootView.findViewById(id);
      if (diamondText == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator viewIndicator = rootView.findViewById(id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      androidx.viewpager.widget.ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout for this cast to succeed.
      return new DecorationStoreBinding((android.widget.LinearLayout) rootView, rollView, chargeLayout, diamondText, viewIndicator, viewpager);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
