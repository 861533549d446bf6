/*
 * Concrete binding for a three-avatar layout: a FrameLayout root holding three CircleImageViews,
 * all passed up to LayoutFlickerAvatarBinding. No variables are bound, so the only state is a
 * dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ThreeAvatarBinding extends LayoutFlickerAvatarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers run opposite to the numbers in the ids: avatar3 is in slot 1, avatar2 in 2
        // and avatar1 in 3. Slot 0 is the root, so there are four slots in all.
        sViewsWithIds.put(com.pelmebex.moshen.R.id.iv_avatar3, 1);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.iv_avatar2, 2);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.iv_avatar1, 3);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public ThreeAvatarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ThreeAvatarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in slot order 3, 2, 1, so the superclass receives avatar1, avatar2 and avatar3 in
        // that order, then the root container.
        super(bindingComponent, root, 0
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[3]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[2]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // flContainer is inherited; its tag is cleared before setRootTag tags the root with this
        // binding.
        this.flContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag and means a full pass is pending.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts every id without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass only resets the flags, which ends the pending state until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
