/*
 * Holds the views of the user magic wall layout: a container, title and content labels, and a
 * recycler view. The static inflate methods use the data binding library to inflate the layout and
 * return the concrete subclass that carries any binding logic.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public abstract class UserMagicWallBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  /**
   * Only stores the views. The parameter order here is the one callers must follow.
   */
  protected UserMagicWallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, RelativeLayout container, TextView titleText,
      TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.container = container;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @NonNull
  public static UserMagicWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application's default binding component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMagicWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller gets a detached root.
    return ViewDataBinding.<UserMagicWallBinding>inflateInternal(inflater, R.layout.layout_user_magic_wall, null, false, component);
  }
}
