/*
 * Binds activity_skill_edit through the data binding runtime with one variable, a click listener
 * that both buttons receive. setClickListener stores the listener, sets dirty bit 0x1 and requests
 * a rebind, and invalidateAll sets bit 0x2 for a full rebind. executeBindings takes and clears the
 * bits under the lock and reapplies the listener when either bit is set.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.BR;
import com.pelmebex.moshen.R;

/**
 * Binding for activity_skill_edit (add, edit and detail of a skill card): the title bar, the card
 * in its content layout and the save and delete buttons, which get the click listener.
 */
public class SkillViewBinding extends SkillEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 to 5 are filled in this order and slot 0 is the root, hence 6 in mapBindings.
        // The super call below reads the slots back in the same order.
        viewIdMap.put(R.id.btn_delete, 1);
        viewIdMap.put(R.id.btn_save, 2);
        viewIdMap.put(R.id.content_layout, 3);
        viewIdMap.put(R.id.skill_view, 4);
        viewIdMap.put(R.id.title_bar, 5);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SkillViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private SkillViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.pelmebex.moshen.skill.widget.SkillCardView) bindings[4]
            , (com.pelmebex.moshen.base.TitleBar) bindings[5]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces a first pass that applies the current listener, null if none was set, to both
        // buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A value of another type under BR.click throws ClassCastException. Other ids return
        // false, so the caller learns the variable is not part of this layout.
        if (BR.click == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.click are notified before the rebind is requested.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;
        // 0x3 covers both the listener bit and the full-rebind bit, so either path reaches the
        // buttons. A null listener removes their click listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelButton.setOnClickListener(clickListener);
            this.confirmButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2 before any pass
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
