/*
 * Binds item_team_list through the data binding runtime and shows the name of one TeamInfo in the
 * name text. setTeamInfo stores the value, sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets 0x2. executeBindings clears the bits under the lock and writes the name when
 * either bit is set.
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
 * Binds item_team_list: the team name shows teamInfo.name.
 */
public class TeamItemBinding extends TeamItemBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Four id-mapped slots follow the root in slot 0, so mapBindings is asked for 5.
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.rl_team_item, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.v_team_divider, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TeamItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TeamItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // If no TeamInfo is set before the first pass runs, that pass sets the name text to null.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 25 is the id this class treats as teamInfo. A value that is not a TeamInfo throws
        // ClassCastException, and other ids return false.
        if (25 == variableId) {
            setTeamInfo((com.pelmebex.core.team.bean.TeamInfo) variable);
            return true;
        }
        return false;
    }

    public void setTeamInfo(@Nullable com.pelmebex.core.team.bean.TeamInfo value) {
        this.mTeamInfo = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once after the flags are taken, so a pass uses one consistent value. A setTeamInfo
        // call during the pass sets its bit again for another pass.
        com.pelmebex.core.team.bean.TeamInfo teamInfo = this.mTeamInfo;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null teamInfo sets null text instead of throwing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, teamInfo == null ? null : teamInfo.getName());
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
