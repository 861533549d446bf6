/*
 * Connects the visitor item views to the binding runtime without any data variables. The
 * constructor maps ten views, including the private FrameLayout root, clears the root's tag and
 * requests a first bind. Because no values are bound, executeBindings only resets the dirty flag.
 * hasPendingBindings therefore reports true from construction, or after invalidateAll, until that
 * reset runs.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public class VisitorItemBinding extends CpGlobalDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Every view except the root is listed here, so only the root at slot 0 is found by tag, and
    // only its tag is cleared.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.barrier_right, 9);
    sViewsWithIds.put(R.id.close_barrier, 6);
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.iv_close, 5);
    sViewsWithIds.put(R.id.space, 2);
    sViewsWithIds.put(R.id.tv_desc, 4);
    sViewsWithIds.put(R.id.tv_nick, 3);
    sViewsWithIds.put(R.id.tv_sec, 7);
    sViewsWithIds.put(R.id.tv_visit, 8);
  }

  @NonNull
  private final FrameLayout rootLayout;

  /**
   * A single bit, 1, marks a pending rebind; the initial -1 also counts as pending.
   */
  private long mDirtyFlags = -1L;

  public VisitorItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots cover indexes 0 through 9, the highest index in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private VisitorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Barrier) bindings[9], (Barrier) bindings[6], (CircleImageView) bindings[1], (ImageView) bindings[5], (Space) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[8]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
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
    // Nothing is written to the views; zeroing the flag is what makes hasPendingBindings return
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
