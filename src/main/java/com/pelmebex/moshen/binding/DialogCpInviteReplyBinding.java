/*
 * Data binding for a dialog layout with nine views. Two action texts and an action image share one
 * click listener, while the views under the title, declaration, gift, price and time IDs are only
 * captured for the superclass. Setting the listener marks a dirty bit and schedules a rebind, and
 * executeBindings then copies the listener onto the three clickable views. The dirty flags are the
 * state shared between the setter and the binding pass, and they are guarded by the object's lock.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class DialogCpInviteReplyBinding extends GiftDialogBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_dialog_title, 4);
        viewIdMap.put(R.id.tv_declaration, 5);
        viewIdMap.put(R.id.iv_gift, 6);
        viewIdMap.put(R.id.tv_price, 7);
        viewIdMap.put(R.id.tv_time, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogCpInviteReplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root is at 0, the clickable views at 1 to 3, and the ID-mapped views at
        // 4 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    private DialogCpInviteReplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields will be tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // The tag-located views and the root get their tags reset to null after capture.
        this.actionImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondActionText.setTag(null);
        this.firstActionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the next pass to apply the listener even if setClickListener was
                // never called, in which case the views receive null.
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
            // Variable id 4 routes to setClickListener; the cast throws ClassCastException if the
            // value is not a View.OnClickListener.
            if (4 == variableId) {
                setClickListener((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // With no tracked fields, the switch has no cases and every notification is ignored.
            switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged lets observers of this binding learn that the listener changed,
        // and requestRebind then schedules executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and reset under the lock; changes made after this point set
        // bits again and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Mask 0x3 combines the listener bit and the full-refresh bit; for example, flags of 0x2
        // after invalidateAll also pass.
        if ((dirtyFlags & 0x3L) != 0) {
                    this.actionImage.setOnClickListener(clickListener);
                    this.secondActionText.setOnClickListener(clickListener);
                    this.firstActionText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
