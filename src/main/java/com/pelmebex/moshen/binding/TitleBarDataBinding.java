/*
 * Binds a title-bar layout whose six text views share one click listener variable.
 * setClickListener stores the listener, marks it dirty and schedules a pass. executeBindings
 * snapshots and clears the dirty bits under a lock, then sets that same listener on each text
 * view, so the listener must tell the clicked view apart by its View argument. The TitleBar in
 * slot 7 is found by id only and gets no listener.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public class TitleBarDataBinding extends ClickableTitleBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 means the listener changed and 0x2 means a full rebind was requested. The
     * constructor's invalidateAll replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;

    public TitleBarDataBinding(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // The array has 8 slots: 0 is the root, 1 to 6 are the text views tagged for binding and 7
        // is the title bar.
        this(bindings, root, mapBindings(bindings, root, 8, sIncludes, sViewsWithIds));
    }

    private TitleBarDataBinding(DataBindingComponent bindings, View root, Object[] bindingComponents) {
        super(bindings, root, 0
                , (android.widget.TextView) bindingComponents[4]
                , (android.widget.TextView) bindingComponents[5]
                , (android.widget.TextView) bindingComponents[3]
                , (android.widget.TextView) bindingComponents[2]
                , (android.widget.TextView) bindingComponents[1]
                , (TitleBar) bindingComponents[7]
                , (android.widget.TextView) bindingComponents[6]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        this.moreText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindingComponents[0];
        this.rootLayout.setTag(null);
        this.backText.setTag(null);
        setRootTag(root);
        // Ensures the first pass runs, so the text views get a listener (possibly null) even if
        // setClickListener is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // 4 is the binding id of the click listener variable
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding that variable 4 changed, and schedules
        // executeBindings.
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
            dirtyFlags = this.dirtyFlags;
            // The flags are taken and cleared in one locked step, so a setter racing with this
            // pass sets a new bit and triggers another pass.
            this.dirtyFlags = 0;
        }
        final android.view.View.OnClickListener clickListener = this.clickListener;
        // Either bit in 0x3 applies the listener, and a null listener removes the handlers from
        // all six views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setOnClickListener(clickListener);
            this.subtitleText.setOnClickListener(clickListener);
            this.leftText.setOnClickListener(clickListener);
            this.rightText.setOnClickListener(clickListener);
            this.moreText.setOnClickListener(clickListener);
            this.backText.setOnClickListener(clickListener);
        }
    }
}
