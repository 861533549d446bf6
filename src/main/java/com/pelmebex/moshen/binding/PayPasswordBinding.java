/*
 * mapBindings gathers thirteen views into an array, and the private constructor casts them into
 * the typed fields of ActivityModifyPwdBinding, keeping the get-code button for itself.
 * setVariable or setClickHandler stores a listener, marks flag 0x1 and calls requestRebind.
 * executeBindings later runs, snapshots and clears the flags under the lock, and assigns the
 * listener. mDirtyFlags is the state these calls share, and it is only touched while synchronized
 * on the binding.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.ui.widget.SuperEditText;

/**
 * Data-binding implementation for the modify-password layout; only the click handler variable is
 * bound, to the save, hint, cancel and get-code views.
 */
public class PayPasswordBinding extends ActivityModifyPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices here are slots in the array mapBindings fills; 0 to 3 are the root and the three
        // tagged views, so new entries must start at 13.
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.ed_current_pwd, 5);
        sViewsWithIds.put(R.id.ed_pwd, 6);
        sViewsWithIds.put(R.id.ed_sure_pwd, 7);
        sViewsWithIds.put(R.id.container_code, 8);
        sViewsWithIds.put(R.id.et_code_pay_pwd, 9);
        sViewsWithIds.put(R.id.tv_code_tips, 10);
        sViewsWithIds.put(R.id.tv_password_tip, 11);
        sViewsWithIds.put(R.id.btn_get_code, 12);
    }
    // views
    @NonNull
    private final LinearLayout mRootView;
    @NonNull
    private final Button mBtnGetCode;
    // dirty flags: 0x1 click handler changed, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public PayPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must cover every slot used, 0 through 12, or the casts in the private
        // constructor fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PayPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes views in its own order, so slots are reordered. For example, the save
        // button comes from slot 2, the hint from 3, the cancel button from 1 and the code
        // container from 8.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (TextView) bindings[3]
                , (Button) bindings[1]
                , (ConstraintLayout) bindings[8]
                , (SuperEditText) bindings[5]
                , (SuperEditText) bindings[6]
                , (SuperEditText) bindings[7]
                , (TextInputEditText) bindings[9]
                , (TitleBar) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                );
        // Only the three tagged views (slots 1 to 3) and the root have their tags cleared. The
        // ID-mapped views in slots 4 to 12 are found by ID, not by tag.
        this.btnSave.setTag(null);
        this.tvHint.setTag(null);
        this.btnCancel.setTag(null);
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        // The get-code button is kept in this class rather than passed to the parent, so only
        // executeBindings here gives it a listener.
        this.mBtnGetCode = (Button) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind. executeBindings masks with 0x3, so a full rebind and a
                // handler change lead to the same work.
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
        // Only variable ID 4 is accepted, and any other ID returns false without a cast. A value
        // that is not a View.OnClickListener throws ClassCastException.
        if (4 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The dirty bit is set before the property notification and rebind request, so the pass
        // they trigger sees the change.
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
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a handler set while listeners
            // are being applied re-marks 0x1 and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;

        // For example, flags are 0x2 after construction and 0x3 after setClickHandler. 0x3 & 0x3
        // is nonzero, so all four views get the same listener, and a null handler is passed as
        // null to each.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnSave.setOnClickListener(clickHandler);
            this.tvHint.setOnClickListener(clickHandler);
            this.btnCancel.setOnClickListener(clickHandler);
            this.mBtnGetCode.setOnClickListener(clickHandler);
        }
    }
}
