/*
 * Concrete data binding for the audio record layout, built on AudioRecordBinding, which receives
 * the ten views found through the static id table. The constructor maps the layout into eleven
 * slots, passes slots 1 to 10 up in a fixed order, keeps slot 0 as the root and requests the first
 * bind. With no variables and no observed fields, binding only resets the dirty flags, so setting
 * state on the views is left to whoever holds them.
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
 * Binds activity_audiorecord: the record, save, retry and try-listen controls, the timer and the hint. The layout has no variables.
 */
public class VoiceRecordBinding extends AudioRecordBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the slot its view lands in: iv_back goes to slot 2, so bindings[2] below
        // is the iv_back ImageView. Slot 0 is the root, which is why numbering starts at 1 and
        // mapBindings is given a count of 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_record, 3);
        sViewsWithIds.put(R.id.iv_record_save, 4);
        sViewsWithIds.put(R.id.iv_retry_record, 5);
        sViewsWithIds.put(R.id.iv_try_listen, 6);
        sViewsWithIds.put(R.id.ll_controls, 7);
        sViewsWithIds.put(R.id.chronometer_record, 8);
        sViewsWithIds.put(R.id.tv_status, 9);
        sViewsWithIds.put(R.id.tv_hint, 10);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VoiceRecordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private VoiceRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts and their order must match both the slot numbers in sViewsWithIds and the
        // parameter order of the superclass constructor; the leading 0 is the count of observed
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Chronometer) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        return false;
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
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
