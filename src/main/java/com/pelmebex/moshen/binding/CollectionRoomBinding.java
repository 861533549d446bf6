/*
 * Turns an inflated collection_room view tree into typed references. inflate inflates the layout
 * unattached, adds it to the parent by hand when asked, and then calls bind. bind looks up each
 * required child by ID and throws if any is absent. The one-argument inflate takes the same path
 * with no parent.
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
 * View binding for collection_room: the title bar and the tab indicator over the collected-room pages.
 */
public final class CollectionRoomBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  @NonNull
  public final com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator indicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  private CollectionRoomBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pelmebex.moshen.base.TitleBar titleBar, @NonNull com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator indicator, @NonNull androidx.viewpager.widget.ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than the parent, which
    // keeps the root cast in bind valid. A non-null parent still supplies layout params.
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.collection_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionRoomBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break out of missingId leaves id naming the view that was
    // not found. If the indicator is absent, the message ends with the resource name of
    // R.id.indicator.
    int id;
    missingId: {
      id = R.id.title_bar;
      com.pelmebex.moshen.base.TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.indicator;
      com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      androidx.viewpager.widget.ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root itself must be a LinearLayout,
      // otherwise this cast throws ClassCastException.
      return new CollectionRoomBinding((android.widget.LinearLayout) rootView, titleBar, indicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
