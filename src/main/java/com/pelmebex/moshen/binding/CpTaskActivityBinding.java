/*
 * Exposes the activity_cp_task views as final fields: three ConstraintLayout sections, two
 * circular avatars, a background image, three text views, a loading bar, a scroll view, a
 * guideline, an indicator widget and a pager. inflate picks the default binding component and
 * passes the layout id to inflateInternal, which builds a concrete instance whose constructor
 * assigns every view once. The fields never change after that, so code that changes the screen
 * works on these same view objects for the life of the binding.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.ui.widget.WrapContentViewPager;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

public abstract class CpTaskActivityBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final CircleImageView avatarSecond;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final WrapContentViewPager viewPager;

  /**
   * Several parameters share a type (avatarImage and avatarSecond, three ConstraintLayouts, three
   * TextViews), so reordering them here would still compile but would silently swap those views
   * between fields.
   */
  protected CpTaskActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, MagicIndicator magicIndicator, CircleImageView avatarImage,
      ImageView backgroundImage, CircleImageView avatarSecond, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, ConstraintLayout headerLayout, LinearLayout listContainer,
      ProgressBar loadingBar, NestedScrollView scrollView, TitleBar titleBar, TextView nameText,
      TextView timeText, TextView descText, WrapContentViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.magicIndicator = magicIndicator;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.avatarSecond = avatarSecond;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.listContainer = listContainer;
    this.loadingBar = loadingBar;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.nameText = nameText;
    this.timeText = timeText;
    this.descText = descText;
    this.viewPager = viewPager;
  }

  /**
   * DataBindingUtil's default component is process-wide and stays null unless the app has set one,
   * so this overload normally passes null.
   */
  @NonNull
  public static CpTaskActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpTaskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent and not attached, so the root's layout_ attributes are
    // not resolved against any container until the caller adds binding.getRoot() somewhere.
    return ViewDataBinding.<CpTaskActivityBinding>inflateInternal(inflater, R.layout.activity_cp_task, null, false, component);
  }
}
