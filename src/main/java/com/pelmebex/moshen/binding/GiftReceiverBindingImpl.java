/*
 * Fills a dialog about a gift sent across the service, using one AllServiceGiftProtocol.DataBean.
 * It shows the sender's avatar and nickname, the gift icon and a count line, then the receiver's
 * avatar and nickname and a room prompt line. setGiftData stores the bean, marks it dirty and
 * requests a rebind; executeBindings then snapshots and clears the dirty bits under a lock and
 * pushes the values to the views. The constructor maps the layout's views into an array, hands
 * them to the superclass fields and calls invalidateAll, so the first pass always runs.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelmebex.core.noble.AllServiceGiftProtocol;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.ViewAdapter;
import com.pelmebex.moshen.common.widget.CircleImageView;

public class GiftReceiverBindingImpl extends DialogGiftAllServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These four views have plain ids, and this table gives their slots (8 to 11) in the array
     * built by mapBindings. Slots 0 to 7 are the root and the views whose tags the constructor
     * clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.benefactor_container, 8);
        sViewsWithIds.put(R.id.give_text, 9);
        sViewsWithIds.put(R.id.receiver_container, 10);
        sViewsWithIds.put(R.id.gift_light_container, 11);
    }

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Bit 0x1 means the gift bean changed and 0x2 means a full rebind was requested. The
     * constructor's invalidateAll replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;

    public GiftReceiverBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // The array has 12 slots: index 0 is the root, 1 to 7 are the bound views and 8 to 11 are
        // the id-only views listed above.
        this(bindings, root, mapBindings(bindings, root, 12, sIncludes, sViewsWithIds));
    }

    private GiftReceiverBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponents) {
        // Arguments are picked by array slot, not in slot order. Each cast must match the view
        // type in that slot, or construction throws ClassCastException.
        super(bindings, root, 0
                , (CircleImageView) bindingComponents[2]
                , (android.widget.LinearLayout) bindingComponents[8]
                , (android.widget.TextView) bindingComponents[3]
                , (android.widget.ImageView) bindingComponents[7]
                , (android.widget.FrameLayout) bindingComponents[11]
                , (android.widget.TextView) bindingComponents[6]
                , (android.widget.TextView) bindingComponents[9]
                , (CircleImageView) bindingComponents[4]
                , (android.widget.LinearLayout) bindingComponents[10]
                , (android.widget.TextView) bindingComponents[5]
                , (android.widget.TextView) bindingComponents[1]
        );
        // Clears the tags that mapBindings used to locate the bound views, so the views carry no
        // leftover tag.
        this.avatarImage.setTag(null);
        this.giftNameText.setTag(null);
        this.giftIcon.setTag(null);
        this.priceText.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindingComponents[0];
        this.rootLayout.setTag(null);
        this.ownerAvatar.setTag(null);
        this.ownerNameText.setTag(null);
        this.ownerDescText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and schedules a first pass, so the views are filled even if
        // setGiftData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which drops a pending 0x1 bit. That is harmless
            // because executeBindings tests both bits with the same mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a change that executeBindings has not yet consumed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9 is the binding id of the gift data variable
        if (9 == variableId) {
            setGiftData((AllServiceGiftProtocol.DataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGiftData(@Nullable AllServiceGiftProtocol.DataBean giftData) {
        this.mDataBean = giftData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that variable 9 changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the superclass was given 0 local fields), so a field
        // change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and reset in one locked step. A setter that runs just after this
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so that every view in this pass sees the same bean.
        final AllServiceGiftProtocol.DataBean dataBean = this.mDataBean;
        java.lang.String dataBeanSendUserNick = null;
        int dataBeanGiftNum = 0;
        java.lang.String dataBeanRecvUserAvatar = null;
        java.lang.String dataBeanRecvUserNick = null;
        long dataBeanRoomErbanNo = 0L;
        java.lang.String dataBeanSendUserAvatar = null;
        java.lang.String dataBeanGiftUrl = null;
        java.lang.String priceTextAndroidStringXJavaLangInt = null;
        java.lang.String ownerDescTextAndroidStringClickGoDataBeanRoomErbanNoString = null;
        java.lang.String ownerDescTextAndroidStringClickGoJavaLangLongCircuseeJavaLangString = null;

        // 0x3 covers both the bean bit and the full-rebind bit, and either one recomputes all
        // values.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null bean the defaults above stay in place: null strings and avatar URLs, and
            // zero for the count and the room number.
            if (dataBean != null) {
                dataBeanSendUserNick = dataBean.getSendUserNick();
                dataBeanGiftNum = dataBean.getGiftNum();
                dataBeanRecvUserAvatar = dataBean.getRecvUserAvatar();
                dataBeanRecvUserNick = dataBean.getRecvUserNick();
                dataBeanRoomErbanNo = dataBean.getRoomErbanNo();
                dataBeanSendUserAvatar = dataBean.getSendUserAvatar();
                dataBeanGiftUrl = dataBean.getGiftUrl();
            }

            // Appends the int to the R.string.x text. For example, a giftNum of 3 gives that text
            // followed by 3, and a null bean gives it followed by 0.
            priceTextAndroidStringXJavaLangInt = priceText.getResources().getString(R.string.x) + dataBeanGiftNum;
            // The room number follows the click_go text, and the next step appends the circusee
            // text after it.
            ownerDescTextAndroidStringClickGoDataBeanRoomErbanNoString = ownerDescText.getResources().getString(R.string.click_go) + dataBeanRoomErbanNo;
            ownerDescTextAndroidStringClickGoJavaLangLongCircuseeJavaLangString = ownerDescTextAndroidStringClickGoDataBeanRoomErbanNoString + ownerDescText.getResources().getString(R.string.circusee);
        }
        // Uses the same mask as above, so the views are written only on passes where the values
        // were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setAvatarUrl(this.avatarImage, dataBeanSendUserAvatar);
            TextViewBindingAdapter.setText(this.giftNameText, dataBeanSendUserNick);
            ViewAdapter.setNomalUrl(this.giftIcon, dataBeanGiftUrl);
            TextViewBindingAdapter.setText(this.priceText, priceTextAndroidStringXJavaLangInt);
            ViewAdapter.setAvatarUrl(this.ownerAvatar, dataBeanRecvUserAvatar);
            TextViewBindingAdapter.setText(this.ownerNameText, dataBeanRecvUserNick);
            TextViewBindingAdapter.setText(this.ownerDescText, ownerDescTextAndroidStringClickGoJavaLangLongCircuseeJavaLangString);
        }
    }
}
