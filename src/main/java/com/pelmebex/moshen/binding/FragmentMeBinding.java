/*
 * Holds the views of the fragment_me layout as final fields of a data binding and declares two
 * bindable variables, a click listener and a UserInfo. A concrete subclass passes the views to the
 * protected constructor and implements the two abstract setters. The getters only return the
 * protected fields, so they reflect whatever those setter implementations store there. The static
 * inflate methods build the instance through the data binding runtime, using either the default
 * component or an explicit one.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.common.widget.DragLayout;
import com.pelmebex.moshen.home.widget.MePageIndicatorView;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;
import com.pelmebex.xchat_android_library.widget.DrawableCenterTextView;

public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final DragLayout dragLayout;

  @NonNull
  public final FrameLayout flNewUserCharge;

  @NonNull
  public final FrameLayout flVipSeek;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final LinearLayout llGame;

  @NonNull
  public final LinearLayout llCharm;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final MePageIndicatorView indicatorOne;

  @NonNull
  public final MePageIndicatorView indicatorTwo;

  @NonNull
  public final LinearLayout llSettingEntrance;

  @NonNull
  public final LinearLayout llGuard;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final LinearLayout llMedal;

  @NonNull
  public final LinearLayout flPmMode;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final LinearLayout llVisitors;

  @NonNull
  public final LinearLayout llWallet;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RollPagerView rollView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final DrawableCenterTextView tvEdit;

  @NonNull
  public final TextView meItemSkill;

  @NonNull
  public final TextView tvBadgeView;

  @NonNull
  public final TextView tvAnchorGrade;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvVisitorCount;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvCharmCount;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvGiftCountView;

  @NonNull
  public final TextView tvUserAttentionText;

  @NonNull
  public final TextView tvUserFanText;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final View vDivider;

  @NonNull
  public final ViewPager vpTabs;

  @NonNull
  public final ViewPager vpContent;

  @NonNull
  public final AppCompatImageView ivUserNobleLevel;

  @Bindable
  protected View.OnClickListener clickListener;

  @Bindable
  protected UserInfo userInfo;

  /**
   * _localFieldCount tells the base class how many observable fields it watches. The parameter
   * order differs from the field order: ivUserNobleLevel arrives among the image views but is
   * assigned last, and flBanner comes after the indicators. Many parameters share a type, such as
   * TextView, LinearLayout, ViewPager (vpTabs, vpContent) or MePageIndicatorView (indicatorOne,
   * indicatorTwo). A subclass must therefore pass each view by name, since a swap compiles and
   * silently binds the wrong view.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DragLayout dragLayout, FrameLayout flNewUserCharge, FrameLayout flVipSeek, ImageView ivSettings,
      ImageView ivMessage, AppCompatImageView ivVip, CircleImageView civAvatar,
      AppCompatImageView ivGender, AppCompatImageView ivUserNobleLevel, ImageView ivVipIcon,
      ConstraintLayout clUserInfo, LinearLayout llGame, LinearLayout llCharm, LinearLayout llFans,
      LinearLayout llFollow, LinearLayout llSettingEntrance, LinearLayout llGuard,
      MePageIndicatorView indicatorOne, MePageIndicatorView indicatorTwo, FrameLayout flBanner,
      TextView meItemSkill, LinearLayout llLevel, LinearLayout llMedal, ConstraintLayout clHeader,
      RollPagerView rollView, ScrollView scrollView, ProgressBar progressBar,
      TextView tvBadgeView, TextView tvAnchorGrade, TextView tvFansCount, TextView tvVisitorCount,
      TextView tvGiftCount, TextView tvCharmCount, DrawableCenterTextView tvEdit,
      TextView tvSignature, TextView tvGiftCountView, TextView tvUserAttentionText, LinearLayout flPmMode,
      TextView tvUserFanText, LinearLayout llTags, LinearLayout llVisitors, TextView tvId,
      TextView tvGold, TextView tvPoint, LinearLayout llWallet, TextView tvRank,
      TextView tvHeaderTitle, TextView tvBadge, View vDivider, ViewPager vpTabs,
      ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned exactly once here and is final, so the view references cannot change
    // for the life of the binding.
    this.dragLayout = dragLayout;
    this.flNewUserCharge = flNewUserCharge;
    this.flVipSeek = flVipSeek;
    this.ivSettings = ivSettings;
    this.civAvatar = civAvatar;
    this.ivMessage = ivMessage;
    this.ivVipIcon = ivVipIcon;
    this.ivVip = ivVip;
    this.ivGender = ivGender;
    this.clUserInfo = clUserInfo;
    this.llGame = llGame;
    this.llCharm = llCharm;
    this.llFans = llFans;
    this.flBanner = flBanner;
    this.llFollow = llFollow;
    this.indicatorOne = indicatorOne;
    this.indicatorTwo = indicatorTwo;
    this.llSettingEntrance = llSettingEntrance;
    this.llGuard = llGuard;
    this.llLevel = llLevel;
    this.llMedal = llMedal;
    this.flPmMode = flPmMode;
    this.llTags = llTags;
    this.llVisitors = llVisitors;
    this.llWallet = llWallet;
    this.progressBar = progressBar;
    this.rollView = rollView;
    this.scrollView = scrollView;
    this.tvEdit = tvEdit;
    this.meItemSkill = meItemSkill;
    this.tvBadgeView = tvBadgeView;
    this.tvAnchorGrade = tvAnchorGrade;
    this.tvFansCount = tvFansCount;
    this.tvVisitorCount = tvVisitorCount;
    this.clHeader = clHeader;
    this.tvGiftCount = tvGiftCount;
    this.tvCharmCount = tvCharmCount;
    this.tvSignature = tvSignature;
    this.tvGiftCountView = tvGiftCountView;
    this.tvUserAttentionText = tvUserAttentionText;
    this.tvUserFanText = tvUserFanText;
    this.tvId = tvId;
    this.tvGold = tvGold;
    this.tvPoint = tvPoint;
    this.tvRank = tvRank;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvBadge = tvBadge;
    this.vDivider = vDivider;
    this.vpTabs = vpTabs;
    this.vpContent = vpContent;
    this.ivUserNobleLevel = ivUserNobleLevel;
  }

  /**
   * Abstract; null is allowed by the annotation. The body lives in the concrete subclass, which
   * decides how the listener reaches the views.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickListener);

  /**
   * Abstract, like setClickHandler; a null UserInfo is permitted, and getUserInfo returns whatever
   * the implementation stored.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public View.OnClickListener getClickHandler() {
    // Returns the field directly, so it is null until something stores a listener in
    // clickListener.
    return clickListener;
  }

  @Nullable
  public UserInfo getUserInfo() {
    // Returns the stored value as is; callers must handle null, both before the first set and
    // after setting null.
    return userInfo;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the data binding default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated overload for passing a specific component. It inflates fragment_me with no parent
    // and without attaching, so the caller places the returned root.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }
}
