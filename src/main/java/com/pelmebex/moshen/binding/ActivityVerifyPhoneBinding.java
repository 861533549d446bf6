/*
 * Binds the phone verification layout, whose root is a LinearLayout, and wires up a ViewStub that
 * can later inflate a nested form binding. The constructor maps 12 slots, passes them to the
 * superclass fields, wraps slot 2 in a ViewStubProxy and links that proxy back to this binding
 * before marking everything dirty. executeBindings has no expressions of its own. It clears the
 * dirty bits and, once the stub has been inflated with a binding, runs that child's pending
 * bindings.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.pelmebex.moshen.R;

public class ActivityVerifyPhoneBinding extends VerifyPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.vs_phone_country, 2);
        sViewsWithIds.put(R.id.v_divider_one, 3);
        sViewsWithIds.put(R.id.tv_code_country, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.btn_get_code, 6);
        sViewsWithIds.put(R.id.et_code, 7);
        sViewsWithIds.put(R.id.iv_code_delete, 8);
        sViewsWithIds.put(R.id.btn_regist, 9);
        sViewsWithIds.put(R.id.tv_hint, 10);
        sViewsWithIds.put(R.id.layout_bind_form, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVerifyPhoneBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, sViewsWithIds));
    }
    private ActivityVerifyPhoneBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.pelmebex.moshen.base.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[3]
            , new ViewStubProxy((android.view.ViewStub) bindings[2])
            , (android.view.View) bindings[11]
            );
        // Slot 0 is the root and is not listed in sViewsWithIds, so mapBindings finds it by its
        // binding tag, which is cleared on the next line.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Linking the proxy lets a binding inflated from the stub be tied to this binding.
        this.stubBindForm.setContainingBinding(this);
        setRootTag(root);
        // Sets bit 0x2, the only dirty bit this class uses.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ID 4 is the click listener; any other ID returns false.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the listener in the inherited field: no dirty bit is raised and no rebind is
     * requested.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Before the stub is inflated getBinding() is null and nothing runs; afterwards the child
        // binding is evaluated as part of this pass.
        if (stubBindForm.getBinding() != null) {
            executeBindingsOn(stubBindForm.getBinding());
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
