/*
 * Abstract data-binding class for fragment_radish_record. It holds a header layout, a title, two
 * images and a list, with no bindable variables; a concrete subclass passes the located views to
 * the constructor. inflate forwards to inflateWithComponent with the default component and no
 * parent.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public abstract class FragmentRadishRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageArrow;

  protected FragmentRadishRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageIcon, RecyclerView recyclerView, RelativeLayout headerLayout,
      TextView titleText, ImageView imageArrow) {
    // The base constructor records the root and field count before the subclass views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.imageArrow = imageArrow;
  }

  @Deprecated
  @NonNull
  public static FragmentRadishRecordBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated detached, so the caller adds the returned binding's root to a
    // container.
    return ViewDataBinding.<FragmentRadishRecordBinding>inflateInternal(inflater, R.layout.fragment_radish_record, null, false, component);
  }

  @NonNull
  public static FragmentRadishRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
