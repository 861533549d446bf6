/*
 * Binds a label-selection dialog with a LinearLayout root, a title, a LabelsView and a cancel
 * text. It routes one bindable value, a click listener, onto the cancel text. setClickHandler
 * stores the listener and marks a flag bit, and executeBindings applies the listener only when a
 * relevant bit is set.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelmebex.moshen.R;

public class LabelSelectBinding extends SelectLabelDialogBinding {
  private static final SparseIntArray viewIdMap;

  @Nullable
  private static final IncludedLayouts includedLayouts= null;

  @NonNull
  private final LinearLayout rootLayout;

  // 0x1: click handler changed, 0x2: full rebind requested
  private long dirtyFlags = -1L;

  static {
    // Only slots 2 and 3 are found by id here. Slot 1 is absent from this table, and slot 0 is the
    // root.
    viewIdMap = new SparseIntArray();
      viewIdMap.put(R.id.tv_title, 2);
      viewIdMap.put(R.id.labels_view, 3);
  }

  public LabelSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private LabelSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.donkingliang.labels.LabelsView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.cancelText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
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
    // Variable id 4 is the click handler. A value of any other type fails the cast with
    // ClassCastException, and any other id returns false to tell the caller the variable was not
    // taken.
    if (4 == variableId) {
      setClickHandler((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      // Sets only bit 0x1, so the next executeBindings reapplies the listener even if nothing else
      // changed.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared inside the lock, and views are touched outside it. A
    // setClickHandler call that arrives in between sets a fresh bit and requests another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    android.view.View.OnClickListener clickHandler = this.clickHandler;
    // Mask 0x3 covers both bits. After construction the flags are 0x2, so the first pass sets the
    // listener; it is null if setClickHandler was never called.
    if ((dirtyFlags & 0x3L) != 0) {
      this.cancelText.setOnClickListener(clickHandler);
    }
  }
}
