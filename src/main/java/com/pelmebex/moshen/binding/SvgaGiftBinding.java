/*
 * Binds the SVGA gift layout, whose root is a FrameLayout, to the views declared by
 * SvgaGiftBaseBinding and gives one text view a fixed bordered background. Construction maps the
 * views, clears their tags and calls invalidateAll, which sets the single dirty bit 0x1 and
 * requests a rebind. executeBindings clears the flags under the instance lock and, if that bit was
 * set, applies the background through ViewAdapter.setViewBackground. No setter marks the bit, so
 * the background is applied only after construction or an explicit invalidateAll.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.ViewAdapter;

public class SvgaGiftBinding extends SvgaGiftBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0, the root, and slot 1, the bordered text view, are not in this table; the other
        // IDs fill slots 2 to 5 of the six-slot array.
        sViewsWithIds.put(R.id.svga_imageview, 2);
        sViewsWithIds.put(R.id.tv_text, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_text2, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public SvgaGiftBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SvgaGiftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tag on the view that executeBindings styles, once mapBindings has located it.
        this.borderedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists here (0x1), so invalidation assigns it outright.
                mDirtyFlags = 0x1L;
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
            return variableSet;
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
            // Snapshotting and clearing under the lock means an invalidateAll during the pass sets
            // the bit again for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This is the full-invalidation bit, so the block runs after construction and after each
        // invalidateAll call, and at no other time.
        if ((dirtyFlags & 0x1L) != 0) {
                // rounded transparent background with a light grey border
                ViewAdapter.setViewBackground(this.borderedText,
                    getColorFromResource(this.borderedText, R.color.transparent),
                    20,
                    1f,
                    getColorFromResource(this.borderedText, R.color.color_DDDDDD));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
