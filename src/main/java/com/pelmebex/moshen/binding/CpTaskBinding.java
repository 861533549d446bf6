/*
 * Binds the task screen's layout and passes sixteen located views up to CpTaskActivityBinding. The
 * root is a ConstraintLayout holding a title bar, a scroll view, an indicator and pager, progress
 * views, and accept and invite images. Views are found by id once, in the constructor. After that
 * the binding carries no variables or observed fields, so a rebind only resets its dirty flag.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.pelmebex.moshen.R;

public class CpTaskBinding extends CpTaskActivityBinding {
  private static final SparseIntArray viewIdMap;

  @Nullable
  private static final IncludedLayouts includedLayouts= null;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set. The constructor's invalidateAll replaces it with 0x1, and
   * executeBindings sets it back to 0; hasPendingBindings tests for exactly that nonzero value.
   */
  private long dirtyFlags = -1L;

  static {
    // Each id gets a slot from 1 to 16 in the array that mapBindings returns. Slot 0 is left for
    // the root, which gives the array size of 17 used below.
    viewIdMap = new SparseIntArray();
      viewIdMap.put(R.id.title_bar, 1);
      viewIdMap.put(R.id.scroll_view, 2);
      viewIdMap.put(R.id.layout_task_progress, 3);
      viewIdMap.put(R.id.indicator, 4);
      viewIdMap.put(R.id.view_pager, 5);
      viewIdMap.put(R.id.layout_task_desc, 6);
      viewIdMap.put(R.id.tv_cp_level_label, 7);
      viewIdMap.put(R.id.ll_cp_level_content, 8);
      viewIdMap.put(R.id.layout_task_bottom, 9);
      viewIdMap.put(R.id.guide_line, 10);
      viewIdMap.put(R.id.iv_accept, 11);
      viewIdMap.put(R.id.iv_invite, 12);
      viewIdMap.put(R.id.tv_level, 13);
      viewIdMap.put(R.id.progress_bar, 14);
      viewIdMap.put(R.id.iv_drop_down, 15);
      viewIdMap.put(R.id.tv_progress, 16);
  }

  public CpTaskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
  }
  private CpTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The super call reorders slots into the parameter order: guide_line from slot 10 comes first
    // and indicator from slot 4 second, each cast to its widget type. A mismatch between the
    // layout and a cast fails here with ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator) bindings[4]
        , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[11]
        , (android.widget.ImageView) bindings[15]
        , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ProgressBar) bindings[14]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (com.pelmebex.moshen.base.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[16]
        , (com.pelmebex.moshen.ui.widget.WrapContentViewPager) bindings[5]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared once mapping is done. setRootTag then records this binding on the
    // root view so the binding can be looked up from that view later.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag write here and the reset in executeBindings share this object's lock, so a
    // concurrent invalidate and rebind cannot overwrite each other's value.
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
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
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
