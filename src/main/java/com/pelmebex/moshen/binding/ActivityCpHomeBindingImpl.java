/*
 * Concrete data binding for activity_cp_home. The constructor has mapBindings collect the root and
 * two id-tagged views, hands those views to the superclass fields, attaches this binding to the
 * root and schedules one rebind. There are no variables and no observed fields, so the dirty flag
 * only records that a pass is pending, and executeBindings just clears it.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

/**
 * Binding for activity_cp_home: the relation card and the title bar, looked up by id, no variables.
 */
public class ActivityCpHomeBindingImpl extends ActivityCpHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        // Values are indexes into the array that mapBindings returns. Slot 0 is the root, which is
        // why the size passed below is 3.
        viewIds.put(R.id.cp_card_view, 1);
        viewIds.put(R.id.title_bar, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityCpHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent
                                          bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private ActivityCpHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.pelmebex.moshen.relation.cp.widget.RelationCpCardView) bindings[1]
                , (com.pelmebex.moshen.base.TitleBar) bindings[2]
        );
        // Slot 0 is the root LinearLayout. Its plain tag is cleared before setRootTag attaches
        // this binding to the root view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x1 is the only bit this binding uses. The
            // constructor's call replaces the all-ones start value with it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
