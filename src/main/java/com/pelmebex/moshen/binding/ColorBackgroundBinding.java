/*
 * Wraps a layout of a frame and one text view, and gives the text view a background made from a
 * color resource on the first binding pass. The constructor gets both views from mapBindings and
 * hands them to the superclass. It then calls invalidateAll, which sets bit 0x1 and requests a
 * rebind. executeBindings takes and clears the flags under the object lock and applies the
 * background only when bit 0x1 was set, so later passes do nothing unless invalidateAll runs
 * again.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.ViewAdapter;

public class ColorBackgroundBinding extends FrameTextBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the constructor's
   * invalidateAll narrows the flags to 0x1.
   */
  private long dirtyFlags = -1L;

  public ColorBackgroundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 2 sizes the array that the private constructor reads at index 0 (the frame) and
    // index 1 (the text view).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags in one locked step means a flag set after this point waits for
    // the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0L) {
      ViewAdapter.setViewBackground(this.tvTips, getColorFromResource(tvTips, R.color.color_d6d6d6), 12, 0, 0);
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

  private ColorBackgroundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        ,(FrameLayout) bindings[0]
        ,(TextView) bindings[1]
        );
    this.rootFrame.setTag(null);
    this.tvTips.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
