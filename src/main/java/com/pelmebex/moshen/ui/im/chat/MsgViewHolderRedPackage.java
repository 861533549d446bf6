/*
 * Shows a server-wide red packet notice in one of three states: already claimed, still claimable
 * or expired. The claimed state comes from a locally cached map of claimed packet ids. The
 * claimable window is thirty minutes from the message time. Only the claimable state installs a
 * click handler, which may first ask the user to leave the mic and the current room before
 * entering the packet's room.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.view.View;
import android.widget.TextView;

import com.coorchice.library.utils.LogUtils;
import com.pelmebex.core.DemoCache;
import com.pelmebex.core.im.custom.bean.RedPackageAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.redpackage.RedPackageNotifyInfo;
import com.pelmebex.core.utils.CurrentTimeUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

public class MsgViewHolderRedPackage extends MsgViewHolderBase {
    private TextView tvNickname;
    private TextView tvAll;
    private TextView tvTip;

    /**
     * 30 min × 60 s × 1000 ms = 1,800,000 milliseconds.
     */
    private int halfHour = 30 * 60 * 1000;

    public MsgViewHolderRedPackage(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_item_red_package;
    }

    @Override
    protected void inflateContentView() {
        tvNickname = findViewById(R.id.tv_nickname);
        tvAll = findViewById(R.id.tv_all);
        tvTip = findViewById(R.id.tv_tip);
    }

    /**
     * Both sides return 0 in place of a bubble background resource.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Left empty so the base item click does nothing. Taps go through the content container
     * listener set in bindContentView.
     */
    @Override
    protected void onItemClick() {
    }

    @Override
    protected void bindContentView() {
        Map<String, Long> redPackageIdMap = DemoCache.readRedPackage();
        RedPackageAttachment attachment = (RedPackageAttachment) message.getAttachment();
        RedPackageNotifyInfo redPackageNotifyInfo = attachment.getRedPackageNotifyInfo();
        String redEnvelopeId = redPackageNotifyInfo.getRedEnvelopeId();
        LogUtils.i("getTime = " + message.getTime());
        // The claimed check runs first, so a claimed packet shows as claimed even inside the
        // thirty-minute window. The claimed and expired states both dim the card to half opacity.
        if (redPackageIdMap != null && redPackageIdMap.containsKey(redEnvelopeId)) {
            tvNickname.setText("红包已领取");
            tvAll.setVisibility(View.GONE);
            tvTip.setText("可前往账单查看详情");
            contentContainer.setAlpha(0.5f);
        } else if (CurrentTimeUtils.getCurrentTime() - message.getTime() < halfHour) {
            tvNickname.setText(redPackageNotifyInfo.getSendUserNick());
            tvAll.setText("发出了一个全服红包");
            tvAll.setVisibility(View.VISIBLE);
            tvTip.setText("点击进房领取>");
            // Alpha is reset to full here because the same view may have been dimmed by an earlier
            // bind.
            contentContainer.setAlpha(1);
            ConfirmDialog.ConfirmDialogListener listener = new RedPackageDialogCallback(this, redPackageNotifyInfo);
            contentContainer.setOnClickListener(v -> {
                // The confirmation dialog appears only when isOwnerOnMic is true and the current
                // room id differs from the packet's room uid. Otherwise the listener's onOk runs
                // directly.
                if (AvRoomDataManager.get().isOwnerOnMic() && AvRoomDataManager.get().getRoomId() != redPackageNotifyInfo.getRoomUid()) {
                    new ConfirmDialog(context).showConfirmDialog("是否下麦退出当前房间?", true, listener);
                } else {
                    listener.onOk();
                }
            });
        } else {
            tvNickname.setText("红包已失效");
            tvAll.setVisibility(View.GONE);
            tvTip.setText("下次要快点来哦~");
            contentContainer.setAlpha(0.5f);
        }
    }

    /**
     * Opens the packet's room and passes the sender nickname and the notify info along to the room
     * screen.
     */
    public void enterRedPackageRoom(RedPackageNotifyInfo redPackageNotifyInfo) {
        AVRoomActivity.startRoomWithNotify(context, redPackageNotifyInfo.getRoomUid(), 5, redPackageNotifyInfo.getSendUserNick(), redPackageNotifyInfo);
    }
}
