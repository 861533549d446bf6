/*
 * Binds a layout rooted in a NestedScrollView that holds a FrameLayout container, an SVGA
 * background view and a RelationCpCardView. All three are found by id into a 4-slot array and
 * passed to the UserInfoCpBinding base. No variables are declared, so invalidateAll only sets one
 * pending bit and executeBindings only clears it.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class RelationCpBinding extends UserInfoCpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        // Slot 0 is the scroll root. The card view takes slot 3 and the SVGA view slot 2, and the
        // constructor reorders them into the base's parameters: container, card, SVGA.
        viewIds.put(R.id.container, 1);
        viewIds.put(R.id.svga_image_view_bg, 2);
        viewIds.put(R.id.cp_card_view, 3);
    }

    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollRoot;

    public RelationCpBinding(@Nullable androidx.databinding.DataBindingComponent
                                     bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private RelationCpBinding(androidx.databinding.DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (com.pelmebex.moshen.relation.cp.widget.RelationCpCardView) bindings[3]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
        );
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root's tag is reset after mapping; setRootTag then links the root to this binding
        // before the first invalidateAll.
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A bind pass has nothing to write; it only clears the pending bit so that
        // hasPendingBindings turns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
