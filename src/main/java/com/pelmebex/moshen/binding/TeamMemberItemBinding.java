/*
 * Resolves the 13 views of a team member list row and accepts a TeamMemberInfo variable under id
 * 16. setTeamMemberInfo only stores the value into the memberInfo field. It sets no dirty bit and
 * calls no rebind, and executeBindings only clears the flags, so this class writes nothing from
 * the member info to the views.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class TeamMemberItemBinding extends ItemTeamMemberListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 12; slot 0 is kept for the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.noble_head_wear, 2);
        sViewsWithIds.put(R.id.iv_user_office_position, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.iv_user_badge, 5);
        sViewsWithIds.put(R.id.iv_noble_level, 6);
        sViewsWithIds.put(R.id.iv_gender, 7);
        sViewsWithIds.put(R.id.iv_user_level, 8);
        sViewsWithIds.put(R.id.iv_user_charm, 9);
        sViewsWithIds.put(R.id.tv_erban_id, 10);
        sViewsWithIds.put(R.id.btn_member_operation, 11);
        sViewsWithIds.put(R.id.diver, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TeamMemberItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size covering slots 0 through 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TeamMemberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, slot 11
        // (btn_member_operation) is passed first as an ImageButton, and slot 1 (iv_avatar) third
        // as a HeadImageView.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[11]
            , (android.view.View) bindings[12]
            , (com.netease.nim.uikit.common.ui.imageview.HeadImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // The root is held privately, and its tag is cleared before setRootTag records this
        // binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Assigning it replaces any bits still pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 is the variable id for teamMemberInfo; any other id is ignored and returns false.
        if (16 == variableId) {
            setTeamMemberInfo((com.pelmebex.core.team.bean.TeamMemberInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeamMemberInfo(@Nullable com.pelmebex.core.team.bean.TeamMemberInfo TeamMemberInfo) {
        // Writes the superclass field memberInfo.
        this.memberInfo = TeamMemberInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, so hasPendingBindings returns false after a pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): teamMemberInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
