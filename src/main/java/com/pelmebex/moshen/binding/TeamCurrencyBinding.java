/*
 * Binds the team currency bill header to the views declared by HeaderTeamCurrencyBillBinding and
 * attaches one click listener to the inner LinearLayout held as rootLayout. setClickListener (or
 * setVariable with ID 4) stores the listener, marks bit 0x1 and requests a rebind, while
 * invalidateAll marks bit 0x2. executeBindings snapshots and clears mDirtyFlags under the instance
 * lock, then sets the listener on rootLayout when either bit is present; that is its only view
 * write. The outermost view at slot 0 is kept separately as outerLayout.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class TeamCurrencyBinding extends HeaderTeamCurrencyBillBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0, the outer layout, and slot 1, the inner rootLayout, are not in this table; the
        // other IDs fill slots 2 to 4 of the five-slot array.
        sViewsWithIds.put(R.id.tv_team_currency_weekly_bill, 2);
        sViewsWithIds.put(R.id.tv_team_currency_balance, 3);
        sViewsWithIds.put(R.id.tv_team_currency_income, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout outerLayout;

    public TeamCurrencyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TeamCurrencyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // rootLayout is a superclass field already assigned from bindings[1] by the super call, so
        // its tag can be cleared before the outer view is stored.
        this.rootLayout.setTag(null);
        this.outerLayout = (android.widget.LinearLayout) bindings[0];
        this.outerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 so the first pass applies the listener even if none has been set,
                // which passes null.
                mDirtyFlags = 0x2L;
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
        // 4 is the only ID accepted; any other returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // OR keeps a pending full invalidation (0x2) if one is already queued.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change listeners that variable 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a listener set during the pass re-mark the flags, so it
            // isn't lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // The 0x3 mask covers both bits; for example, a fresh binding holds 0x2, a setter call
        // adds 0x1 to give 0x3, and a single pass applies the current listener, null included.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
