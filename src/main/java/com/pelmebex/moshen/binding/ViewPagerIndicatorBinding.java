/*
 * Binds a layout with a FrameLayout root to FragmentHomeBinding and attaches one click listener to
 * its left image, right image and text button. The constructor maps eight slots, passes seven
 * views to the superclass and keeps the root in its own field. It then clears the binding tags and
 * triggers the first rebind. Slots 0 to 3 come from binding tags and slots 4 to 7 are found by ID.
 * setClickListener, or setVariable with id 4, stores the listener and sets bit 0x1, while
 * invalidateAll sets bit 0x2. executeBindings clears both bits under the lock and reapplies the
 * listener when either was set.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class ViewPagerIndicatorBinding extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_bg, 4);
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.magic_indicator, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ViewPagerIndicatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are needed because the highest ID-mapped index is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewPagerIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional casts: slot 6 must hold the MagicIndicator, slot 7 the ViewPager and slot 1
        // the DrawableCenterTextView, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.pelmebex.xchat_android_library.widget.DrawableCenterTextView) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        // Slot 0 is the root FrameLayout. Unlike the other views it is not passed to the
        // superclass but kept in this class's own field.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textButton.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the flags are 0x2 before the first pass and the
        // three views get the listener, null if none has been set yet.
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
        // Any other id returns false and leaves the listener unchanged.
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
        // The field is written before bit 0x1 is set, so a pass that sees the bit reads this
        // listener.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // Notifies property callbacks for variable id 4 and schedules executeBindings.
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
            // The flags are taken and zeroed under the lock that setClickListener also uses, so a
            // concurrent change keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Example: setClickListener(null) sets 0x1, 0x1 & 0x3 is nonzero, and the pass sets a null
        // listener on all three views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageLeft.setOnClickListener(clickListener);
            this.imageRight.setOnClickListener(clickListener);
            this.textButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
