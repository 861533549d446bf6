/*
 * Binds a layout with no variables. mapBindings collects the root and five views into six slots,
 * the constructor hands slots 1 to 5 to the parent class, and one rebind is scheduled. setVariable
 * and onFieldChange always return false, so only invalidateAll marks work, and executeBindings has
 * nothing to apply.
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
 * Binds dialog_box_more: the lock switch icon and the help, key and history entries. The dialog sets its own listeners.
 */
public class DialogBoxMoreBindingImpl extends DialogBoxMoreBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The values are slot indexes in the array that mapBindings returns, not view IDs. Slot 0
        // is the root, so the table starts at 1 and the size passed below is 6.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.tv_box_help, 3);
        sViewsWithIds.put(R.id.tv_box_key, 4);
        sViewsWithIds.put(R.id.tv_box_history, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogBoxMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogBoxMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it, so that setRootTag can then mark
        // the root as belonging to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Zeroing the flags inside the lock is all this pass does, and it makes hasPendingBindings
     * report false afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the binding counts as pending from creation. invalidateAll in
     * the constructor narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
