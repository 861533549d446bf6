/*
 * Binds a gift-sending dialog layout to one DataBean, showing the sender's avatar and nick, the
 * receiver's avatar and nick, the gift picture and a quantity label. The constructor locates the
 * views through mapBindings and schedules a first bind. setDataBean and invalidateAll each set a
 * bit in the shared dirty flags and request a rebind. executeBindings then takes and clears those
 * flags under the object lock, reads the bean once, and pushes every value to its view. All access
 * to mDirtyFlags goes through synchronized(this), so setters may race with a pending bind without
 * losing a change.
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

public class GiftSendBinding extends GiftSendDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions are found by id and placed in slots 7 to 14 of the
     * bindings array. mapBindings is sized 15, so slots 0 to 6 hold the views that carry binding
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.benefactor_container, 7);
        sViewsWithIds.put(R.id.benefactor_avatar_layout, 8);
        sViewsWithIds.put(R.id.benefactor_avatar_background, 9);
        sViewsWithIds.put(R.id.give_text, 10);
        sViewsWithIds.put(R.id.receiver_container, 11);
        sViewsWithIds.put(R.id.receiver_avatar_layout, 12);
        sViewsWithIds.put(R.id.receiver_avatar_background, 13);
        sViewsWithIds.put(R.id.iv_close_dialog_one, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public GiftSendBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its view type and passed in the superclass constructor's parameter
     * order, so the slot numbers and the argument order must change together with the layout.
     */
    private GiftSendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[1]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[3]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags don't
        // stay on the live views.
        this.Benefactoravatar.setTag(null);
        this.BenefactoravatarName.setTag(null);
        this.giftPicture.setTag(null);
        this.giftQuantity.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.receiverAvatar.setTag(null);
        this.receiverAvatarName.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled even if setDataBean is never called. With
        // null data they get null strings and the default count.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit, separate from the data bit 0x1. Assigning it
                // replaces the initial all-ones value, and executeBindings tests 0x3, so either
                // bit triggers a full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, including the all-ones start value before the
            // constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only one this binding accepts. Any other id returns false so the
        // caller knows it was not handled, and a value of the wrong type fails at the cast.
        if (9 == variableId) {
            setDataBean((com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataBean(@Nullable com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean Data) {
        // The bean is stored before the dirty bit is set, so a bind triggered by that bit always
        // reads the new bean.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 9 are notified first, then a rebind is requested so the views
        // follow.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never forces a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed atomically. A setter running during this bind sets a
        // fresh bit and schedules another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataGiftNum = 0;
        java.lang.String dataRecvUserAvatar = null;
        java.lang.String dataRecvUserNickGtxdataGiftNum = null;
        java.lang.String dataSendUserAvatar = null;
        com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean data = mData;
        java.lang.String dataSendUserNick = null;
        java.lang.String dataRecvUserNick = null;
        java.lang.String dataGiftUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every local keeps its default: null strings and a gift count of
                // 0.
                if (data != null) {
                    // read data.giftNum
                    dataGiftNum = data.getGiftNum();
                    // read data.recvUserAvatar
                    dataRecvUserAvatar = data.getRecvUserAvatar();
                    // read data.recvUserNick
                    dataRecvUserNick = data.getRecvUserNick();
                    // read data.sendUserAvatar
                    dataSendUserAvatar = data.getSendUserAvatar();
                    // read data.sendUserNick
                    dataSendUserNick = data.getSendUserNick();
                    // read data.giftUrl
                    dataGiftUrl = data.getGiftUrl();
                }


                // read @string/x + data.giftNum
                dataRecvUserNickGtxdataGiftNum = giftQuantity.getResources().getString(R.string.x) + dataGiftNum;
        }
        // The quantity label is the x string followed by the count. For example, giftNum 3 appends
        // "3", and a null bean appends "0".
        if ((dirtyFlags & 0x3L) != 0) {

            // Sender fields go to the Benefactor views and receiver fields to the receiver views.
            // The picture and avatar URLs are handed to the project's ViewAdapter helpers.
            ViewAdapter.setAvatarUrl(this.Benefactoravatar, dataSendUserAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.BenefactoravatarName, dataSendUserNick);
            ViewAdapter.setNomalUrl(this.giftPicture, dataGiftUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftQuantity, dataRecvUserNickGtxdataGiftNum);
            ViewAdapter.setAvatarUrl(this.receiverAvatar, dataRecvUserAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.receiverAvatarName, dataRecvUserNick);
        }
    }
}
