/*
 * Concrete data binding for the live skill tag item, extending LiveTagItemBinding. setSkill or
 * setVariable(24, …) stores a skill bean, sets dirty bit 0x1 and requests a rebind. invalidateAll
 * sets bit 0x2, which the constructor triggers once. executeBindings copies and clears the flags
 * under the lock, then pushes the skill picture and a hasUse flag to the image and text views
 * through ViewAdapter, and styles the text background only when bit 0x2 was set.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class LiveSkillTagBindingImpl extends LiveTagItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final android.widget.ImageView ivSkillPicture;
    @NonNull
    private final android.widget.TextView tvHasUse;

    public LiveSkillTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no included layouts and no id map, mapBindings collects the three tagged views of
        // the layout into indices 0 to 2, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LiveSkillTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // Each tag is cleared after mapping so that the view tags are free for other code to use.
        this.frameLayout.setTag(null);
        this.ivSkillPicture = (android.widget.ImageView) bindings[1];
        this.ivSkillPicture.setTag(null);
        this.tvHasUse = (android.widget.TextView) bindings[2];
        this.tvHasUse.setTag(null);
        setRootTag(root);
        // Called last so that the first pass sees bit 0x2 and applies the one-time background,
        // with all three views already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing replaces any pending bits, but the 0x3 mask in
                // executeBindings still refreshes the skill views on that pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether skill or invalidate, counts as pending; both are cleared
            // together in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the variable id of the bound skill
        if (24 == variableId) {
            // The cast throws ClassCastException if id 24 is paired with an object of another
            // type. Any other id returns false, so callers can tell that the variable was not
            // bound.
            setSkill((com.pelmebex.core.user.bean.LiveTagInfo.LiveSkillVoListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSkill(@Nullable com.pelmebex.core.user.bean.LiveTagInfo.LiveSkillVoListBean Skill) {
        this.skillVoList = Skill;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id as setVariable, so observers of property 24 see the change before the
        // rebind is requested.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no local fields, since it passed 0 to the superclass, so there is
        // never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setSkill during this pass sets fresh bits
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String skillVoListSkillPicture = null;
        com.pelmebex.core.user.bean.LiveTagInfo.LiveSkillVoListBean skill = skillVoList;
        boolean androidXBaseTypeBooleanHasUse = false;
        int skillHasUse = 0;

        // Mask 0x3 covers the skill bit and the invalidate bit. For example, after setSkill alone
        // the flags are 0x1, and 0x1 & 0x3 = 1, so this runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null skill leaves the picture null and hasUse 0, so the flag computed below is
                // false. Only hasUse equal to exactly 1 gives true; 0 or 2 give false.
                if (skill != null) {
                    // read skill.skillPicture
                    skillVoListSkillPicture = skill.getSkillPicture();
                    // read skill.hasUse
                    skillHasUse = skill.getHasUse();
                }


                // read (skill.hasUse) == (1)
                androidXBaseTypeBooleanHasUse = (skillHasUse) == (1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmebex.moshen.bindadapter.ViewAdapter.setNomalUrl(this.ivSkillPicture, skillVoListSkillPicture);
            // The adapter receives the derived boolean rather than the raw hasUse number.
            com.pelmebex.moshen.bindadapter.ViewAdapter.setAvatarUrl(this.tvHasUse, androidXBaseTypeBooleanHasUse);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only when bit 0x2 is set, as after construction or invalidateAll. A plain
            // setSkill (flags 0x1) skips it, so the background is not reapplied on each skill
            // change.
            com.pelmebex.moshen.bindadapter.ViewAdapter.setViewBackground(this.tvHasUse, getColorFromResource(tvHasUse, R.color.appColor), 20, 2f, getColorFromResource(tvHasUse, R.color.white));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skill
        flag 1 (0x2L): null
    flag mapping end*/
}
