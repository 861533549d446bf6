/*
 * Extends ActivityPermissionGuideBinding and sets one click listener on ten guide text views.
 * mapBindings fills a twelve-slot array: slot 11 is found by the title bar's ID, and the rest are
 * found by other means and cast in the constructor. setClickListener records a dirty bit and
 * requests a rebind. executeBindings takes and clears the bits under the lock and, when any is
 * set, assigns the current listener to all ten texts; the title bar never receives it.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class TitleBarTextBindingImpl extends ActivityPermissionGuideBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the title bar is located by ID, at slot 11; the size 12 given to mapBindings must
        // exceed that highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TitleBarTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order exactly; all ten texts
     * share the type AppCompatTextView, so a reordering would compile yet put views into the wrong
     * fields.
     */
    private TitleBarTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmebex.moshen.base.TitleBar) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.guideText10.setTag(null);
        this.guideText6.setTag(null);
        this.guideText9.setTag(null);
        this.guideText5.setTag(null);
        this.guideText8.setTag(null);
        this.guideText4.setTag(null);
        this.guideText2.setTag(null);
        this.guideText7.setTag(null);
        this.guideText3.setTag(null);
        this.guideText1.setTag(null);
        setRootTag(root);
        // Leaves 0x2 in the flags, so the first executeBindings assigns the listener even if
        // setClickListener was never called; a null listener then replaces any listener already on
        // the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and zeroed together under the lock, so a setClickListener call racing
        // with this method leaves a fresh bit and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;
        // Example: a new listener makes the flags 0x1, and 0x1 & 0x3 is nonzero, so all ten texts
        // get it; with flags at 0 after a finished pass, nothing is reassigned.
        if ((dirtyFlags & 0x3L) != 0) {
            this.guideText10.setOnClickListener(clickListener);
            this.guideText6.setOnClickListener(clickListener);
            this.guideText9.setOnClickListener(clickListener);
            this.guideText5.setOnClickListener(clickListener);
            this.guideText8.setOnClickListener(clickListener);
            this.guideText4.setOnClickListener(clickListener);
            this.guideText2.setOnClickListener(clickListener);
            this.guideText7.setOnClickListener(clickListener);
            this.guideText3.setOnClickListener(clickListener);
            this.guideText1.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
