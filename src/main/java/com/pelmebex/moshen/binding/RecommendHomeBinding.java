/*
 * Maps the recommend home layout into the fields declared by FragmentRecommendBinding: seventeen
 * children looked up by id, plus the SmartRefreshLayout root. No expressions are bound, so
 * executeBindings only clears the dirty flags. A click listener arrives through setVariable id 4
 * and is kept in clickHandler. setClickListener stores it without marking flags or requesting a
 * rebind. The constructor ends with invalidateAll, so a rebind is pending until the first
 * executeBindings.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RecommendHomeBinding extends FragmentRecommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 17 follow these ids in order, and slot 0 is the root, so mapBindings is given
        // a size of 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_header, 1);
        sViewsWithIds.put(R.id.coordinator_layout, 2);
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.cl_roll_view, 4);
        sViewsWithIds.put(R.id.roll_view, 5);
        sViewsWithIds.put(R.id.ll_resource, 6);
        sViewsWithIds.put(R.id.iv_resource_0, 7);
        sViewsWithIds.put(R.id.iv_resource_1, 8);
        sViewsWithIds.put(R.id.iv_resource_2, 9);
        sViewsWithIds.put(R.id.tv_recommend_room, 10);
        sViewsWithIds.put(R.id.tv_more, 11);
        sViewsWithIds.put(R.id.fg_recommend_room, 12);
        sViewsWithIds.put(R.id.ll_single_anchor, 13);
        sViewsWithIds.put(R.id.rv_single_anchor, 14);
        sViewsWithIds.put(R.id.fl_indicator, 15);
        sViewsWithIds.put(R.id.magic_indicator, 16);
        sViewsWithIds.put(R.id.view_pager, 17);
    }

    public RecommendHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private RecommendHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order rather than slot order. Slot
        // 13 is cast to FrameLayout and passed between the indicator frame and the magic
        // indicator, and slot 0 goes in as the SmartRefreshLayout.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (CoordinatorLayout) bindings[2]
                , (FragmentContainerView) bindings[12]
                , (FrameLayout) bindings[15]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[6]
                , (FrameLayout) bindings[13]
                , (MagicIndicator) bindings[16]
                , (ClassicsHeader) bindings[1]
                , (SmartRefreshLayout) bindings[0]
                , (RollPagerView) bindings[5]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (ViewPager) bindings[17]
        );
        // smartRefreshLayout is the root from slot 0, given to the parent class above.
        this.smartRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With nothing bound, this bit only keeps hasPendingBindings true until
            // executeBindings runs.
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
        // Only id 4 is accepted. A value that is not a View.OnClickListener throws
        // ClassCastException, while null passes the cast and clears the stored listener.
        if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // clickHandler is declared by the parent class. No dirty bit is set here, so storing a
        // listener schedules no rebind.
        this.clickHandler = clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 is the whole rebind here; afterwards hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
