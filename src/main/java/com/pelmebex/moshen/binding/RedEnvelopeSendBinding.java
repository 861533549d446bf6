/*
 * Binds a ConstraintLayout screen with 28 views that carry ids: edit fields, text views, image
 * buttons, indicator views, inner constraint layouts and five guidelines. The public constructor
 * has mapBindings collect them into a 29-slot array. The private constructor casts each slot to
 * its view type and passes it to the superclass, which holds the public fields. There are no
 * layout variables or observed fields, so the dirty flag only records that the single rebind
 * requested by the constructor is still pending.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class RedEnvelopeSendBinding extends RedEnvelopeSendBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id gets its own slot from 1 to 28, and slot 0 is the root, which is why mapBindings
        // is sized 29. Adding a view takes a new slot here, a larger count and a new cast at the
        // matching superclass parameter.
        sViewsWithIds.put(R.id.cl_red, 1);
        sViewsWithIds.put(R.id.line1, 2);
        sViewsWithIds.put(R.id.line2, 3);
        sViewsWithIds.put(R.id.line3, 4);
        sViewsWithIds.put(R.id.line4, 5);
        sViewsWithIds.put(R.id.line5, 6);
        sViewsWithIds.put(R.id.iv_help, 7);
        sViewsWithIds.put(R.id.tv_room_red, 8);
        sViewsWithIds.put(R.id.indicator_room_red, 9);
        sViewsWithIds.put(R.id.tv_all_red, 10);
        sViewsWithIds.put(R.id.indicator_all_red, 11);
        sViewsWithIds.put(R.id.cl_red_num, 12);
        sViewsWithIds.put(R.id.edit_red_num, 13);
        sViewsWithIds.put(R.id.tv_red_num, 14);
        sViewsWithIds.put(R.id.tv_red_type_hint, 15);
        sViewsWithIds.put(R.id.tv_change_type, 16);
        sViewsWithIds.put(R.id.cl_gold_num, 17);
        sViewsWithIds.put(R.id.edit_gold_num, 18);
        sViewsWithIds.put(R.id.tv_gold_num, 19);
        sViewsWithIds.put(R.id.tv_gold_num_hint, 20);
        sViewsWithIds.put(R.id.fl_red_text, 21);
        sViewsWithIds.put(R.id.edit_red_text, 22);
        sViewsWithIds.put(R.id.tv_red_text_limit, 23);
        sViewsWithIds.put(R.id.tv_return_gold_hint, 24);
        sViewsWithIds.put(R.id.iv_send, 25);
        sViewsWithIds.put(R.id.tv_balance_num, 26);
        sViewsWithIds.put(R.id.tv_charge, 27);
        sViewsWithIds.put(R.id.iv_close, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RedEnvelopeSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must be one more than the highest slot used in sViewsWithIds; otherwise the
        // array has no room for slot 28.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private RedEnvelopeSendBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, the first
        // is bindings[17], the cl_gold_num layout, and the last is bindings[8], tv_room_red. A
        // cast that does not match the layout's view class throws ClassCastException during
        // construction.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[22]
            , (android.widget.FrameLayout) bindings[21]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[8]
            );
        // The root comes from slot 0, and its tag is cleared once mapping is done.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags already holds all ones at
        // this point. invalidateAll narrows it to 0x1 and schedules the first executeBindings.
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
        // Non-zero flags mean a rebind has been scheduled but executeBindings has not yet cleared
        // them.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so executing only resets the flag to zero, which ends
        // hasPendingBindings returning true.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
