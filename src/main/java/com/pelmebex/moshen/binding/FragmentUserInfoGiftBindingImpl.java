/*
 * Connects a LinearLayout root to its gift RecyclerView for data binding, with no variables or
 * expressions. The constructor maps two slots, hands the list to the superclass, clears the root's
 * tag and calls invalidateAll. From then on pendingFlags is 1 until executeBindings resets it to
 * 0, and that value alone decides what hasPendingBindings returns.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

/**
 * Binding for the user gift layout. It has no variables and exposes only the gift list.
 */
public class FragmentUserInfoGiftBindingImpl extends FragmentUserInfoGiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no include tags, so mapBindings receives null for the included layouts.
        includedLayouts = null;

        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds rv_gift. Slot 0 is the tagged root.
        sViewsWithIds.put(R.id.rv_gift, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Every bit starts set, so bindings stay pending until the first executeBindings.
     */
    private long pendingFlags = -1L;

    public FragmentUserInfoGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and the list at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }

    private FragmentUserInfoGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        // The cast requires slot 0, the root, to be a LinearLayout; any other root type throws
        // ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag used to locate the root.
        this.rootLayout.setTag(null);
        // This registers the binding on the root view so it can be found from that view later.
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 1 and requests a rebind, so
        // hasPendingBindings stays true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and reported as set, but nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and this always reports
        // no change.
        return false;
    }

    /**
     * With no expressions, a pass just clears the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
