/*
 * Concrete binding for the CP room invite layout. It resolves a RelativeLayout root, a title bar,
 * a content frame and an invite text view, and passes the three children to
 * ActivityCpRoomInviteBinding. No variables are bound, so invalidateAll just sets flag 0x1 and
 * executeBindings clears it.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TitleContentBinding extends ActivityCpRoomInviteBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title bar is in slot 1, the content frame in 2 and the invite text in 3; slot 0 is
        // the root, so there are four slots.
        sViewsWithIds.put(com.pelmebex.moshen.R.id.title_bar, 1);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.content, 2);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.tv_invite, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public TitleContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TitleContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass order: content frame from slot 2, title bar from 1, invite text
        // from 3.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.pelmebex.moshen.base.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root is held here rather than in the superclass, and its tag is cleared before
        // setRootTag tags it with this binding.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single flag meaning a full pass is pending; it replaces the initial all-ones -1.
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
            // Reports every id as set while storing nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so hasPendingBindings reads false after this until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
