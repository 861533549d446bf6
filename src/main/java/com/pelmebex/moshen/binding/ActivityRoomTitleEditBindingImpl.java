/*
 * Concrete binding for the room title edit layout. The constructor maps six views by id into the
 * superclass fields and schedules a rebind, and the click listener arrives either from
 * setOnClickListener or from setVariable with id 4. Two dirty bits drive rebinding: 0x1 marks a
 * new listener and 0x2 a full invalidation. executeBindings reads and clears both under the lock
 * before setting the listener on firstText.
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
 * Binds activity_room_title_edit: the title and description inputs with their counters; the click listener goes to the confirm text.
 */
public class ActivityRoomTitleEditBindingImpl extends ActivityRoomTitleEditBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_room_desc, 1);
        sViewsWithIds.put(R.id.et_room_title, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tv_confirm, 4);
        sViewsWithIds.put(R.id.tv_desc_count, 5);
        sViewsWithIds.put(R.id.tv_title_count, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRoomTitleEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root slot plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityRoomTitleEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.pelmebex.moshen.base.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 4 is handled; any other id returns false. The cast throws ClassCastException if
        // the value is not a View.OnClickListener, while null passes the cast.
        if (4 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener value) {
        this.mOnClickListener = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks for id 4 are told of the change before the rebind is requested, so
        // they fire even before the views are updated.
        notifyPropertyChanged(4);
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
        // The listener is read after the lock is released. For example, setOnClickListener(null)
        // leaves 0x1 set, 0x1 & 0x3 is non-zero, and firstText is given null as its listener.
        android.view.View.OnClickListener listener = this.mOnClickListener;
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstText.setOnClickListener(listener);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
