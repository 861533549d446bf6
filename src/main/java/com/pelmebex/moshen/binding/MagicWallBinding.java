/*
 * Binds a wall layout made of a RelativeLayout root, two TextViews and a RecyclerView, and
 * declares no layout variables. The public constructor maps the view tree into a four-slot array,
 * and the private constructor casts each slot into the superclass fields. A single dirty flag then
 * only records whether the one rebind requested by invalidateAll has run yet.
 */
package com.pelmebex.moshen.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public class MagicWallBinding extends UserMagicWallBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each value is the array slot that mapBindings fills for that id. Slot 0 is reserved for
        // the root, so tv_magic_text lands in bindings[1].
        sViewsWithIds.put(R.id.tv_magic_text, 1);
        sViewsWithIds.put(R.id.tv_magic_number, 2);
        sViewsWithIds.put(R.id.recycler_view_magic_wall, 3);
    }

    public MagicWallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MagicWallBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 3, the recycler_view_magic_wall view, is passed first because the arguments follow
        // the superclass constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root container's tag once mapping is done, so no binding tag is left on it.
        this.container.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
