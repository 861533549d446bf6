/*
 * Builds the car garage item binding. The id table puts the image, badge, remaining text and use
 * button in slots 1 to 4, and the constructor casts them for the base class. The dirty flag uses
 * two bits: 0x1 for the carInfo variable and 0x2 for a full invalidate. executeBindings takes and
 * clears these bits under the lock.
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
 * Binds item_car_garage_normal; the adapter fills the views from the carInfo it sets.
 */
public class CarItemBinding extends CarItemBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_car_image, 1);
        sViewsWithIds.put(R.id.iv_badge, 2);
        sViewsWithIds.put(R.id.tv_remaining, 3);
        sViewsWithIds.put(R.id.tv_used, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CarItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so earlier bits are replaced: after construction the flags
            // are 0x2, and a later setCarInfo makes them 0x3.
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
        // 3 is the same id setCarInfo reports through notifyPropertyChanged; an object of another
        // class for that id throws ClassCastException at the cast.
        if (3 == variableId) {
            setCarInfo((com.pelmebex.core.decoration.car.bean.CarInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCarInfo(@Nullable com.pelmebex.core.decoration.car.bean.CarInfo value) {
        // The value is stored before the lock is taken; then the flag is set, listeners are told
        // about id 3, and a rebind is scheduled.
        this.mCarInfo = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // Copies and clears under one lock, so a setCarInfo arriving afterwards sets 0x1 again
            // and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
