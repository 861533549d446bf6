/*
 * Concrete binding for the member list layout that wires one variable, a click listener, onto a
 * LinearLayout. setOnClickListener stores the listener, sets dirty bit 0x1, notifies observers and
 * requests a rebind. executeBindings then snapshots and clears the flags. It applies the listener
 * when either that bit or the full-invalidate bit 0x2 is set.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoomMemberListBinding extends ActivityTeamMemberListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 0 and 1 have no entry in this map, yet the constructor reads both as
        // LinearLayouts; six slots cover indices 0 to 5.
        sViewsWithIds.put(com.pelmebex.moshen.R.id.title_bar, 2);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.tv_member_count, 3);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.srl_member_list, 4);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.rv_member, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout3;

    // dirty flag
    private long mDirtyFlags = -1L;

    public RoomMemberListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RoomMemberListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (com.pelmebex.moshen.base.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // rootLayout is inherited from the superclass. The outer root from bindings[0] is kept
        // separately in rootLayout3, and both have their tags cleared.
        this.rootLayout.setTag(null);
        this.rootLayout3 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation, kept apart from the listener bit 0x1.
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
        // Only variable id 4 is handled, and a value that is not a View.OnClickListener fails the
        // cast; any other id returns false.
        if (4 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.onClickListener = OnClickListener;
        synchronized(this) {
            // The field is written before bit 0x1 is set and the rebind is requested, so the next
            // pass reads the new listener.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 4 that setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter that runs during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = this.onClickListener;
        // Mask 0x3 covers both bits. The first pass after construction has only 0x2 set and still
        // applies the listener, which is null until one is given. A later setter sets 0x1 and
        // reaches this line too.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rootLayout.setOnClickListener(onClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
