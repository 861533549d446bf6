/*
 * Binds a layout whose root is itself a RecyclerView and passes it to the CpTaskFragmentBinding
 * base as recyclerView. There are no variables or observables, so the dirty flag only tracks
 * whether a requested rebind has run, and executeBindings clears it.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RecyclerListBindingImpl extends CpTaskFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; the single slot (count 1) is the root view at index 0.
        sViewsWithIds = null;
    }

    /**
     * Holds -1 until the constructor calls invalidateAll, which sets it to 1; executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1;

    public RecyclerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
        // Accepts any variable id without storing the value.
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private RecyclerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the tag on the root RecyclerView before setRootTag attaches this binding to it
        // and invalidateAll schedules the first, empty, rebind.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
