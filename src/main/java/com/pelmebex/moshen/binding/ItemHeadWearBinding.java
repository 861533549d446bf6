/*
 * Exposes the content row, picture, badge and name of a headwear item and holds a nullable Boolean
 * selected flag. A subclass passes the mapped views to the constructor and implements setSelected
 * to store mSelected and rebind. HeadWearItemBinding does this by marking its root as selected.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for item_head_wear: one headwear of the store with its picture, badge and name, and whether it is the selected one.
 */
public abstract class ItemHeadWearBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final android.widget.ImageView ivHeadWear;

  @NonNull
  public final android.widget.ImageView ivBadge;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * A boxed Boolean, so it can be null. HeadWearItemBinding unboxes null to false.
   */
  @Bindable
  protected Boolean mSelected;

  protected ItemHeadWearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llContent,
      android.widget.ImageView ivHeadWear,
      android.widget.ImageView ivBadge,
      android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.ivHeadWear = ivHeadWear;
    this.ivBadge = ivBadge;
    this.tvName = tvName;
  }

  /**
   * Accepts null.
   */
  public abstract void setSelected(@Nullable Boolean selected);

}
