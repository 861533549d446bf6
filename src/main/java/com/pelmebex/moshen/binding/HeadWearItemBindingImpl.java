/*
 * Binds one headwear list item from a HeadWearInfo. One text view gets the name and a start icon;
 * the use button gets its text, background and text color. setHeadWearInfo (or setVariable with ID
 * 11) stores the bean, marks bit 0x1 and requests a rebind, while invalidateAll marks bit 0x2.
 * executeBindings snapshots and clears mDirtyFlags under the instance lock, derives every value
 * from the bean's name, source and used state, and writes all of them when either bit is set. A
 * null bean is treated as an unused item with source 0 and no name.
 */
package com.pelmebex.moshen.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.moshen.R;

public class HeadWearItemBindingImpl extends HeadWearItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are the text views written in executeBindings and aren't listed here;
        // slots 3 to 6 are only passed to the superclass, and slot 0 is the root.
        sViewsWithIds.put(R.id.ll_head_img, 3);
        sViewsWithIds.put(R.id.iv_car_cover, 4);
        sViewsWithIds.put(R.id.iv_tag, 5);
        sViewsWithIds.put(R.id.tv_counters, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public HeadWearItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HeadWearItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags of the two views that executeBindings writes, once mapBindings has
        // located them.
        this.headwearNameText.setTag(null);
        this.tvUse.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass fills the views even before any bean is supplied.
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
        // 11 is the only ID accepted; any other returns false so the caller knows it wasn't
        // handled, and a value of the wrong type throws ClassCastException at the cast.
        if (11 == variableId) {
            setHeadWearInfo((com.pelmebex.core.decoration.headwear.bean.HeadWearInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeadWearInfo(@Nullable com.pelmebex.core.decoration.headwear.bean.HeadWearInfo HeadWearInfo) {
        this.mHeadWearInfo = HeadWearInfo;
        synchronized(this) {
            // OR keeps a pending full invalidation (0x2) if one is already queued.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change listeners that variable 11 changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs while views are being
            // written marks the flags again and triggers another pass, so its value isn't lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works from a single bean even if another one is set
        // meanwhile.
        HeadWearInfo headWearInfo = mHeadWearInfo;
        int useButtonTextColor = 0;
        Drawable headwearNameTextDrawableStart = null;
        java.lang.String headWearNameVal;
        java.lang.String useButtonTextVal;
        Drawable useButtonBackground;

        // The 0x3 mask covers both the bean bit and the full-invalidation bit, so either cause
        // recomputes every derived value.
        if ((dirtyFlags & 0x3L) != 0) {
            int headWearInfoComeFrom;
            boolean headWearInfoUsed;
            if (headWearInfo != null) {
                headWearNameVal = headWearInfo.getHeadwearName();
                headWearInfoComeFrom = headWearInfo.getComeFrom();
                headWearInfoUsed = headWearInfo.isUsed();
            } else {
                // Null-bean defaults: no name, not used, source 0, which gives the can-use button
                // and shows the send tag.
                headWearNameVal = null;
                headWearInfoUsed = false;
                headWearInfoComeFrom = 0;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (headWearInfoUsed) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            // Only source 1 hides the send tag; for example, getComeFrom() returning 0 or 2 shows
            // ic_send_tag, and a null bean counts as 0.
            boolean headWearInfoComeFromInt1 = headWearInfoComeFrom == 1;
            // Used gives label_used on bg_common_cancel with color_4C5AF1 text; not used gives
            // label_can_use on bg_common_confirm with text_title_white text.
            useButtonTextVal = this.tvUse.getResources().getString(headWearInfoUsed ? R.string.label_used : R.string.label_can_use);
            useButtonBackground = AppCompatResources.getDrawable(this.tvUse.getContext(),
                    headWearInfoUsed ? R.drawable.bg_common_cancel : R.drawable.bg_common_confirm);
            useButtonTextColor = ViewDataBinding.getColorFromResource(this.tvUse,
                    headWearInfoUsed ? R.color.color_4C5AF1 : R.color.text_title_white);
            if ((dirtyFlags & 0x3L) != 0) {
                if (headWearInfoComeFromInt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // the send tag is shown unless the headwear came from source 1
            if (!headWearInfoComeFromInt1) {
                headwearNameTextDrawableStart = AppCompatResources.getDrawable(this.headwearNameText.getContext(), R.drawable.ic_send_tag);
            }
        } else {
            // With neither bit set the values stay null and the write block below is skipped, so
            // the views keep their current content.
            headWearNameVal = null;
            useButtonTextVal = null;
            useButtonBackground = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null drawable clears the start icon, so a bean that switches to source 1 loses a
            // tag shown earlier.
            TextViewBindingAdapter.setDrawableStart(this.headwearNameText, headwearNameTextDrawableStart);
            TextViewBindingAdapter.setText(this.headwearNameText, headWearNameVal);
            ViewBindingAdapter.setBackground(this.tvUse, useButtonBackground);
            TextViewBindingAdapter.setText(this.tvUse, useButtonTextVal);
            this.tvUse.setTextColor(useButtonTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
