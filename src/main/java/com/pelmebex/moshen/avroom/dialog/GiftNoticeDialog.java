/*
 * Shows one GiftInfo in a dialog. init binds the gift's cover image and name, and the close icon
 * dismisses the dialog with state loss allowed.
 */
package com.pelmebex.moshen.avroom.dialog;

import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.moshen.base.BaseDialog;
import com.pelmebex.moshen.binding.DialogNewUserGiftBinding;
import com.pelmebex.moshen.image.ImageLoader;

/**
 * Tells the user of a gift received on entering a room (the new user's gift): its picture and
 * name, closed by the close button.
 */
public class GiftNoticeDialog extends BaseDialog<DialogNewUserGiftBinding> {

    /**
     * Set only in the constructor and must be non-null, because init dereferences it without a
     * check.
     */
    private final GiftInfo giftInfo;

    public GiftNoticeDialog(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    @Override
    public void init() {
        DialogNewUserGiftBinding binding = getBinding();
        ImageLoader.loadCover(getContext(), giftInfo.getGiftUrl(), binding.ivGift);
        binding.tvGiftName.setText(giftInfo.getGiftName());
        binding.ivClose.setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
