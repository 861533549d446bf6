/*
 * Concrete binding for a LinearLayout-rooted layout that finds ten views by id (an image, two
 * radio groups, six radio buttons and a text view) and hands them to the NewbieFilterBinding base.
 * No variables or observed fields are bound, so the dirty flag only records whether the first
 * binding pass is still due, and executeBindings simply clears it.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class GenderHelloDialogBinding extends NewbieFilterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is not listed; it holds the root
   * LinearLayout, whose binding tag is cleared in the constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_close, 1);
    sViewsWithIds.put(R.id.rg_gender, 2);
    sViewsWithIds.put(R.id.rb_gender_all, 3);
    sViewsWithIds.put(R.id.rb_gender_male, 4);
    sViewsWithIds.put(R.id.rb_gender_female, 5);
    sViewsWithIds.put(R.id.rg_hello, 6);
    sViewsWithIds.put(R.id.rb_hello_all, 7);
    sViewsWithIds.put(R.id.rb_hello_already, 8);
    sViewsWithIds.put(R.id.rb_hello_no, 9);
    sViewsWithIds.put(R.id.tv_confirm, 10);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public GenderHelloDialogBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the array length: one root slot plus the ten ids in sViewsWithIds. Adding a view to
    // the map means raising this number, or the cast for the new slot fails.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private GenderHelloDialogBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are taken by the numbers in sViewsWithIds, not in array order (slot 5 comes before
    // slot 4), so the base constructor's parameter order decides which field each view lands in.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (RadioButton) bindings[3]
        , (RadioButton) bindings[5]
        , (RadioButton) bindings[4]
        , (RadioButton) bindings[7]
        , (RadioButton) bindings[8]
        , (RadioButton) bindings[9]
        , (RadioGroup) bindings[2]
        , (RadioGroup) bindings[6]
        , (TextView) bindings[10]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Removes the binding marker from the root layout after mapping. setRootTag then records this
    // binding on root so that DataBindingUtil.getBinding can find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 marks the single pending pass. requestRebind schedules executeBindings, which
        // does nothing but reset the flags to zero.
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
      mDirtyFlags = 0x0L;
    }
  }
  /**
   * The all-ones start value keeps hasPendingBindings true from the start. invalidateAll in the
   * constructor narrows it to 0x1 until executeBindings first runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
