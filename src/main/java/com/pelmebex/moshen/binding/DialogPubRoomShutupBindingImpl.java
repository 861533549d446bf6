/*
 * Resolves the eight views of the mute dialog layout into the base binding's fields and keeps one
 * dirty flag, since no variable or expression is bound. The constructor maps the views and clears
 * the root's tag. It then calls invalidateAll, which schedules a pass. executeBindings only clears
 * the flag, so hasPendingBindings turns false after the first pass.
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
 * Binds dialog_pub_room_shutup: the title, hint, reason input, mute duration and the cancel and confirm buttons. The layout has no variables.
 */
public class DialogPubRoomShutupBindingImpl extends DialogPubRoomShutupBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 come from view ids and slot 0 is the tagged root, which is why mapBindings
        // is asked for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_shutup_title, 1);
        sViewsWithIds.put(R.id.tv_shutup_hint, 2);
        sViewsWithIds.put(R.id.input_edit, 3);
        sViewsWithIds.put(R.id.tv_shutup_cancel, 4);
        sViewsWithIds.put(R.id.tv_shutup_confirm, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
        sViewsWithIds.put(R.id.btn_ok, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogPubRoomShutupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 here must cover the highest id slot plus one, so adding a view at slot 9 would
        // need a count of 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogPubRoomShutupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Frees the tag that mapBindings used to locate the root, so other code can use the tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because nothing finer is tracked. Any nonzero value counts as a
            // pending pass.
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
        // No variables exist, so every id is rejected and no state changes.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag under the lock is the whole
            // effect of a pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
