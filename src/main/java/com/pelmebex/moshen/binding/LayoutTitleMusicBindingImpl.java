/*
 * Binds a title bar whose root RelativeLayout and two ImageViews, back_btn and iv_option_right,
 * are handed to the superclass as fields. The only state is the dirty flag. invalidateAll sets bit
 * 0x1 and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is non-zero. setVariable reports every id as set while storing nothing.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

/**
 * View-only binding for the music title bar. It has no variables.
 */
public class LayoutTitleMusicBindingImpl extends LayoutTitleMusicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers must match the cast order in the private constructor. Slot 1 is cast to
        // the first ImageView argument and slot 2 to the second.
        sViewsWithIds.put(R.id.back_btn, 1);
        sViewsWithIds.put(R.id.iv_option_right, 2);
    }

    public LayoutTitleMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: slot 0 is the root, found by its binding tag, and slots 1 and 2 are found by
        // the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutTitleMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root, slot 0, goes to the superclass as its third argument and is stored there, so
        // the layoutRoot field used below is inherited.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Only the root carried a binding tag. The two id-mapped children have none to clear.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since no variable or observable can make this binding
                // dirty in any other way.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change can reach this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bindings exist. Clearing the flags is what makes hasPendingBindings report false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
