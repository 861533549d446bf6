/*
 * Generated data binding for a filter dialog with five views and one variable, a click listener.
 * All five views are taken from tagged slots 0 to 4, so no id table is needed. setClickListener
 * sets bit 0x1, invalidateAll sets 0x2, and executeBindings reads and clears the flags, then
 * attaches the listener when either bit is set.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogFiltrateBinding extends FiltrateDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found through its binding tag and none is found through the id
     * table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // variables
    private long dirtyFlags = -1L;

    public DialogFiltrateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root LinearLayout at 0, three radio buttons at 1 to 3, and the title at
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogFiltrateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[2]
                , (RadioButton) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[4]
        );
        // Clears the tags mapBindings used to locate each view.
        this.rbOption1.setTag(null);
        this.rbOption2.setTag(null);
        this.rbOption3.setTag(null);
        this.llOptions.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit. The listener pass tests mask 0x3, so this alone makes
            // it run.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the generated id for clickListener. Any other id returns false.
        if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under one lock keeps a listener set during binding
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // The same listener goes on all three options and the title. llOptions gets none, and a
        // null listener clears the click handling on all four.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rbOption1.setOnClickListener(clickListener);
            this.rbOption2.setOnClickListener(clickListener);
            this.rbOption3.setOnClickListener(clickListener);
            this.tvTitle.setOnClickListener(clickListener);
        }
    }
}
