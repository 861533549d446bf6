/*
 * Resolves the settings layout's 27 views into an array through mapBindings, hands them to the
 * base class, and pushes the click listener into the views on each rebind. Dirty flags record what
 * changed: setClick sets bit 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the
 * flags under the object's lock before applying the listener. The listener is the only value this
 * class binds.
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
 * Binds activity_setting: the click listener goes to every entry the settings screen handles.
 */
public class AccountSecurityBinding extends AccountSecurityBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0, the root, has no id entry
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_login_out, 1);
        sViewsWithIds.put(R.id.rly_alipay_binder, 2);
        sViewsWithIds.put(R.id.rly_binder, 3);
        sViewsWithIds.put(R.id.rly_content, 4);
        sViewsWithIds.put(R.id.rly_help, 5);
        sViewsWithIds.put(R.id.rly_contact_us, 6);
        sViewsWithIds.put(R.id.rly_update, 7);
        sViewsWithIds.put(R.id.rly_lab, 8);
        sViewsWithIds.put(R.id.rly_check, 9);
        sViewsWithIds.put(R.id.rly_clear_cache, 10);
        sViewsWithIds.put(R.id.tv_notice_setting, 11);
        sViewsWithIds.put(R.id.tv_privacy_setting, 12);
        sViewsWithIds.put(R.id.tv_black_manager, 13);
        sViewsWithIds.put(R.id.tv_community_norms, 14);
        sViewsWithIds.put(R.id.rly_login_pwd, 15);
        sViewsWithIds.put(R.id.rly_pay_pwd, 16);
        sViewsWithIds.put(R.id.rly_permission, 17);
        sViewsWithIds.put(R.id.tv_alipay_account, 18);
        sViewsWithIds.put(R.id.tv_phone, 19);
        sViewsWithIds.put(R.id.tv_version, 20);
        sViewsWithIds.put(R.id.rly_debug, 21);
        sViewsWithIds.put(R.id.tv_bind_type, 22);
        sViewsWithIds.put(R.id.tv_bind_status, 23);
        sViewsWithIds.put(R.id.rly_third_bind, 24);
        sViewsWithIds.put(R.id.tv_login_pwd, 25);
        sViewsWithIds.put(R.id.tv_pay_pwd, 26);
    }

    /**
     * The root LinearLayout; its tag is cleared once it has been resolved.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AccountSecurityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: the root plus the 26 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private AccountSecurityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. None are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the listener, even a null one, is applied on the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. Bit 0x2 stands for a full refresh, and the 0x3 mask in
            // executeBindings accepts it alongside the click bit.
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
        // Variable id 4 is the click listener, the same id setClick reports through
        // notifyPropertyChanged. Any other id is refused with false.
        if (4 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener value) {
        this.mClick = value;
        // The flag is set under the same lock that executeBindings reads it with, so a change
        // cannot be lost between reading and clearing.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind is requested.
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
            // Taking and zeroing the flags in one locked step means a setClick that arrives later
            // sets a fresh flag and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is read once, so every view gets the same instance even if setClick runs
        // during this pass.
        android.view.View.OnClickListener listener = this.mClick;
        // Example: after setClick alone dirtyFlags is 0x1, and after invalidateAll it is 0x2.
        // Either passes the 0x3 mask, while 0 skips all the setters.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener is set as well, which replaces and so removes any earlier listener
            // on these views.
            this.btnLoginOut.setOnClickListener(listener);
            this.rlyAlipayBinder.setOnClickListener(listener);
            this.rlyBinder.setOnClickListener(listener);
            this.rlyContent.setOnClickListener(listener);
            this.rlyHelp.setOnClickListener(listener);
            this.rlyContactUs.setOnClickListener(listener);
            this.rlyUpdate.setOnClickListener(listener);
            this.rlyLab.setOnClickListener(listener);
            this.rlyCheck.setOnClickListener(listener);
            this.rlyClearCache.setOnClickListener(listener);
            this.tvNoticeSetting.setOnClickListener(listener);
            this.tvPrivacySetting.setOnClickListener(listener);
            this.tvBlackManager.setOnClickListener(listener);
            this.tvCommunityNorms.setOnClickListener(listener);
            this.rlyLoginPwd.setOnClickListener(listener);
            this.rlyPayPwd.setOnClickListener(listener);
            this.rlyPermission.setOnClickListener(listener);
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
