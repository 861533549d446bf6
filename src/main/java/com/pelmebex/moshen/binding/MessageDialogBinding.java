/*
 * Concrete binding that applies one click listener to two text views, titleText and confirmText,
 * which the superclass declares. setVariable or setClickListener stores the listener and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings runs after requestRebind; it
 * takes and clears the bits, then reapplies the listener if either bit was set.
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
 * Binds dialog_cp_invite_reply_confirm: the message (cancelText) and the agree and refuse texts, which share the click listener.
 */
public class MessageDialogBinding extends CpInviteReplyConfirmBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These IDs fill slots 1 to 4 of the five-slot array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_reply, 1);
        sViewsWithIds.put(R.id.tv_refuse, 2);
        sViewsWithIds.put(R.id.tv_reply_content, 3);
        sViewsWithIds.put(R.id.tv_agree, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MessageDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MessageDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable ID 4 is the only one accepted; any other ID returns false and is ignored. A
        // value that is not a View.OnClickListener throws ClassCastException.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener value) {
        // A null value is stored too, so the next rebind removes the listener from both views.
        this.clickListener = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 4, then schedules executeBindings to apply the stored
        // listener.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.clickListener;
        // Mask 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so
        // the listener is applied even if it never changed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setOnClickListener(listener);
            this.confirmText.setOnClickListener(listener);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
