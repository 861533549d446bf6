/*
 * Binds fragment_room_rank_list through the data binding runtime and keeps two variables, a click
 * listener and a selected index, in step with the two rank text views. Each setter stores its
 * value, sets its own dirty bit and requests a rebind. executeBindings later takes the bits under
 * the lock and reapplies only what changed. Bit 0x4, set by invalidateAll, stands for a full
 * rebind and matches both masks.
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
 * Binds fragment_room_rank_list: two tab texts share the click listener and the selected index marks the chosen one.
 */
public class RoomRankBinding extends RoomRankBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps ids to binding slots 1 to 6. Slot 0 is the root, which is why 7 is passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_rank_top, 1);
        sViewsWithIds.put(R.id.ll_rank_bottom, 2);
        sViewsWithIds.put(R.id.magic_indicator, 3);
        sViewsWithIds.put(R.id.tv_rank_title, 4);
        sViewsWithIds.put(R.id.tv_rank_subtitle, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RoomRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RoomRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies both the listener and the
        // selection, even if neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        // 4 and 23 are the variable ids checked here. A value of the wrong type throws
        // ClassCastException, and any other id returns false.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        else if (23 == variableId) {
            setSelectedIndex((Integer) variable);
            return true;
        }
        return false;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener value) {
        this.clickListener = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setSelectedIndex(@Nullable Integer value) {
        this.selectedIndex = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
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
        android.view.View.OnClickListener listener = this.clickListener;
        // 0x5 is the listener bit 0x1 plus the full-rebind bit 0x4, so a change to the index alone
        // does not reapply the listeners.
        if ((dirtyFlags & 0x5L) != 0) {
            this.titleText.setOnClickListener(listener);
            this.subtitleText.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null index into 0, so with no index the title text is selected.
            // For example, index 1 selects only the subtitle and index 2 selects neither.
            int index = safeUnbox(this.selectedIndex);
            this.titleText.setSelected(index == 0);
            this.subtitleText.setSelected(index == 1);
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
