/*
 * Concrete binding for a dialog with four text views and a LinearLayout root. The public
 * constructor maps the inflated tree into five slots, and the private one passes slots 1 to 4 to
 * the superclass. invalidateAll then queues the first rebind.
 */
package com.pelmebex.moshen.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

/**
 * Data-binding class for the protocol dialog layout. It has no bindable variables, and rebinding
 * only resets the dirty flags.
 */
public class ProtocolDialogBindingImpl extends ProtocolDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once by the static block below, before any instance is built.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These four IDs fill slots 1 to 4 of the 5-slot array that mapBindings fills. Slot 0 is
        // the LinearLayout root.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_protocol, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1L has every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ProtocolDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent
            , @NonNull View root) {
        // 5 is the slot count: the root plus four IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ProtocolDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent
            , View root, Object[] bindings) {
        // The views are passed in reverse slot order, from 4 down to 1. This must match the
        // superclass constructor's parameter order, or the views get swapped.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Slot 0 is cast to LinearLayout, so the layout's root must be one.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because executeBindings clears all flags without checking which
            // bits are set.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that writes them, so the 64-bit value is never
            // seen half-written.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable ID even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bindings are executed. The flags are reset under the same lock that invalidateAll
        // uses.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
