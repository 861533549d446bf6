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

/**
 * Base binding for fragment_me with one field per view and two bindable variables; a subclass
 * provides the setters and the binding logic.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final DragLayout dragLayout;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final LinearLayout llBag;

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
  public final LinearLayout llGift;

  @NonNull
  public final LinearLayout llGuard;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final LinearLayout llMedal;

  @NonNull
  public final LinearLayout llStats;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final LinearLayout llVisitors;

  @NonNull
  public final LinearLayout llWallet;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RollPagerView rollPager;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final DrawableCenterTextView tvEdit;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCharmCount;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvVisitorCount;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final View vDivider;

  @NonNull
  public final ViewPager vpTabs;

  @NonNull
  public final ViewPager vpContent;

  @NonNull
  public final AppCompatImageView ivVip;

  @Bindable
  protected View.OnClickListener clickListener;

  @Bindable
  protected UserInfo userInfo;

  /**
   * The parameter order differs from the field order; a generated subclass passes views
   * positionally, so reordering parameters silently swaps views of the same type.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DragLayout dragLayout, FrameLayout flBottom, FrameLayout flTop, ImageView ivBackground,
      ImageView ivMessage, AppCompatImageView ivGender, CircleImageView civAvatar,
      AppCompatImageView ivLevel, AppCompatImageView ivVip, ImageView ivSettings,
      ConstraintLayout clUserInfo, LinearLayout llBag, LinearLayout llCharm, LinearLayout llFans,
      LinearLayout llFollow, LinearLayout llGift, LinearLayout llGuard,
      MePageIndicatorView indicatorOne, MePageIndicatorView indicatorTwo, FrameLayout flBanner,
      TextView tvAge, LinearLayout llLevel, LinearLayout llMedal, ConstraintLayout clHeader,
      RollPagerView rollPager, ScrollView scrollView, ProgressBar progressBar,
      TextView tvBadge, TextView tvCharmCount, TextView tvCity, TextView tvCoin,
      TextView tvDiamond, TextView tvFansCount, DrawableCenterTextView tvEdit,
      TextView tvFollowCount, TextView tvGiftCount, TextView tvGold, LinearLayout llStats,
      TextView tvHeaderTitle, LinearLayout llTags, LinearLayout llVisitors, TextView tvId,
      TextView tvName, TextView tvPoint, LinearLayout llWallet, TextView tvRank,
      TextView tvVisitorCount, TextView tvSignature, View vDivider, ViewPager vpTabs,
      ViewPager vpContent) {
    // Fields are assigned by name, so their order here does not matter.
    super(_bindingComponent, _root, _localFieldCount);
    this.dragLayout = dragLayout;
    this.flBottom = flBottom;
    this.flTop = flTop;
    this.ivBackground = ivBackground;
    this.civAvatar = civAvatar;
    this.ivMessage = ivMessage;
    this.ivSettings = ivSettings;
    this.ivGender = ivGender;
    this.ivLevel = ivLevel;
    this.clUserInfo = clUserInfo;
    this.llBag = llBag;
    this.llCharm = llCharm;
    this.llFans = llFans;
    this.flBanner = flBanner;
    this.llFollow = llFollow;
    this.indicatorOne = indicatorOne;
    this.indicatorTwo = indicatorTwo;
    this.llGift = llGift;
    this.llGuard = llGuard;
    this.llLevel = llLevel;
    this.llMedal = llMedal;
    this.llStats = llStats;
    this.llTags = llTags;
    this.llVisitors = llVisitors;
    this.llWallet = llWallet;
    this.progressBar = progressBar;
    this.rollPager = rollPager;
    this.scrollView = scrollView;
    this.tvEdit = tvEdit;
    this.tvAge = tvAge;
    this.tvBadge = tvBadge;
    this.tvCharmCount = tvCharmCount;
    this.tvCity = tvCity;
    this.tvCoin = tvCoin;
    this.clHeader = clHeader;
    this.tvDiamond = tvDiamond;
    this.tvFansCount = tvFansCount;
    this.tvFollowCount = tvFollowCount;
    this.tvGiftCount = tvGiftCount;
    this.tvGold = tvGold;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvPoint = tvPoint;
    this.tvRank = tvRank;
    this.tvVisitorCount = tvVisitorCount;
    this.tvSignature = tvSignature;
    this.vDivider = vDivider;
    this.vpTabs = vpTabs;
    this.vpContent = vpContent;
    this.ivVip = ivVip;
  }

  /**
   * The parameter name clickListener matches the protected field, not the method name.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickListener);

  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default binding component; call the deprecated overload only to pass a
    // specific one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches to a parent; add getRoot() to the view hierarchy before use.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }
}
