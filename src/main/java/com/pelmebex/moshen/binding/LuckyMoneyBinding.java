/*
 * Concrete data binding for the lucky-money creation screen. Construction maps the inflated tree
 * into an 18-slot array, hands the typed views to ActivityLuckyMoneyCreationBinding, clears the
 * binding tags and marks everything dirty. The only variable is the create button's click
 * listener: setClick stores it and raises a dirty bit, and executeBindings later copies it onto
 * the button. A long of dirty bits, guarded by synchronized(this), links the setter to the binding
 * pass.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class LuckyMoneyBinding extends ActivityLuckyMoneyCreationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 2 through 17 of the bindings array. Slot 0, the root
        // LinearLayout, and slot 1, the create button, have no entry here and are found through
        // their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.tv_coin_name_amount, 3);
        sViewsWithIds.put(R.id.et_lucky_money_amount, 4);
        sViewsWithIds.put(R.id.tv_coin_name, 5);
        sViewsWithIds.put(R.id.tv_lucky_money_count, 6);
        sViewsWithIds.put(R.id.et_lucky_money_count, 7);
        sViewsWithIds.put(R.id.tv_count, 8);
        sViewsWithIds.put(R.id.tv_over_member_count_tips, 9);
        sViewsWithIds.put(R.id.tv_family_member_count, 10);
        sViewsWithIds.put(R.id.et_lucky_money_greetings, 11);
        sViewsWithIds.put(R.id.tv_display_lucky_money_amount, 12);
        sViewsWithIds.put(R.id.tv_display_coin_name, 13);
        sViewsWithIds.put(R.id.tv_remain_coin, 14);
        sViewsWithIds.put(R.id.tv_lucky_money_rate, 15);
        sViewsWithIds.put(R.id.tv_lucky_money_service_fee, 16);
        sViewsWithIds.put(R.id.tv_lucky_money_return_back, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LuckyMoneyBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the root, the create button and the sixteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LuckyMoneyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[11]
            , (com.pelmebex.moshen.base.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            );
        // Resets the tags used for binding lookup to null, leaving them free for app use.
        this.createButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; bit 0x2 alone means rebind everything, and the 0x3
                // mask in executeBindings includes it.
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
        // Any other variable id returns false, telling the caller this binding has no such
        // variable.
        if (4 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 tells executeBindings the listener changed; notifyPropertyChanged then
            // informs observers of property 4 on this binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so field changes never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under one lock means a setClick arriving mid-pass is not
        // lost: its bit is set after the clear and its requestRebind schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Mask 0x3 covers a listener change (0x1) and a full invalidation (0x2); a null listener
        // removes the button's click handler.
        if ((dirtyFlags & 0x3L) != 0) {

            this.createButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
