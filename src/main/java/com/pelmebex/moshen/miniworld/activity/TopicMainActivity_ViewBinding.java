/*
 * Wires TopicMainActivity's view fields to views found under a source view, and clears them again
 * on unbind. The constructor looks up each id and assigns it to the matching field on the target,
 * and the typed lookups cast to the declared class. unbind then nulls every field so the activity
 * stops holding its views.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

public class TopicMainActivity_ViewBinding implements Unbinder {
  private TopicMainActivity target;

  @UiThread
  public TopicMainActivity_ViewBinding(TopicMainActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.layoutPage = Utils.findRequiredViewAsType(source, R.id.layout_world_guest_page, "field 'layoutPage'", ViewGroup.class);
    target.ablMWInfo = Utils.findRequiredViewAsType(source, R.id.abl_mw_info, "field 'ablMWInfo'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tvWorldDescription = Utils.findRequiredViewAsType(source, R.id.tv_world_description, "field 'tvWorldDescription'", TextView.class);
    target.miMiniWorld = Utils.findRequiredViewAsType(source, R.id.mi_mini_world, "field 'miMiniWorld'", MagicIndicator.class);
    target.vpMiniWorld = Utils.findRequiredViewAsType(source, R.id.vp_mini_world, "field 'vpMiniWorld'", ViewPager.class);
    target.flPublish = Utils.findRequiredViewAsType(source, R.id.fl_iv_publish, "field 'flPublish'", FrameLayout.class);
    // ivBack is bound as a plain View, so no type is checked for it.
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicMainActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.layoutPage = null;
    target.ablMWInfo = null;
    target.collapsingToolbarLayout = null;
    target.tvWorldDescription = null;
    target.miMiniWorld = null;
    target.vpMiniWorld = null;
    target.flPublish = null;
    target.ivBack = null;
  }
}
