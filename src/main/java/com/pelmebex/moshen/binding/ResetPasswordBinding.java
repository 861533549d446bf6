/*
 * Binds the reset-login-password layout. Seven slots (the root, two tagged views and four
 * ID-mapped views) are cast into the ActivityResetLoginPwdBinding parent, and one click-handler
 * variable is applied to the submit button and the title text. A handler change sets flag 0x1 and
 * schedules a rebind. executeBindings snapshots the flags under the lock and sets both listeners
 * when 0x1 or the full-rebind flag 0x2 is present.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.ui.widget.SuperEditText;

public class ResetPasswordBinding extends ActivityResetLoginPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 come from IDs, while slots 1 and 2 are the tagged views.
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.et_phone, 4);
        sViewsWithIds.put(R.id.et_code, 5);
        sViewsWithIds.put(R.id.ed_password, 6);
    }
    // views
    @NonNull
    private final LinearLayout mRootView;
    // dirty flags: 0x1 click handler changed, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ResetPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 must stay one above the highest slot used, 6, or the casts below fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ResetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order. The button comes from slot 2, the title from 1,
        // the password field from 6, the code field from 5, the phone field from 4 and the title
        // bar from 3.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (TextView) bindings[1]
                , (SuperEditText) bindings[6]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[4]
                , (TitleBar) bindings[3]
                );
        // Only the tagged views and the root have their tags cleared. The ID-mapped views were
        // located by ID.
        this.btnSubmit.setTag(null);
        this.tvTitle.setTag(null);
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 4 is accepted; other IDs return false. A value that is not a
        // View.OnClickListener throws ClassCastException on the cast.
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
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and cleared together under the lock, so a handler set
            // during this pass marks 0x1 again and is applied next time.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;

        // For example, setting the handler to null after a bind leaves flags at 0x1, which passes
        // the mask, so both views get a null listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnSubmit.setOnClickListener(clickHandler);
            this.tvTitle.setOnClickListener(clickHandler);
        }
    }
}
