/*
 * Binds a layout whose root frame holds a recycler view and an image. It exposes both views to its
 * superclass and evaluates no expressions. Views come from mapBindings: slot 0 is the root, and
 * slots 1 and 2 come from the id table below. The dirty flag only tracks whether a pass is owed.
 * invalidateAll sets it and requests a rebind, and executeBindings just clears it.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public class RecyclerKnowBinding extends RecyclerKnowBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.iv_know, 2);
  }

  @NonNull
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1L;

  public RecyclerKnowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound from flags here, so the pass only marks the binding as up to date.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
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

  private RecyclerKnowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the image first and the recycler second, the reverse of their slot
    // numbers.
    super(bindingComponent, root, 0
        ,(ImageView) bindings[2]
        ,(RecyclerView) bindings[1]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // The root's tag is reset to null once mapBindings has placed it in the array.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
