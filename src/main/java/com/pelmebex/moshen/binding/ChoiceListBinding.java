/*
 * Binds a dialog layout whose root is a ConstraintLayout holding a title text, a confirm button
 * and a RecyclerView, and hands those three views to AddSkillItemDialogBinding. The constructor
 * places the views in a four-slot array and then marks the binding dirty. No variable or
 * observable field feeds any view, so executeBindings only clears the flag.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.pelmebex.moshen.R;

public class ChoiceListBinding extends AddSkillItemDialogBinding {
  private static final SparseIntArray viewIdMap;

  @Nullable
  private static final IncludedLayouts includedLayouts= null;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    // Slot numbers index the array that mapBindings fills. Slot 0 is kept for the root, so these
    // ids take 1 to 3 and the array size passed below is 4.
    viewIdMap = new SparseIntArray();
      viewIdMap.put(R.id.tv_title, 1);
      viewIdMap.put(R.id.btn_ensure, 2);
      viewIdMap.put(R.id.recycler_view, 3);
  }

  public ChoiceListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private ChoiceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order: slot 2 (btn_ensure) goes
    // first, then slot 3, then slot 1. If the layout holds a view of a different type at one of
    // these ids, the cast throws ClassCastException here.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
