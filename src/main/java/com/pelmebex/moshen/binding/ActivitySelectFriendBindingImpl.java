/*
 * Builds the select-friend screen's binding from an inflated root. The static id table puts the
 * title bar, indicator and pager in slots 1 to 3. mapBindings fills an array by those slots, and
 * the private constructor casts each slot into the base binding's fields. With no variables, the
 * dirty flag only moves between 1 after invalidateAll and 0 after executeBindings, and
 * hasPendingBindings reports which of the two it holds.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

/**
 * Concrete binding with no variables; it only resolves views and keeps the usual rebind
 * bookkeeping.
 */
public class ActivitySelectFriendBindingImpl extends ActivitySelectFriendBinding {
  /**
   * Null because the layout has no included layouts for mapBindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    // Slots 1 to 3 must line up with the casts in the private constructor, and slot 0 is the root.
    sViewsWithIds.put(R.id.view_indicator, 2);
    sViewsWithIds.put(R.id.viewpager, 3);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 1, so a fresh
   * binding reports pending work until its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ActivitySelectFriendBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the total view count, root included.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivitySelectFriendBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TitleBar) bindings[1], (MagicIndicator) bindings[2], (ViewPager) bindings[3]);
    // Slot 0 is always the root itself, here a LinearLayout; any other root type fails this cast.
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag once mapBindings has used it; setRootTag then records this binding on
    // the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // There are no variables, so one bit is enough to mark the pending initial pass.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Read under the same lock that invalidateAll and executeBindings write under, so the check
    // sees their latest value.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is reported as set even though nothing is stored, so callers cannot tell
    // an unknown id from a handled one.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, running the bindings only clears the pending state so
    // hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
