/*
 * Gift action in a private chat. A tap lazily builds a GiftDialog for the session account,
 * registers this action as its send listener and shows it. When the user sends, the gift goes to
 * the server through GiftModel. The server result is then turned into a private chat message,
 * which is added to the message list. On failure the dialog callback is told, and a VIP level
 * error also shows a dialog naming the required level.
 */
package com.pelmebex.moshen.ui.im.actions;

import android.annotation.SuppressLint;

import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.toolbox.GiftToolbox;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.VipLevelNotEnoughException;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.ui.widget.GiftDialog;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页礼物自定义图标动作
 */
public class GiftAction extends BaseAction implements GiftDialog.SendGiftListener {

    /**
     * Held only while the dialog is open. The dismiss listener clears it, so the next tap builds a
     * fresh dialog.
     */
    private transient GiftDialog giftDialog;

    public GiftAction() {
        super(R.drawable.icon_gift_action, R.string.gift_action);
    }

    @Override
    public void onClick() {
        if (giftDialog == null) {
            // The static source tag is set before the dialog is constructed, so this dialog's
            // sends are tagged as private chat.
            GiftDialog.sourceTag="私聊";
            giftDialog = new GiftDialog(
                    getActivity(),
                    Long.valueOf(getAccount()),
                    false,
                    false
                    , true
            );
            giftDialog.setSendGiftListener(this);
            giftDialog.setOnDismissListener(dialog -> {
                giftDialog = null;
            });
        }
        // This check keeps repeated taps from calling show on a dialog that is already visible.
        if (!giftDialog.isShowing()) {
            giftDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSendGiftBtnClick(
            GiftInfo selectedGift,
            ArrayList<MicMemberInfo> micMemberInfoList,
            int count,
            String stickerId,
            boolean isSelectTeamPk,
            boolean isLuckGift,
            List<List<Integer>> buildGiftMultiClickList,
            GiftDialog.SendGiftCallback callback
    ) {

        // A send with no gift selected does nothing, and the callback is not invoked.
        if (selectedGift == null) {
            return;
        }
        GiftModel.get().
                sendPersonalGift(
                        selectedGift.getGiftId()
                        , micMemberInfoList.get(0).getAccount()
                        , count
                        , stickerId
                        , isSelectTeamPk
                )
                .doOnError(throwable -> {
                    // The failure callback runs before the VIP check, so the dialog learns of
                    // every send error, not only level errors.
                    if (callback != null) {
                        callback.onFailure();
                    }
                    if (throwable instanceof VipLevelNotEnoughException) {
                        new ConfirmDialog(getActivity())
                                .showOkDialog("尚未达到赠送"
                                        + selectedGift.getGiftName()
                                        + "所需贵族等级,所需贵族等级:"
                                        + selectedGift.getGiftVipInfo().getVipName());
                    }
                })
                .flatMap(giftSendInfoServiceResult ->
                        GiftToolbox.sendGiftPrivateChatMessage(giftSendInfoServiceResult.getData()))
                .subscribe(message -> {
                    // The new gift message is added to the open chat list right away.
                    MessageListPanelHelper.getInstance().notifyAddMessage(message);
                    // The statistic and the success callback both run only when a callback was
                    // supplied. The message is added either way.
                    if (callback != null){
                        StatisticManager.Instance().onEvent("privatechat_sendgift",
                                "私聊_送礼物");
                        callback.onSuccess();
                    }
                  });
    }
}
