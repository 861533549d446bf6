/*
 * Typed view holder for the user game list item: one icon view plus a bindable UserGameInfo for
 * the layout's expressions. This class declares no setter for that variable, and the field is
 * protected so subclasses can assign and read it. Inflation uses inflateInternal with no parent
 * and without attaching.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.core.user.bean.UserGameInfo;
import com.pelmebex.moshen.R;

public abstract class ItemUserGameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @Bindable
  protected UserGameInfo userGameInfo;

  protected ItemUserGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
  }

  @NonNull
  public static ItemUserGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUserGameBinding>inflateInternal(inflater, R.layout.item_user_game, null, false, component);
  }
}
