/*
 * Binds the refreshable team list layout and keeps a click handler for it. The constructor maps
 * the views into three slots (root 0, list 1, swipe layout 2), hands the list and swipe layout to
 * the superclass, clears the root tag and invalidates. setClickHandler stores the listener in the
 * inherited clickHandler field, sets dirty bit 0x1, notifies observers and requests a rebind.
 * executeBindings only takes and clears the flags, because no view is written from a variable.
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
 * Binds fragment_team_list: the refreshable team list; the click handler is stored for the layout.
 */
public class FragmentTeamListBinding extends TeamListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the bindings indices that the private constructor casts, so the
        // two must change together.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.swipe_refresh, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTeamListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are used: the root at 0 plus the two ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentTeamListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This clears the tag that mapBindings uses to find the root; setRootTag then registers
        // the binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit, and 0x1 is the click-handler bit set by
            // setClickHandler.
            mDirtyFlags = 0x2L;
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
        // Only id 4 is handled. Any other id returns false, and a value of the wrong type fails
        // the cast with ClassCastException.
        if (4 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClickHandler(@Nullable android.view.View.OnClickListener value) {
        this.clickHandler = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and reset under the lock, so a setter that runs after this point
            // sets a fresh bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * The field starts with all bits set, but the constructor's invalidateAll replaces the value
     * with 0x2 before the binding is returned.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
