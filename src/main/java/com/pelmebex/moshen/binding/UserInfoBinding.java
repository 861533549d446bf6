/*
 * Binds a user profile screen: a RelativeLayout root holding a CoordinatorLayout with an
 * AppBarLayout, a roll pager, profile texts and icons, a Toolbar, a MagicIndicator with a
 * ViewPager, and a ViewStub for a bottom layout. The public constructor maps 33 slots. The private
 * constructor casts 31 of them into superclass fields and wraps the stub slot in a ViewStubProxy.
 * Apart from the stub there are no variables or observed fields, so executeBindings clears the
 * dirty flag and, once the stub has been inflated, also flushes the stub's own binding.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class UserInfoBinding extends ActivityUserInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Values are slots in the bindings array, 1 to 32, with 0 kept for the root, so
        // mapBindings is sized 33.
        sViewsWithIds.put(R.id.coordinator_layout, 1);
        sViewsWithIds.put(R.id.app_bar_layout, 2);
        sViewsWithIds.put(R.id.roll_view, 3);
        sViewsWithIds.put(R.id.tv_roll_hint, 4);
        sViewsWithIds.put(R.id.ll_audio, 5);
        sViewsWithIds.put(R.id.iv_audio_control, 6);
        sViewsWithIds.put(R.id.liv_user, 7);
        sViewsWithIds.put(R.id.iv_vip_icon, 8);
        sViewsWithIds.put(R.id.tv_nick, 9);
        sViewsWithIds.put(R.id.iv_where, 10);
        sViewsWithIds.put(R.id.ll_id, 11);
        sViewsWithIds.put(R.id.tv_erban_id, 12);
        sViewsWithIds.put(R.id.iv_good_number, 13);
        sViewsWithIds.put(R.id.tv_fans_count, 14);
        sViewsWithIds.put(R.id.tv_user_fan_text, 15);
        sViewsWithIds.put(R.id.ll_level, 16);
        sViewsWithIds.put(R.id.iv_user_level, 17);
        sViewsWithIds.put(R.id.iv_user_charm, 18);
        // in_official_mask takes slot 19 and is passed as a ConstraintLayout, while
        // iv_official_mask and tv_official_mask have their own slots, 20 and 21.
        sViewsWithIds.put(R.id.in_official_mask, 19);
        sViewsWithIds.put(R.id.iv_official_mask, 20);
        sViewsWithIds.put(R.id.tv_official_mask, 21);
        sViewsWithIds.put(R.id.tv_constellation, 22);
        sViewsWithIds.put(R.id.tv_desc, 23);
        sViewsWithIds.put(R.id.tb_user_info, 24);
        sViewsWithIds.put(R.id.iv_user_back, 25);
        sViewsWithIds.put(R.id.tv_user_info_title, 26);
        sViewsWithIds.put(R.id.iv_edit, 27);
        sViewsWithIds.put(R.id.tv_edit, 28);
        sViewsWithIds.put(R.id.fl_indicator, 29);
        sViewsWithIds.put(R.id.magic_indicator, 30);
        sViewsWithIds.put(R.id.view_pager, 31);
        sViewsWithIds.put(R.id.vs_bottom_layout, 32);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public UserInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private UserInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, the first is bindings[2],
        // the app_bar_layout view, and the second is bindings[1], coordinator_layout. Each cast
        // must match the view class in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.pelmebex.moshen.ui.widget.LivingIconView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator) bindings[30]
            , (com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[26]
            , (androidx.viewpager.widget.ViewPager) bindings[31]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[32])
            );
        // Slot 0 is the root, and its tag is cleared after mapping.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registering this binding with the stub proxy means that when the stub inflates, the
        // proxy can create the child binding with this binding's component and attach it here as
        // its container.
        this.bottomViewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and marks a full rebind as pending.
                mDirtyFlags = 0x1L;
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
            return variableSet;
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
        // getBinding stays null until the stub has been inflated into a layout that has a binding,
        // so before that only the flag is reset.
        if (bottomViewStub.getBinding() != null) {
            executeBindingsOn(bottomViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
