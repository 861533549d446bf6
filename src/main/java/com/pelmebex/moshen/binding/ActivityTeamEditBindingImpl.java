/*
 * Binds the team edit layout: mapBindings fills a seventeen-slot array, with slots 0 to 5 holding
 * views found by binding tag and 6 to 16 holding views found by id. The private constructor hands
 * them to the superclass in its parameter order. One variable, the click handler with id 4, is
 * tracked: setting it flags bit 0x1 and asks for a rebind, while invalidateAll flags bit 0x2.
 * executeBindings then copies the handler onto the create button, three layouts and the message
 * switch. Every read or reset of the dirty flags happens under the object's lock.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class ActivityTeamEditBindingImpl extends ActivityCreateTeamMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without an entry here take slots 0 to 5 and are found through their binding tags,
        // which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.iv_team_icon, 7);
        sViewsWithIds.put(R.id.iv_team_icon_more, 8);
        sViewsWithIds.put(R.id.et_team_name, 9);
        sViewsWithIds.put(R.id.tv_select_member, 10);
        sViewsWithIds.put(R.id.iv_select_member_1, 11);
        sViewsWithIds.put(R.id.iv_select_member_2, 12);
        sViewsWithIds.put(R.id.iv_select_member_3, 13);
        sViewsWithIds.put(R.id.iv_select_member_4, 14);
        sViewsWithIds.put(R.id.iv_select_member_5, 15);
        sViewsWithIds.put(R.id.iv_select_member_6, 16);
    }

    public ActivityTeamEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTeamEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[11]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[12]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[13]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[14]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[15]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[16]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.pelmebex.xchat_android_library.widget.IOSSwitchView) bindings[3]
            , (com.pelmebex.moshen.base.TitleBar) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        this.createButton.setTag(null);
        this.layoutTop.setTag(null);
        this.layoutMiddle.setTag(null);
        this.layoutBottom.setTag(null);
        this.layoutExtra.setTag(null);
        this.messageSwitch.setTag(null);
        setRootTag(root);
        // Runs last so the first binding pass sees every view field already assigned; it forces
        // the listeners to be applied even when no handler was ever set, in which case they are
        // set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh rather than a change to the handler; it still
                // falls inside the 0x3 mask that executeBindings tests.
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
        if (4 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Marking bit 0x1 before requestRebind ensures the scheduled executeBindings sees the
            // change; notifyPropertyChanged then tells observers of this binding that id 4
            // changed.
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
            // Copying and zeroing inside the lock means a handler set while the views are being
            // updated sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;

        // Example: after setClickHandler the flags are 0x1, 0x1 & 0x3 is nonzero, and all five
        // views get the new handler; with flags at 0 nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.createButton.setOnClickListener(clickHandler);
            this.layoutMiddle.setOnClickListener(clickHandler);
            this.layoutBottom.setOnClickListener(clickHandler);
            this.layoutExtra.setOnClickListener(clickHandler);
            this.messageSwitch.setOnClickListener(clickHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
