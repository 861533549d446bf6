/*
 * Wires BoxRankingActivity's three view fields and its root-view click to views found inside a
 * source view, and releases them on unbind. The constructor fails at once through findRequiredView
 * if an id is absent or has the wrong type. unbind may run only once.
 */
package com.pelmebex.moshen.treasure_box.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.moshen.R;

public class BoxRankingActivity_ViewBinding implements Unbinder {
  private BoxRankingActivity target;

  private View rootView;

  @UiThread
  public BoxRankingActivity_ViewBinding(final BoxRankingActivity target, View source) {
    this.target = target;

    View view;
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
    rootView = view;
    // DebouncingOnClickListener filters rapid repeated taps before it forwards to onViewClicked,
    // which finishes the activity.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxRankingActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewIndicator = null;
    target.viewpager = null;
    target.ivRefresh = null;

    // Clearing the listener drops the click handler's reference to the activity.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
