/*
 * Attaches one shared click listener to five option TextViews of a menu layout. setClickHandler,
 * or setVariable with id 4, stores the listener, sets a dirty bit and requests a rebind.
 * executeBindings then copies the stored listener onto each of the five options. The constructor
 * maps seven slots, clears the views' tags and invalidates, so the first pass assigns whatever
 * listener is current, even null.
 */
package com.pelmebex.moshen.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class MoreOptionsBinding extends MoreOptionsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_more goes in slot 6. Slot 0 is the root, which is passed on as optionsLayout.
        sViewsWithIds.put(R.id.ll_more, 6);
    }

    /**
     * Bit 0x1 marks a new click handler and 0x2 a full invalidation. The all-ones start keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public MoreOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MoreOptionsBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.fifthOption.setTag(null);
        this.optionsLayout.setTag(null);
        this.fourthOption.setTag(null);
        this.secondOption.setTag(null);
        this.firstOption.setTag(null);
        this.thirdOption.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which the 0x3 mask below still treats as dirty.
            mDirtyFlags = 0x2L;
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
        // Any id other than 4 returns false and changes nothing. A value that is not an
        // OnClickListener fails the cast.
        if (4 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Marked under the lock that executeBindings clears under, so a handler set during a
            // pass leaves 0x1 set for the following pass.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The handler field is read after the bits are cleared, so a pass always applies the
            // newest stored listener.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;

        // A null handler is applied as well, which removes the listener from all five options. The
        // LinearLayouts in slots 0 and 6 are never given one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.fifthOption.setOnClickListener(clickHandler);
            this.fourthOption.setOnClickListener(clickHandler);
            this.secondOption.setOnClickListener(clickHandler);
            this.firstOption.setOnClickListener(clickHandler);
            this.thirdOption.setOnClickListener(clickHandler);
        }
    }
}
