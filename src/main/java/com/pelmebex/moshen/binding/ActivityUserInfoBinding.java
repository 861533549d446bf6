/*
 * Declares the user profile screen's data binding as a fixed set of public final view fields that
 * a concrete subclass fills once through the constructor. The constructor receives every view by
 * position and only stores it, so its parameter order is the contract with whichever subclass
 * resolves the views. The bottom area is held as a ViewStubProxy rather than a view, so its
 * content exists only after the stub has been inflated.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_user_info: the photo pager header, nick, ids, levels, skill voice, official mark, the tabbed pages and the bottom bar stub.
 */
public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned exactly once in the constructor, so a binding never
   * swaps one of its views afterwards.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @NonNull
  public final android.widget.FrameLayout flIndicator;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout officialMaskLayout;

  @NonNull
  public final android.widget.ImageView ivSkillPlay;

  @NonNull
  public final android.widget.ImageView ivEdit;

  @NonNull
  public final android.widget.ImageView prettyNoView;

  @NonNull
  public final android.widget.ImageView ivOfficialMask;

  @NonNull
  public final android.widget.ImageView ivUserBack;

  /**
   * Typed AppCompatImageView rather than ImageView, so the views passed in for both level icons
   * must be of that class or a subclass.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCharmLevel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivExperLevel;

  @NonNull
  public final android.widget.ImageView vipIcon;

  @NonNull
  public final android.widget.TextView ivWhere;

  @NonNull
  public final com.pelmebex.moshen.ui.widget.LivingIconView skillAnimView;

  @NonNull
  public final android.widget.LinearLayout skillLayout;

  @NonNull
  public final android.widget.LinearLayout llId;

  @NonNull
  public final android.widget.LinearLayout llLevel;

  @NonNull
  public final com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator magicIndicator;

  @NonNull
  public final com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView rollPagerView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvConstellation;

  @NonNull
  public final android.widget.TextView tvUserDesc;

  @NonNull
  public final android.widget.TextView tvEdit;

  @NonNull
  public final android.widget.TextView tvUserId;

  @NonNull
  public final android.widget.TextView tvFansNum;

  @NonNull
  public final android.widget.TextView tvNick;

  @NonNull
  public final android.widget.TextView tvOfficialMask;

  @NonNull
  public final android.widget.TextView tvPhotoIndex;

  @NonNull
  public final android.widget.TextView tvUserFanText;

  @NonNull
  public final android.widget.TextView collapsedTitleView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Wraps the layout's ViewStub; check isInflated before using the stub's root or binding, since
   * neither exists until the stub has been inflated.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy bottomViewStub;

  /**
   * Many neighbouring parameters share a type, such as the ten TextViews from tvConstellation to
   * collapsedTitleView. Swapping two of them still compiles and silently binds each field to the
   * other's view.
   */
  protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      android.widget.FrameLayout flIndicator,
      androidx.constraintlayout.widget.ConstraintLayout officialMaskLayout,
      android.widget.ImageView ivSkillPlay,
      android.widget.ImageView ivEdit,
      android.widget.ImageView prettyNoView,
      android.widget.ImageView ivOfficialMask,
      android.widget.ImageView ivUserBack,
      androidx.appcompat.widget.AppCompatImageView ivCharmLevel,
      androidx.appcompat.widget.AppCompatImageView ivExperLevel,
      android.widget.ImageView vipIcon,
      android.widget.TextView ivWhere,
      com.pelmebex.moshen.ui.widget.LivingIconView skillAnimView,
      android.widget.LinearLayout skillLayout,
      android.widget.LinearLayout llId,
      android.widget.LinearLayout llLevel,
      com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator magicIndicator,
      com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView rollPagerView,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView tvConstellation,
      android.widget.TextView tvUserDesc,
      android.widget.TextView tvEdit,
      android.widget.TextView tvUserId,
      android.widget.TextView tvFansNum,
      android.widget.TextView tvNick,
      android.widget.TextView tvOfficialMask,
      android.widget.TextView tvPhotoIndex,
      android.widget.TextView tvUserFanText,
      android.widget.TextView collapsedTitleView,
      androidx.viewpager.widget.ViewPager viewPager,
      androidx.databinding.ViewStubProxy bottomViewStub) {
    // Java runs the base constructor first, so every view field here is still null while it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.flIndicator = flIndicator;
    this.officialMaskLayout = officialMaskLayout;
    this.ivSkillPlay = ivSkillPlay;
    this.ivEdit = ivEdit;
    this.prettyNoView = prettyNoView;
    this.ivOfficialMask = ivOfficialMask;
    this.ivUserBack = ivUserBack;
    this.ivCharmLevel = ivCharmLevel;
    this.ivExperLevel = ivExperLevel;
    this.vipIcon = vipIcon;
    this.ivWhere = ivWhere;
    this.skillAnimView = skillAnimView;
    this.skillLayout = skillLayout;
    this.llId = llId;
    this.llLevel = llLevel;
    this.magicIndicator = magicIndicator;
    this.rollPagerView = rollPagerView;
    this.toolbar = toolbar;
    this.tvConstellation = tvConstellation;
    this.tvUserDesc = tvUserDesc;
    this.tvEdit = tvEdit;
    this.tvUserId = tvUserId;
    this.tvFansNum = tvFansNum;
    this.tvNick = tvNick;
    this.tvOfficialMask = tvOfficialMask;
    this.tvPhotoIndex = tvPhotoIndex;
    this.tvUserFanText = tvUserFanText;
    this.collapsedTitleView = collapsedTitleView;
    this.viewPager = viewPager;
    this.bottomViewStub = bottomViewStub;
  }

}
