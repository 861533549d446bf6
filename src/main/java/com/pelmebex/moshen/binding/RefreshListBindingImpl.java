/*
 * Binds the refreshable list screen: three child views are found by id and cast into the
 * superclass fields, while the view model is only stored. setViewModel records the model, raises
 * dirty bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings clears the
 * flags under the lock but writes nothing to any view, so list content must be driven by code
 * outside the binding.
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
 * Binds activity_recyclerview_bind: a titled, refreshable list; the view model is kept for the list adapter.
 */
public class RefreshListBindingImpl extends ActivityRecyclerviewBindBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the bindings array is the root LinearLayout, and the slots 1 to 3 must match
        // the indexes cast in the private constructor. The count 4 passed to mapBindings is the
        // root plus these three.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RefreshListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RefreshListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.pelmebex.moshen.base.TitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // The id compared here is the same one setViewModel passes to notifyPropertyChanged. Any
        // other id returns false, so a caller can tell the variable was not taken.
        if (29 == variableId) {
            setViewModel((com.pelmebex.moshen.base.BaseListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable com.pelmebex.moshen.base.BaseListViewModel value) {
        this.viewModel = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings, even before invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
