/*
 * Binds a gift-message layout to an AllServiceGiftProtocol.DataBean. The constructor maps the
 * inflated tree into a ten-slot array, gives nine of those views to the base class, keeps slot 0
 * as the root frame and marks everything dirty. setGiftData stores the bean, raises dirty bit 0x1
 * and asks for a rebind. executeBindings later takes and clears the bits under the lock, reads the
 * bean's fields and pushes them into the views through adapter methods. mDirtyFlags is shared by
 * invalidateAll, setGiftData, hasPendingBindings and executeBindings, and each of them touches it
 * only while synchronized on this binding.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class DialogGiftAllServiceCeremonyBinding extends GiftMessageBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Puts slots 8 and 9 of the bindings array against these two ids, so mapBindings stores
        // those views there; they carry no expression and are only handed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelmebex.moshen.R.id.give_text, 8);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.tv_go_room, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public DialogGiftAllServiceCeremonyBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the length of the bindings array, slots 0 to 9, where slot 0 is the root
        // FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogGiftAllServiceCeremonyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which is why
        // onFieldChange always returns false. Each cast must match what the layout puts in that
        // slot, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            );
        // Clears the tags that mapping used on each bound view, including the root frame below.
        this.avatarView.setTag(null);
        this.sendNickText.setTag(null);
        this.giftImageView.setTag(null);
        this.giftNameText.setTag(null);
        this.giftNumText.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.recvAvatarView.setTag(null);
        this.recvNickText.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then forces a first full
        // pass, so without any gift data the texts become null and the count text becomes the x
        // string followed by 0.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidate flag. Plain assignment drops a pending 0x1, but
                // nothing is lost because executeBindings tests the mask 0x3, which covers both
                // bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do; this binding has no included
            // bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 9 is the generated id of the gift data variable
            if (9 == variableId) {
                setGiftData((com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean) variable);
            }
            else {
                // Any id other than 9 returns false so the caller knows the variable is not part
                // of this layout; a non-DataBean value passed with id 9 fails the cast.
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setGiftData(@Nullable com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean giftData) {
        // Only the flag update is inside the lock; the bean reference itself is written without
        // it.
        this.mGiftData = giftData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 9 changed, then schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a setGiftData call that runs during
        // binding sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String giftDataGiftName = null;
        int giftDataGiftNum = 0;
        com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean giftData = mGiftData;
        java.lang.String giftDataRecvUserAvatar = null;
        java.lang.String giftDataRecvUserNick = null;
        java.lang.String giftDataSendUserAvatar = null;
        java.lang.String giftDataSendUserNick = null;
        java.lang.String giftNumTextAndroidStringXGiftDataGiftNum = null;
        java.lang.String giftDataGiftUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When giftData is null, the strings stay null and the count stays 0, so the views
                // are cleared rather than left with old values.
                if (giftData != null) {
                    // read giftData.giftName
                    giftDataGiftName = giftData.getGiftName();
                    // read giftData.giftNum
                    giftDataGiftNum = giftData.getGiftNum();
                    // read giftData.recvUserAvatar
                    giftDataRecvUserAvatar = giftData.getRecvUserAvatar();
                    // read giftData.recvUserNick
                    giftDataRecvUserNick = giftData.getRecvUserNick();
                    // read giftData.sendUserAvatar
                    giftDataSendUserAvatar = giftData.getSendUserAvatar();
                    // read giftData.sendUserNick
                    giftDataSendUserNick = giftData.getSendUserNick();
                    // read giftData.giftUrl
                    giftDataGiftUrl = giftData.getGiftUrl();
                }


                // read giftData.giftNum
                giftNumTextAndroidStringXGiftDataGiftNum = giftNumText.getResources().getString(R.string.x) + giftDataGiftNum;
        }
        // Views are written only when bit 0x1 or bit 0x2 was set; each adapter receives the value
        // read above, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmebex.moshen.bindadapter.ViewAdapter.setAvatarUrl(this.avatarView, giftDataSendUserAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendNickText, giftDataSendUserNick);
            com.pelmebex.moshen.bindadapter.ViewAdapter.setNomalUrl(this.giftImageView, giftDataGiftUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftNameText, giftDataGiftName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftNumText, giftNumTextAndroidStringXGiftDataGiftNum);
            com.pelmebex.moshen.bindadapter.ViewAdapter.setAvatarUrl(this.recvAvatarView, giftDataRecvUserAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recvNickText, giftDataRecvUserNick);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): giftData
        flag 1 (0x2L): null
    flag mapping end*/
}
