/*
 * Binds the all-service gift notice bean to the views of a LinearLayout-rooted layout. The
 * constructor maps eight slots and calls invalidateAll. setDataBean, reached directly or through
 * setVariable with id 9, stores the bean, sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears the dirty bits under the lock; then, if any bit in 0x3 was set
 * and a bean is present, it writes the nicks and the count and loads the three pictures through
 * loadUrl.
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
 * Binds dialog_gift_all_service_level_two from the gift notice: avatars, nicks, gift picture and "x" count.
 */
public class GiftDialogBinding extends GiftDialogBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are the bindings indices that the private constructor casts. iv_close at
        // slot 7 is mapped here, but executeBindings never writes to it.
        sViewsWithIds.put(R.id.iv_send_avatar, 1);
        sViewsWithIds.put(R.id.tv_send_nick, 2);
        sViewsWithIds.put(R.id.iv_gift_pic, 3);
        sViewsWithIds.put(R.id.tv_gift_num, 4);
        sViewsWithIds.put(R.id.iv_recv_avatar, 5);
        sViewsWithIds.put(R.id.tv_recv_nick, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GiftDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are used: the root at 0 plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private GiftDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit; together with setDataBean's 0x1 it forms the 0x3 mask
            // that executeBindings tests.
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
        // Only id 9 is handled. A value of another type fails the cast with ClassCastException,
        // and any other id returns false.
        if (9 == variableId) {
            setDataBean((com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDataBean(@Nullable com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean value) {
        this.mDataBean = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
        com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean data = this.mDataBean;
        // For example, after construction the flags are 0x2 and no bean is set yet. 0x2 & 0x3 is
        // non-zero but data is null, so no view changes, and the flags are already cleared. A
        // later setDataBean sets 0x1, and the next pass writes all six views. A null bean never
        // clears earlier text or images.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            loadUrl(this.ivSendAvatar, data.getSendUserAvatar(), true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendNick, data.getSendUserNick());
            loadUrl(this.ivGiftPic, data.getGiftUrl(), false);
            // The count text is the R.string.x resource followed by getGiftNum's value, joined by
            // string concatenation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftNum, this.tvGiftNum.getResources().getString(R.string.x) + data.getGiftNum());
            loadUrl(this.ivRecvAvatar, data.getRecvUserAvatar(), true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRecvNick, data.getRecvUserNick());
        }
    }

    /** An empty url keeps the current picture. */
    private static void loadUrl(android.widget.ImageView view, String url, boolean avatar) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so both leave the
        // ImageView as it was.
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        // avatar is true for the sender and receiver pictures, which go through loadAvatar, and
        // false for the gift picture, which goes through loadOriginal.
        if (avatar) {
            com.pelmebex.moshen.image.ImageLoader.loadAvatar(view.getContext(), url, view);
        } else {
            com.pelmebex.moshen.image.ImageLoader.loadOriginal(view.getContext(), url, view);
        }
    }

    /**
     * The field starts with all bits set, but the constructor's invalidateAll replaces the value
     * with 0x2 before any binding pass can use it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
