/*
 * Binds a room-notification layout to a MonsterProtocol.DataBean. Two image URLs and a message are
 * read from the bean and applied to the background image, the clock image and the message text.
 * setDataBean, or setVariable with ID 17, stores the bean, sets flag 0x1 and requests a rebind.
 * executeBindings copies and clears the flags under the lock, reads the three getters, then
 * applies them. The root FrameLayout is held by the RoomNotifyBindingBase parent as rootLayout, so
 * this class keeps no root field of its own.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelmebex.core.monsterhunting.bean.MonsterProtocol;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.ViewAdapter;

public class RoomNotifyBinding extends RoomNotifyBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 9 come from IDs, while slots 0 to 3 are the root and the three tagged views.
        sViewsWithIds.put(R.id.ll_time, 4);
        sViewsWithIds.put(R.id.tv1, 5);
        sViewsWithIds.put(R.id.tv2, 6);
        sViewsWithIds.put(R.id.tv3, 7);
        sViewsWithIds.put(R.id.tv4, 8);
        sViewsWithIds.put(R.id.iv_close, 9);
    }
    // dirty flags: 0x1 data changed, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public RoomNotifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 must stay one above the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RoomNotifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ivClose is passed fourth but comes from slot 9, the last ID entry. Argument order
        // follows the parent, not the slots.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                );
        // These four came from slots 0 to 3, the tagged ones, so their tags are the ones to clear.
        this.rootLayout.setTag(null);
        this.ivBg.setTag(null);
        this.clockImage.setTag(null);
        this.tvMsg.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 17 is accepted. Any other ID returns false, and a value of another type
        // throws ClassCastException.
        if (17 == variableId) {
            setDataBean((MonsterProtocol.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataBean(@Nullable MonsterProtocol.DataBean Data) {
        this.data = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bean is read once into a local, so a setDataBean call arriving mid-pass affects only
        // the next pass.
        MonsterProtocol.DataBean data = this.data;
        String dataRoomNotifyBg = null;
        String dataRoomNotifyClockImg = null;
        String dataNotifyMessage = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean, all three values stay null and are still passed to the adapters
            // below.
            if (data != null) {
                // read data.roomNotifyBg
                dataRoomNotifyBg = data.getRoomNotifyBg();
                // read data.roomNotifyClockImg
                dataRoomNotifyClockImg = data.getRoomNotifyClockImg();
                // read data.notifyMessage
                dataNotifyMessage = data.getNotifyMessage();
            }
        }
        // The mask is the same as above, so either a new bean (0x1) or a full rebind (0x2)
        // reapplies all three values together. No single view is updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setNomalUrl(this.ivBg, dataRoomNotifyBg);
            ViewAdapter.setNomalUrl(this.clockImage, dataRoomNotifyClockImg);
            TextViewBindingAdapter.setText(this.tvMsg, dataNotifyMessage);
        }
    }
}
