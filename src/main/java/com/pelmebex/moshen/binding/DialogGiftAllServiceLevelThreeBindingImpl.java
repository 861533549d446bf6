/*
 * Fills the dialog's views from one AllServiceGiftProtocol.DataBean: sender avatar and nick, gift
 * image, gift count, receiver avatar and nick, and a room number line. setDataBean stores the
 * bean, sets flag 0 and requests a rebind. executeBindings later reads every field into locals and
 * pushes them to the views through ViewAdapter and TextViewBindingAdapter. dataBean is the only
 * variable, and the rest are fixed view references.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.core.noble.AllServiceGiftProtocol;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.ViewAdapter;
import com.pelmebex.moshen.common.widget.CircleImageView;

/**
 * No field of the bean is observed, so a change made inside the same bean object shows only after
 * setDataBean or invalidateAll is called again.
 */
public class DialogGiftAllServiceLevelThreeBindingImpl extends DialogGiftAllServiceLevelThreeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Untagged views are found by these IDs and stored in slots 8 to 15; slots 0 to 7 come
        // from binding tags.
        viewIdMap.put(R.id.benefactor_container, 8);
        viewIdMap.put(R.id.benefactor_avatar_layout, 9);
        // The containers, avatar layouts, backgrounds, give text and close button mapped here are
        // passed to the parent as references only. executeBindings writes none of them.
        viewIdMap.put(R.id.benefactor_avatar_background, 10);
        viewIdMap.put(R.id.give_text, 11);
        viewIdMap.put(R.id.receiver_container, 12);
        viewIdMap.put(R.id.receiver_avatar_layout, 13);
        viewIdMap.put(R.id.receiver_avatar_background, 14);
        viewIdMap.put(R.id.gift_close, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * mapBindings walks the view tree from the root, filling tagged views by their tag and the
     * others from viewIdMap. The resulting array feeds the private constructor.
     */
    public DialogGiftAllServiceLevelThreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0, tagged views 1 to 7, ID-mapped views 8 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }
    /**
     * The arguments do not follow slot numbers. Tagged slots 1 to 7 and ID-mapped slots 8 to 15
     * interleave to match the parent's parameter order, so a renumbered slot must be changed both
     * in viewIdMap and in this list.
     */
    private DialogGiftAllServiceLevelThreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[2]
            , (CircleImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (CircleImageView) bindings[4]
            , (CircleImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags on the tagged views once mapBindings has used them to fill their
        // slots.
        this.avatarLeft.setTag(null);
        this.tvLeftName.setTag(null);
        this.ivLeftBadge.setTag(null);
        this.tvMiddleName.setTag(null);
        // The root comes from slot 0 and is not passed to the parent. Its tag is cleared like the
        // others before setRootTag marks it.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarTop.setTag(null);
        this.tvTopName.setTag(null);
        this.tvGoRoom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 alone is enough for a full rebind because every update below tests the
                // 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reads mDirtyFlags under the same lock that setDataBean and executeBindings use.
     */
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
            // Only variable ID 9 maps to dataBean; any other ID is reported as not set.
            if (9 == variableId) {
                setDataBean((AllServiceGiftProtocol.DataBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

        /**
         * Always returns false: the bean is never registered as an observed field, so there are no
         * local field IDs to switch on.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
        }
        return false;
    }


    /**
     * A null bean is accepted and still triggers a pass, which then writes the defaults that the
     * read block leaves in place.
     */
    @Override
    public void setDataBean(@Nullable AllServiceGiftProtocol.DataBean dataBean) {
        // Marks flag 0 before requesting a rebind so executeBindings sees the change; the views
        // update on the next binding pass, not here.
        this.dataBean = dataBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property ID 9 matches the ID that setVariable accepts, so observers and setVariable
        // refer to the same variable.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside the lock, so a setDataBean call that arrives during
        // the pass sets a fresh flag and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataBeanSendUserAvatar = null;
        java.lang.String stringXGiftNum = null;
        AllServiceGiftProtocol.DataBean dataBean = this.dataBean;
        int dataBeanGiftNum = 0;
        java.lang.String dataBeanRecvUserAvatar = null;
        java.lang.String stringClickGoRoomErbanNo = null;
        java.lang.String dataBeanSendUserNick = null;
        java.lang.String dataBeanGiftUrl = null;
        java.lang.String dataBeanRecvUserNick = null;
        long dataBeanRoomErbanNo = 0;
        java.lang.String stringX = null;
        java.lang.String stringClickGo = null;

        // Values are read once into locals so the view updates below use one snapshot of dataBean.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null dataBean the strings stay null and both numbers stay 0, so the count
                // and room texts still show their resource prefix followed by 0.
                if (dataBean != null) {
                    // read dataBean.sendUserAvatar
                    dataBeanSendUserAvatar = dataBean.getSendUserAvatar();
                    // read dataBean.sendUserNick
                    dataBeanSendUserNick = dataBean.getSendUserNick();
                    // read dataBean.giftNum
                    dataBeanGiftNum = dataBean.getGiftNum();
                    // read dataBean.giftUrl
                    dataBeanGiftUrl = dataBean.getGiftUrl();
                    // read dataBean.recvUserAvatar
                    dataBeanRecvUserAvatar = dataBean.getRecvUserAvatar();
                    // read dataBean.recvUserNick
                    dataBeanRecvUserNick = dataBean.getRecvUserNick();
                    // read dataBean.roomErbanNo
                    dataBeanRoomErbanNo = dataBean.getRoomErbanNo();
                }


                // read R.string.x
                stringX = this.tvMiddleName.getResources().getString(R.string.x);
                // read R.string.x + dataBean.giftNum
                stringXGiftNum = stringX + dataBeanGiftNum;
                // read R.string.click_go
                stringClickGo = this.tvGoRoom.getResources().getString(R.string.click_go);
                // read R.string.click_go + dataBean.roomErbanNo
                stringClickGoRoomErbanNo = stringClickGo + dataBeanRoomErbanNo;
        }
        // Uses the same mask as the read block above, so views are written only when that block
        // has just produced values.
        if ((dirtyFlags & 0x3L) != 0) {

            // Avatars go through setAvatarUrl and the gift image through setNomalUrl; each
            // receives null when dataBean is null.
            ViewAdapter.setAvatarUrl(this.avatarLeft, dataBeanSendUserAvatar);
            // TextViewBindingAdapter.setText returns without writing when the new text equals the
            // current one, so a rebind with unchanged nicks leaves the TextView as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeftName, dataBeanSendUserNick);
            ViewAdapter.setNomalUrl(this.ivLeftBadge, dataBeanGiftUrl);
            // Shows the R.string.x text with the gift count appended directly, with no separator;
            // a count of 3 appends "3".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMiddleName, stringXGiftNum);
            ViewAdapter.setAvatarUrl(this.avatarTop, dataBeanRecvUserAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopName, dataBeanRecvUserNick);
            // Same pattern for the room: the R.string.click_go text followed by roomErbanNo, so
            // 1024 appends "1024".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoRoom, stringClickGoRoomErbanNo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataBean
        flag 1 (0x2L): null
    flag mapping end*/
}
