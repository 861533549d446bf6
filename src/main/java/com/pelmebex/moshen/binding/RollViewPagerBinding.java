/*
 * Concrete binding for the roll view pager layout. It resolves a RelativeLayout root and five
 * child views, and passes the children up to ActivityMyDecorationBinding. The layout binds no
 * variables, so the dirty flag only records whether a pass is pending, and executeBindings clears
 * it.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RollViewPagerBinding extends ActivityMyDecorationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each child id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so six slots cover indices 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelmebex.moshen.R.id.title_bar, 1);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.fl_roll_view, 2);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.roll_view, 3);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.view_indicator, 4);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.viewpager, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public RollViewPagerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RollViewPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not index order: 2, 3, 1, 4, then 5.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView) bindings[3]
            , (com.pelmebex.moshen.base.TitleBar) bindings[1]
            , (com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag tags the root with this binding, and
        // invalidateAll then queues the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means a full pass is pending; it replaces the initial
                // all-ones -1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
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
            // There is nothing to apply, so a pass only resets the flags, and hasPendingBindings
            // reads false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
