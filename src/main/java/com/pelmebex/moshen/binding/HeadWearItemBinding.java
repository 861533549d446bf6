/*
 * Implements the selectable headwear row. The constructor maps the layout into five slots, hands
 * four views to the base class, keeps the root, and schedules a first bind. setSelected stores the
 * Boolean and raises flag 0x1, while invalidateAll raises 0x2. executeBindings takes and clears
 * the flags under the lock and, if either is set, applies the value to the root LinearLayout's
 * selected state. No other view is written here.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

/**
 * Binds item_head_wear: the selected flag marks the whole row as selected.
 */
public class HeadWearItemBinding extends ItemHeadWearBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 must match the casts in the private constructor. Slot 0 is the root.
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.iv_head_wear, 2);
        sViewsWithIds.put(R.id.iv_badge, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HeadWearItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills an array of five slots. No layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HeadWearItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind. With mSelected still null, safeUnbox yields false, so the row
        // starts unselected.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, so the selected value cannot be set through the generic variable path;
        // callers must use setSelected.
        return false;
    }

    @Override
    public void setSelected(@Nullable Boolean value) {
        // Null is stored as is and becomes false when bound.
        this.mSelected = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setSelected arriving mid-bind raises a
            // fresh flag and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both setSelected and invalidateAll. Example: after setSelected(true) the
        // flags are 0x1, and 0x1 & 0x3 = 1, so the root is marked selected.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setSelected(safeUnbox(this.mSelected));
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then overwrites it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
