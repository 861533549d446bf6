/*
 * Binds one skill item: the parent's iv_select image comes from the view tree, and a skill picture
 * URL is loaded into this class's own image view. setVariable routes id 24 to setSkill, which
 * stores the bean, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the flags under the lock. If either bit was set, it passes the
 * bean's picture URL, or null when no bean is set, to ViewAdapter.setNomalUrl.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.core.user.bean.LiveTagInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.ViewAdapter;

public class LiveSkillItemBinding extends ItemLiveTagDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only iv_select is looked up by id, at slot 2. The root (slot 0) and the skill image
        // (slot 1) are placed by mapBindings without an id entry.
        sViewsWithIds.put(R.id.iv_select, 2);
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final ImageView skillImage;

    public LiveSkillItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LiveSkillItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.skillImage = (ImageView) bindings[1];
        this.skillImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this binding did not take the
        // variable.
        if (24 == variableId) {
            setSkill((LiveTagInfo.LiveSkillVoListBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSkill(@Nullable LiveTagInfo.LiveSkillVoListBean Skill) {
        this.mSkill = Skill;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a setSkill call made during
            // binding sets a fresh bit, and that bit triggers a later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String skillSkillPicture = null;
        LiveTagInfo.LiveSkillVoListBean skill = mSkill;

        // Example: after the constructor's invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so
        // the image is set even with no skill, using a null URL.
        if ((dirtyFlags & 0x3L) != 0) {
            if (skill != null) {
                skillSkillPicture = skill.getSkillPicture();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setNomalUrl(this.skillImage, skillSkillPicture);
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
