/*
 * Connects the pull-radish screen layout to its views and keeps one click listener on eleven of
 * them. The constructor maps 20 view slots, hands them to the superclass fields, clears binding
 * tags and marks the binding dirty. setClickListener, called directly or through setVariable,
 * raises a dirty bit and requests a rebind. executeBindings later takes and clears the bits and,
 * if any is set, applies the current listener to every bound view. All dirty-flag reads and writes
 * happen under the instance lock.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class ActivityPullRadishBinding extends PullRadishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 11 to 19 are found by resource ID and slots 0 to 10 by their binding tags;
        // together they fill the 20 slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.svga_special, 11);
        sViewsWithIds.put(R.id.view_bottom_bg, 12);
        sViewsWithIds.put(R.id.ll_prize_hint, 13);
        sViewsWithIds.put(R.id.line_1, 14);
        sViewsWithIds.put(R.id.tv_key_num, 15);
        sViewsWithIds.put(R.id.bg_add_sub, 16);
        sViewsWithIds.put(R.id.edit_num, 17);
        sViewsWithIds.put(R.id.tv_tips, 18);
        sViewsWithIds.put(R.id.check_box, 19);
    }

    public ActivityPullRadishBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, sViewsWithIds));
    }
    private ActivityPullRadishBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type of the matching superclass parameter, so the argument
        // order follows that signature rather than the index order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[12]
            );
        // Clears the binding tags of slots 0 to 10 once they are captured; these are the eleven
        // views that receive the listener.
        this.flContainer.setTag(null);
        this.ivFirst.setTag(null);
        this.svgaMain.setTag(null);
        this.ivSecond.setTag(null);
        this.ivThird.setTag(null);
        this.ivFourth.setTag(null);
        this.ivFifth.setTag(null);
        this.ivSixth.setTag(null);
        this.ivSeventh.setTag(null);
        this.clRoot.setTag(null);
        this.viewBg.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass applies the listener even while it is still null.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ID 4 is the click listener: a value of another type throws ClassCastException, and any
        // other ID returns false.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 marks a changed listener; the notification and the rebind request happen
            // outside the lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields tracked, no observable change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a setter that runs during this pass
        // sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: after setClickListener the mask is 0x1, and 0x1 & 0x3 is non-zero, so all
        // eleven views get the listener; a null listener clears theirs.
        if ((dirtyFlags & 0x3L) != 0) {
                this.flContainer.setOnClickListener(clickListener);
                this.ivFirst.setOnClickListener(clickListener);
                this.svgaMain.setOnClickListener(clickListener);
                this.ivSecond.setOnClickListener(clickListener);
                this.ivThird.setOnClickListener(clickListener);
                this.ivFourth.setOnClickListener(clickListener);
                this.ivFifth.setOnClickListener(clickListener);
                this.ivSixth.setOnClickListener(clickListener);
                this.ivSeventh.setOnClickListener(clickListener);
                this.clRoot.setOnClickListener(clickListener);
                this.viewBg.setOnClickListener(clickListener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
