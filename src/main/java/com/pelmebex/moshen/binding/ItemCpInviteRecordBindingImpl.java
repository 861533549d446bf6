/*
 * Maps the invite record layout into five slots. It gives the avatar and three labels in slots 1
 * to 4 to the base class and keeps the root LinearLayout from slot 0. No view carries an
 * expression, so the dirty-flag methods only track whether a pass is pending. invalidateAll sets
 * 0x1, executeBindings clears it and writes nothing, and setVariable rejects every id.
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
 * Binds item_cp_invite_record: avatar, nick, state and reward of one CP invite. The layout has no variables.
 */
public class ItemCpInviteRecordBindingImpl extends VisitorItemBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor: 1 is a CircleImageView and
        // 2 to 4 are TextViews. A view of another type in the layout fails at the cast.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_visit, 3);
        sViewsWithIds.put(R.id.tv_reward, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCpInviteRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four id-mapped views. No layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemCpInviteRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a pass whose only effect is resetting the flags, so hasPendingBindings turns
        // false once that pass has run.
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
        // Always false, since no variable is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The copied flags go unused because nothing is bound. Only the reset matters.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
