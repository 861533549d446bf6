/*
 * Concrete data binding for a two-button exit layout, extending GameExitDialogBinding. The public
 * constructor maps the root's views into a three-slot array, passes the two TextViews up and
 * triggers an initial rebind. No variables or observed fields exist, so executeBindings only
 * clears the dirty state.
 */
package com.pelmebex.moshen.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class ExitConfirmBinding extends GameExitDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_exit, 1);
        sViewsWithIds.put(R.id.tv_continue, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ExitConfirmBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent
            , @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ExitConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent
            , View root, Object[] bindings) {
        // Slot 2 (tv_continue) is passed before slot 1 (tv_exit). This order has to match the
        // superclass constructor's parameters.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view after the layout tag on the root has
        // been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to any view. Clearing the flags under the lock is what makes
            // hasPendingBindings turn false.
            mDirtyFlags = 0;
        }
    }
}
