/*
 * Data-binding implementation for the gift list layout that locates views and binds no data. The
 * static sViewsWithIds table maps four ids to slots 1 to 4 of the mapBindings array, with slot 0
 * as the root. With no variables, invalidateAll sets one dirty bit and executeBindings only clears
 * it.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public class GiftListBinding extends AbstractGiftListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views listed here are found by id instead of by binding tag; the slot decides which
    // constructor argument each becomes, for example R.id.gift_empty in slot 3 is the first
    // LinearLayout argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.gift_number_text, 1);
    sViewsWithIds.put(R.id.gift_number, 2);
    sViewsWithIds.put(R.id.gift_empty, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
  }

  public GiftListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private GiftListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (LinearLayout) bindings[0]
        , (RecyclerView) bindings[4]
        );
    // Only the root was found by tag, so only its tag is cleared.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to apply, so clearing the flag is enough to make hasPendingBindings report
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
