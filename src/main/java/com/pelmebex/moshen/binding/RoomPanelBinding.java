/*
 * Connects the game room layout's views to the fields declared by FragmentGameRoomBinding and
 * binds one variable, a click listener, to the LinearLayout held as container. setVariable routes
 * IDs 15, 4 and 22 to setEnabled, setClickListener and setRoomInfo. setClickListener marks bit 0x2
 * and requests a rebind, while invalidateAll marks bit 0x8. executeBindings takes and clears
 * mDirtyFlags under the instance lock, then sets the listener on container when either bit is
 * present; that is its only view write.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class RoomPanelBinding extends FragmentGameRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0, the root, and slot 1, the container, are not in this table; the other IDs fill
        // slots 2 to 16 of the 17-slot array.
        sViewsWithIds.put(R.id.fl_game_container, 2);
        sViewsWithIds.put(R.id.iv_rank_0, 3);
        sViewsWithIds.put(R.id.iv_rank_1, 4);
        sViewsWithIds.put(R.id.iv_rank_2, 5);
        sViewsWithIds.put(R.id.tv_show_mini_mic, 6);
        sViewsWithIds.put(R.id.ll_mic_view, 7);
        sViewsWithIds.put(R.id.iv_show_mic, 8);
        sViewsWithIds.put(R.id.micro_view, 9);
        sViewsWithIds.put(R.id.bottom_view, 10);
        sViewsWithIds.put(R.id.message_view, 11);
        sViewsWithIds.put(R.id.activity_img, 12);
        sViewsWithIds.put(R.id.input_layout, 13);
        sViewsWithIds.put(R.id.input_edit, 14);
        sViewsWithIds.put(R.id.input_send, 15);
        sViewsWithIds.put(R.id.vip_broadcast_view, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RoomPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private RoomPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the superclass constructor's parameters, and each
        // index comes from sViewsWithIds; for example, bindings[12] is activity_img and
        // bindings[10] is bottom_view.
        super(bindingComponent, root, 0
            , (com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView) bindings[12]
            , (com.pelmebex.moshen.avroom.widget.BottomView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.EditText) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.pelmebex.moshen.avroom.widget.MessageView) bindings[11]
            , (com.pelmebex.moshen.avroom.widget.MicroView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (com.pelmebex.moshen.vip.VipBroadcastView) bindings[16]
            );
        // container is the one view that executeBindings writes, so its tag is cleared once it has
        // been located.
        this.container.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xa mask checked in executeBindings, so a full invalidation
                // re-applies the current listener.
                mDirtyFlags = 0x8L;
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
        // Any ID other than these three returns false; a value of the wrong type throws
        // ClassCastException at the cast.
        if (15 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (22 == variableId) {
            setRoomInfo((com.pelmebex.core.room.bean.RoomInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x2 is the listener bit; together with 0x8 it makes up the 0xa mask.
            mDirtyFlags |= 0x2L;
        }
        // Tells registered property-change listeners that variable 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRoomInfo(@Nullable com.pelmebex.core.room.bean.RoomInfo RoomInfo) {
        this.mRoomInfo = RoomInfo;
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
            // Snapshotting and clearing under the lock lets a listener set during the pass re-mark
            // the flags for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // After setClickListener alone the flags hold 0x2, and 0x2 & 0xa = 0x2, so the listener is
        // applied; a null listener is passed to setOnClickListener unchanged.
        if ((dirtyFlags & 0xaL) != 0) {
            this.container.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
