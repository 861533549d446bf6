/*
 * Binds the team-member search list layout with a single click-handler variable shared by the back
 * button, the search button and the cancel text. Three views are found through binding tags and
 * three through viewIdMap, and all six reach the base class's fields through the super call.
 * setOnClickListener and invalidateAll each set a dirty bit and request a rebind. executeBindings
 * then takes the bits and applies the handler to the three clickable views.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelmebex.moshen.R;

/**
 * Binding for the team-member search list, with one variable, the click handler, shared by the
 * back, search and cancel views.
 */
public class TeamMemberSearchListActivityBindingImpl extends TeamMemberSearchListActivityBinding {
  private static final SparseIntArray viewIdMap;

  @Nullable
  private static final IncludedLayouts includedLayouts= null;

  @NonNull
  private final LinearLayout rootLayout;

  // 0x1: click handler changed, 0x2: full rebind requested
  private long dirtyFlags = -1L;

  static {
    // Slots 1 to 3 (back, search, cancel) have no ids here; mapBindings finds them through their
    // binding tags, which is why their tags are cleared below.
    viewIdMap = new SparseIntArray();
      viewIdMap.put(R.id.search_icon, 4);
      viewIdMap.put(R.id.search_edit, 5);
      viewIdMap.put(R.id.recycler_view, 6);
  }

  public TeamMemberSearchListActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root, three tagged views and three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
  }
  private TeamMemberSearchListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's parameter order, not in index order: 1, 2, 6, 5,
    // 4, 3. Reordering them would put views into fields of the wrong type or role.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.EditText) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // Clearing the binding tags on views that bind expressions marks them as processed.
    this.backButton.setTag(null);
    this.searchButton.setTag(null);
    // Slot 0 is the root LinearLayout, and its tag is cleared just like those of the tagged views.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.cancelText.setTag(null);
    // setRootTag links the root to this binding. invalidateAll then queues a first pass, so the
    // views get the handler even if none has been set, in which case null is applied.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full rebind; together with 0x1 it gives mask 0x3 in executeBindings.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until the first executeBindings, and again after any setter
      // call or invalidateAll.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4 is the generated id of the clickHandler variable; any other id returns false.
    if (4 == variableId) {
      setOnClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClickListener(@Nullable android.view.View.OnClickListener ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      // Sets only the handler bit, leaving a pending full rebind in place.
      dirtyFlags |= 0x1L;
    }
    // Notifies observers of property 4 before the rebind is scheduled.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes the flags and clears them under the lock, so a change made during the view updates
      // sets new bits for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    android.view.View.OnClickListener clickHandler = this.clickHandler;
    // Either bit reapplies the listener; a null handler removes the click listeners from all three
    // views.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backButton.setOnClickListener(clickHandler);
      this.searchButton.setOnClickListener(clickHandler);
      this.cancelText.setOnClickListener(clickHandler);
    }
  }
}
