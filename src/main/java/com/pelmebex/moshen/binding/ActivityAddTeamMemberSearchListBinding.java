/*
 * Data binding for a search list screen. The constructor gathers nine views from the layout into
 * an array, hands eight of them to the superclass and keeps the root, then marks everything dirty.
 * A single click listener is the only bound variable. Setting it raises a dirty bit and asks for a
 * rebind, and executeBindings later assigns that one listener to the submit button, clear image,
 * search icon and empty text. mDirtyFlags is shared between the setter and executeBindings, and it
 * is read and written under the object's lock.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class ActivityAddTeamMemberSearchListBinding extends AddTeamMemberSearchListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views without binding expressions are found by ID, and the value is their slot in the
     * bindings array; for example, R.id.rv_member lands in slot 7.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.search_icon, 5);
        viewIdMap.put(R.id.search_edit, 6);
        viewIdMap.put(R.id.rv_member, 7);
        viewIdMap.put(R.id.diver, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityAddTeamMemberSearchListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 covers slots 0 to 8: slot 0 is the root, slots 1 to 4 are views located
        // by layout tag, and slots 5 to 8 are the ID-mapped ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    private ActivityAddTeamMemberSearchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The tag-located views and the root have their tags reset to null once they are captured.
        this.submitButton.setTag(null);
        this.clearImage.setTag(null);
        this.searchIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh, so the next executeBindings runs its block
                // even if no listener was ever set.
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
            // Only variable id 4 is accepted; any other id leaves the binding unchanged and
            // returns false.
            if (4 == variableId) {
                setClickListener((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // The superclass was given a field count of 0, so no observable fields are registered
            // and there is nothing to react to.
            switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // Bit 0x1 marks the listener; executeBindings tests mask 0x3, so either this bit or
            // the full-refresh bit reassigns it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs during
        // binding re-marks its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Example: after setClickListener alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so
        // all four views get the listener; a null listener is passed on as is.
        if ((dirtyFlags & 0x3L) != 0) {
                    this.submitButton.setOnClickListener(clickListener);
                    this.clearImage.setOnClickListener(clickListener);
                    this.searchIcon.setOnClickListener(clickListener);
                    this.emptyText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
