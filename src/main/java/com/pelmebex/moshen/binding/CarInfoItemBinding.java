/*
 * Shows a car list item: the name and picture from a CarInfo, and a selected flag that picks the
 * name color. Each setter stores its input, sets one bit in mDirtyFlags and calls requestRebind.
 * executeBindings later takes and clears those bits in one step and updates only the views whose
 * inputs are dirty. Bit 0x1 is the car info, 0x2 is the selection and 0x4 is the full refresh set
 * by invalidateAll. Each of the masks 0x5 and 0x6 therefore covers one input plus the full
 * refresh.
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

public class CarInfoItemBinding extends ItemCarShopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 go to views found by id. Slots 0 to 2 are the root, image and name views
        // that receive bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_root, 3);
        sViewsWithIds.put(R.id.iv_tag, 4);
        sViewsWithIds.put(R.id.tv_try_drive, 5);
    }

    public CarInfoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-element array, one entry per slot index cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CarInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, slot 1
        // (the car image) comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags the bound views had. setRootTag then records this binding on the root
        // view.
        this.ivCarImage.setTag(null);
        this.rlTop.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Schedules the first bind with only the full-refresh bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x4 falls inside both masks used
                // in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 and 23 are the variable ids for carInfo and selected, the same ids the setters pass to
        // notifyPropertyChanged. Any other id changes nothing and returns false.
        if (3 == variableId) {
            setCarInfo((com.pelmebex.core.decoration.car.bean.CarInfo) variable);
        }
        else if (23 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCarInfo(@Nullable com.pelmebex.core.decoration.car.bean.CarInfo CarInfo) {
        this.mCarInfo = CarInfo;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the flags under the same
            // lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a setter that runs at the same time
            // either lands in this pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String carInfoName = null;
        java.lang.String carInfoPic = null;
        // Reads the inputs once into locals, so the whole pass works from one snapshot.
        com.pelmebex.core.decoration.car.bean.CarInfo carInfo = mCarInfo;
        java.lang.Boolean selected = mSelected;
        int selectedTextColor = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null car info, the name and picture stay null, so the views are given
                // null rather than skipped.
                if (carInfo != null) {
                    // read carInfo.name
                    carInfoName = carInfo.getName();
                    // read carInfo.pic
                    carInfoPic = carInfo.getPic();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns null into false. For example, with selected null the name gets
            // color_666666; with TRUE it gets appColor.
            boolean safeUnboxSelected = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= safeUnboxSelected ? 0x10L : 0x8L;
            }
            // read selected ? @color/appColor : @color/color_666666
            selectedTextColor = ((safeUnboxSelected) ? (getColorFromResource(tvName, R.color.appColor)) : (getColorFromResource(tvName, R.color.color_666666)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Reached for a car info change or a full refresh; both values may be null here.
            ViewAdapter.setNomalUrl(this.ivCarImage, carInfoPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, carInfoName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Applied only when the selection bit or the full-refresh bit is set.
            this.tvName.setTextColor(selectedTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): carInfo
        flag 1 (0x2L): selected
        flag 2 (0x4L): null
    flag mapping end*/
}
