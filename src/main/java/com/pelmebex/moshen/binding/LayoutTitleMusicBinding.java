/*
 * Holds the left icon, right icon and root container of the music title bar layout, and inflates
 * that layout through the data-binding runtime. inflate passes the default binding component to
 * inflateWithComponent, which inflates the layout detached from any parent and casts the result.
 * The protected constructor only stores the views it is given.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class LayoutTitleMusicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout layoutRoot;

  protected LayoutTitleMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivRight, RelativeLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutRoot = layoutRoot;
  }

  @NonNull
  public static LayoutTitleMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleMusicBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the runtime returns another binding type for this
    // layout.
    return (LayoutTitleMusicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_title_music, null, false, bindingComponent);
  }
}
