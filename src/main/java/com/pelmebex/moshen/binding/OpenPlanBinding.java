/*
 * Binds a LinearLayout screen with a title bar, an image, a SuperTextView and a text view, and
 * passes them to PatriarchModeActivityBinding. No variable or observed field is bound. After the
 * constructor's invalidateAll, the only work a rebind does is clearing the dirty flag.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelmebex.moshen.R;

public class OpenPlanBinding extends PatriarchModeActivityBinding {
  private static final SparseIntArray viewIdMap;

  @Nullable
  private static final IncludedLayouts includedLayouts= null;

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    // Ids take slots 1 to 4 of a five-slot array, whose slot 0 holds the root LinearLayout.
    viewIdMap = new SparseIntArray();
      viewIdMap.put(R.id.title_bar, 1);
      viewIdMap.put(R.id.image, 2);
      viewIdMap.put(R.id.tv_open, 3);
      viewIdMap.put(R.id.tv_plan, 4);
  }

  public OpenPlanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }
  private OpenPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 (image) is passed before slot 1 (title_bar) because the arguments follow the
    // superclass's parameter order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (com.pelmebex.moshen.base.TitleBar) bindings[1]
        , (com.coorchice.library.SuperTextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
    // Returns true for any id and keeps no value.
    return variableSet;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so no observed object exists whose change
        // could trigger a rebind.
        return false;
    }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
