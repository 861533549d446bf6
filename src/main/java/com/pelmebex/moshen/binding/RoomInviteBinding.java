/*
 * Concrete data binding with no bindable variables, for a layout whose thirteen child views,
 * including four Guidelines and an SVGA image view, are found by id and passed to the superclass.
 * The root ConstraintLayout stays in a private field. Its binding pass only clears the dirty
 * flags, so the instance makes no view updates of its own; the constructor still tags the root and
 * schedules one pass.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class RoomInviteBinding extends RedPackageGoRoomBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 to 13; slot 0 is reserved for the root, so the array size passed to
     * mapBindings is 14.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdsMap = new android.util.SparseIntArray();

    static {
        viewIdsMap.put(R.id.iv_bg_anim, 1);
        viewIdsMap.put(R.id.cl_red, 2);
        viewIdsMap.put(R.id.line1, 3);
        viewIdsMap.put(R.id.line2, 4);
        viewIdsMap.put(R.id.line3, 5);
        viewIdsMap.put(R.id.line4, 6);
        viewIdsMap.put(R.id.iv_avatar, 7);
        viewIdsMap.put(R.id.tv_room_name, 8);
        viewIdsMap.put(R.id.tv_text, 9);
        viewIdsMap.put(R.id.tv_nickname, 10);
        viewIdsMap.put(R.id.tv_content, 11);
        viewIdsMap.put(R.id.iv_go_room, 12);
        viewIdsMap.put(R.id.iv_close, 13);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    public RoomInviteBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIdsMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags so hasPendingBindings becomes false; nothing else is bound.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags) != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero, so pending bindings are reported until the scheduled pass clears them.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so no change ever arrives.
        return false;
    }

    private RoomInviteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass's parameter order, not index order: slot 2 comes first and
        // slot 1 third, and slot 13 precedes slot 12. Each cast must stay paired with its slot.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[7]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[1]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[12]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
        );
        // Slot 0 is the root ConstraintLayout. Clearing its tag before setRootTag lets this
        // binding be stored on the root view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
