/*
 * Switches the level-up dialog between two sets of drawables and text colors according to a single
 * nullable Boolean. setLevelUpFlag, or setVariable with id 13, stores the value, sets a dirty bit
 * and requests a rebind. executeBindings later takes and clears the dirty bits under the instance
 * lock and applies the matching resources to the bound views. The constructor maps the layout into
 * a seven-slot array, clears the views' tags and invalidates, so the first pass always runs.
 * nameView, closeView and levelUpFlag are declared in the superclass and shared with it.
 */
package com.pelmebex.moshen.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class LevelUpBinding extends DialogLevelUpBinding {

    /**
     * With no included layouts, mapBindings resolves only views that sit directly in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the container id in slot 6 of the bindings array; the other slots are filled by
     * mapBindings from the layout's tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 6);
    }

    /**
     * Bit 0x1 marks a changed levelUpFlag and 0x2 marks a full invalidation. Starting with every
     * bit set keeps hasPendingBindings true until the first executeBindings run.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView4;

    public LevelUpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 7 is the size of the bindings array, one more than the highest slot index, 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LevelUpBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The superclass receives the views in slots 6, 5 and 3. The 0 declares no observed
        // fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing each tag removes the markers that mapBindings read, so the views carry no
        // leftover tags after binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.nameView.setTag(null);
        this.closeView.setTag(null);
        setRootTag(root);
        // Called last, so every field is assigned before a rebind can be scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing replaces any pending bits with 0x2, which the 0x3 mask
            // in executeBindings still catches.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false and changes nothing. The
        // cast throws ClassCastException if the value is not a Boolean.
        if (13 == variableId) {
            setLevelUpFlag((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLevelUpFlag(@Nullable Boolean levelUpFlag) {
        this.levelUpFlag = levelUpFlag;
        synchronized (this) {
            // Sets 0x1 under the same lock that executeBindings uses to read and clear the flags.
            // A change made during a pass therefore leaves the bit set for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            // Takes a snapshot of the bits and clears them in one locked step. The views are then
            // updated outside the lock from that snapshot and from the field read just below.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean levelUpFlag = this.levelUpFlag;
        int confirmTextColor = 0;
        int androidXAppCompatResourcesGetDrawableTitleTextAndroidColorFFFFFF = 0;
        android.graphics.drawable.Drawable androidXAppCompatResourcesGetDrawableMboundView4AndroidDrawableLevelUpLineRightAndroidDrawableCharmLevelUpLineRight = null;
        android.graphics.drawable.Drawable androidXAppCompatResourcesGetDrawableTitleTextAndroidDrawableShapeLevelUpRoundYellowSolidAndroidDrawableShapeCharmLevelUpRoundRedSolid = null;
        android.graphics.drawable.Drawable androidXAppCompatResourcesGetDrawableMboundView2AndroidDrawableLevelUpLineLeftAndroidDrawableCharmLevelUpLineLeft = null;
        android.graphics.drawable.Drawable androidXAppCompatResourcesGetDrawableMboundView1AndroidDrawableBgLevelUpAndroidDrawableBgCharmLevelUp = null;
        boolean isLevelUp = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false, so an unset flag shows the second variant: red
            // round shape, charm line and background drawables, and confirm color color_FF526E. A
            // true flag selects the yellow shape, level_up lines, bg_level_up and color_000000.
            isLevelUp = androidx.databinding.ViewDataBinding.safeUnbox(levelUpFlag);
            if ((dirtyFlags & 0x3L) != 0) {
                if (isLevelUp) {
                    {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                } else {
                    {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                }
            }

            // Each drawable is loaded through AppCompatResources using the context of the view it
            // will decorate.
            androidXAppCompatResourcesGetDrawableTitleTextAndroidDrawableShapeLevelUpRoundYellowSolidAndroidDrawableShapeCharmLevelUpRoundRedSolid = androidx.appcompat.content.res.AppCompatResources.getDrawable(nameView.getContext(), ((isLevelUp) ? R.drawable.shape_level_up_round_yellow_solid : R.drawable.shape_charm_level_up_round_red_solid));
            // The title text stays white in both modes.
            androidXAppCompatResourcesGetDrawableTitleTextAndroidColorFFFFFF = getColorFromResource(nameView, R.color.color_FFFFFF);
            androidXAppCompatResourcesGetDrawableMboundView2AndroidDrawableLevelUpLineLeftAndroidDrawableCharmLevelUpLineLeft = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), ((isLevelUp) ? R.drawable.level_up_line_left : R.drawable.charm_level_up_line_left));
            androidXAppCompatResourcesGetDrawableMboundView1AndroidDrawableBgLevelUpAndroidDrawableBgCharmLevelUp = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), ((isLevelUp) ? R.drawable.bg_level_up : R.drawable.bg_charm_level_up));
            androidXAppCompatResourcesGetDrawableMboundView4AndroidDrawableLevelUpLineRightAndroidDrawableCharmLevelUpLineRight = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), ((isLevelUp) ? R.drawable.level_up_line_right : R.drawable.charm_level_up_line_right));
            confirmTextColor = (isLevelUp) ? (getColorFromResource(closeView, R.color.color_000000)) : (getColorFromResource(closeView, R.color.color_FF526E));
        }

        // Uses the same mask as above, so the views are written only in a pass where the flag
        // changed or everything was invalidated. A pass with neither bit set leaves them
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, androidXAppCompatResourcesGetDrawableMboundView1AndroidDrawableBgLevelUpAndroidDrawableBgCharmLevelUp);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidXAppCompatResourcesGetDrawableMboundView2AndroidDrawableLevelUpLineLeftAndroidDrawableCharmLevelUpLineLeft);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidXAppCompatResourcesGetDrawableMboundView4AndroidDrawableLevelUpLineRightAndroidDrawableCharmLevelUpLineRight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.nameView, androidXAppCompatResourcesGetDrawableTitleTextAndroidDrawableShapeLevelUpRoundYellowSolidAndroidDrawableShapeCharmLevelUpRoundRedSolid);
            this.nameView.setTextColor(androidXAppCompatResourcesGetDrawableTitleTextAndroidColorFFFFFF);
            // Apart from the drawables, this is the only flag-dependent value applied. For a true
            // flag closeView turns color_000000.
            this.closeView.setTextColor(confirmTextColor);
        }
    }
}
