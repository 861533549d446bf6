/*
 * Binds the date-record layout, which has no variables. The constructor resolves a root and five
 * id-mapped views into the base class, clears the root tag and schedules a pass. executeBindings
 * only clears pendingFlags. hasPendingBindings therefore reports true from construction until that
 * first pass runs, and again after any invalidateAll.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

/**
 * Binding for the radish record layout. It has no variables, so it only resolves views and tracks
 * the pending state.
 */
public class FragmentRadishRecordBindingImpl extends FragmentRadishRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        includedLayouts = null;

        // Maps view ids to slots 1–5. Slot 0 is the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rly_date, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.iv_today_select, 3);
        sViewsWithIds.put(R.id.tv_selector_date, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits start set, so hasPendingBindings is true until the first executeBindings.
     */
    private long pendingFlags = -1L;

    public FragmentRadishRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: root at 0 plus the five id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }

    private FragmentRadishRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order rather than slot order: slot 3
        // (iv_today_select) comes first, then 5, 1, 2 and 4.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (RecyclerView) bindings[5], (RelativeLayout) bindings[1], (TextView) bindings[2], (ImageView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.rootLayout.setTag(null);
        // Associates the root view with this binding, so the binding can be looked up from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since there is nothing finer to track.
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads pendingFlags under the same lock that invalidateAll and executeBindings use,
            // so the check sees their latest write.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, a change callback has nothing to update.
        return false;
    }

    /**
     * No expressions to evaluate, so a pass only clears the pending state.
     */
    @Override
    protected void executeBindings() {
        // No copy of the flags is taken before clearing, since nothing in this pass would test
        // them.
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
