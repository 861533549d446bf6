/*
 * Binds the gift box layout to BaseGiftBoxBinding and attaches one shared click handler to ten of
 * its views, the root ConstraintLayout among them. The constructor maps the layout into a 20-slot
 * array, passes all 20 views to the superclass in a fixed order, clears the ten binding tags and
 * asks for the first rebind. Slots 0 to 9 come from binding tags and slots 10 to 19 are found by
 * ID. setClick, or setVariable with id 4, stores the handler and sets dirty bit 0x1.
 * executeBindings takes and clears the flags and reapplies the handler whenever bit 0x1 or 0x2 was
 * set.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class GiftBoxBinding extends BaseGiftBoxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // IDs map to slots 10 through 19, so mapBindings needs 20 slots. Each slot index here must
        // match the slot cast in the private constructor.
        sViewsWithIds.put(R.id.tv_diamond_num, 10);
        sViewsWithIds.put(R.id.tv_key_num, 11);
        sViewsWithIds.put(R.id.iv_first_box, 12);
        sViewsWithIds.put(R.id.iv_box_open, 13);
        sViewsWithIds.put(R.id.iv_gift_anim, 14);
        sViewsWithIds.put(R.id.tv_continuous_num, 15);
        sViewsWithIds.put(R.id.tv_continuous_open, 16);
        sViewsWithIds.put(R.id.edit_num, 17);
        sViewsWithIds.put(R.id.ll_prize_hint, 18);
        sViewsWithIds.put(R.id.svga_gift_bg, 19);
    }

    public GiftBoxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private GiftBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, and each cast must agree with both the superclass parameter
        // type and the view sitting at that slot, or construction throws ClassCastException. For
        // example, slot 17 must hold the EditText and slot 0 the root ConstraintLayout.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // These ten tag clears cover the same ten views that executeBindings gives the handler, so
        // a view added to one list needs adding to the other.
        this.imageOne.setTag(null);
        this.svgaOne.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.ivOpen.setTag(null);
        this.imageTwo.setTag(null);
        this.layoutOne.setTag(null);
        this.rootLayout.setTag(null);
        this.textOne.setTag(null);
        this.viewOne.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the flags are 0x2 rather than all ones when the
        // first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation sets only 0x2; the handler bit 0x1 is set solely by
                // setClick.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either bit counts as pending until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id leaves the handler unchanged and returns
        // false.
        if (4 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener ClickHandler) {
        // The field is assigned before the bit is set, and executeBindings reads the field after
        // taking the flags, so a pass that sees the bit also sees this handler.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change for variable id 4 to registered property callbacks, then schedules
        // executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given a local field count of 0, so no observed field exists whose
        // change could need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the same lock that setClick uses, so a bit set
            // concurrently survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        // Example: flags of 0x1 after setClick give 0x1 & 0x3 = 1, so all ten views receive the
        // handler, and a null handler is applied to them the same way.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageOne.setOnClickListener(clickHandler);
            this.svgaOne.setOnClickListener(clickHandler);
            this.imageThree.setOnClickListener(clickHandler);
            this.imageFour.setOnClickListener(clickHandler);
            this.ivOpen.setOnClickListener(clickHandler);
            this.imageTwo.setOnClickListener(clickHandler);
            this.layoutOne.setOnClickListener(clickHandler);
            this.rootLayout.setOnClickListener(clickHandler);
            this.textOne.setOnClickListener(clickHandler);
            this.viewOne.setOnClickListener(clickHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
