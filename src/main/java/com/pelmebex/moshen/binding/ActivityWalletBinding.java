/*
 * Builds the wallet binding for a layout with several top-level views. mapBindings scans all the
 * roots and fills slots 1 to 3 from the id table. The private constructor casts those slots for
 * the base class and passes the first root as the binding's root. With no variables, the dirty
 * flag only moves between 1 and 0.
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
 * Binds activity_wallet, whose binding is built from an array of root views: the title bar and the
 * indicator over the wallet pages. The layout has no variables.
 */
public class ActivityWalletBinding extends ActivityWalletBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.magic_indicator, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    public ActivityWalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The total of 4 sizes the bindings array, so every slot in the id table must stay below
        // it.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    private ActivityWalletBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator) bindings[1]
            , (com.pelmebex.moshen.base.TitleBar) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // Only the first root's tag is cleared, while setRootTag records this binding on every
        // root.
        roots[0].setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so whatever value was there becomes exactly 1.
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Initialised after the base constructor returns and before this constructor's body, so it is
     * all ones only until invalidateAll sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
